// Stand-in for the remote-config client's fetch step (outside code that no registry serves under this name).
package c.c.d.s.q;

import android.content.SharedPreferences;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.TimeUnit;

/**
 * Fetches config values. There is no server, so a fetch brings nothing new: it answers with the
 * fetched store's current container. Within the minimum interval it answers with the cached one
 * (the task it is given) and does not record a fetch.
 */
public final class g implements Continuation<f, Task<f>> {
    private static final String LAST_FETCH_TIME = "last_fetch_time_in_millis";

    private final k fetchHandler;
    private final long minimumFetchIntervalSeconds;

    public g(k fetchHandler, long minimumFetchIntervalSeconds) {
        this.fetchHandler = fetchHandler;
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    @Override
    public Task<f> then(Task<f> cached) {
        SharedPreferences metadata = fetchHandler.g.a;
        long now = System.currentTimeMillis();
        long lastFetch = metadata.getLong(LAST_FETCH_TIME, -1L);
        long interval = TimeUnit.SECONDS.toMillis(minimumFetchIntervalSeconds);
        if (lastFetch >= 0L && now - lastFetch < interval) {
            return cached;
        }
        metadata.edit().putLong(LAST_FETCH_TIME, now).commit();
        return fetchHandler.e.b();
    }
}
