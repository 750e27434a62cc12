// Stand-in for the remote-config client's apply-settings step (outside code that no registry serves under this name).
package c.c.d.s;

import java.util.concurrent.Callable;

/** Writes the settings' minimum fetch interval into the fetch metadata. */
public final class e_2 implements Callable<Void> {
    private final g client;
    private final l settings;

    public e_2(g client, l settings) {
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        client.g.g.a.edit()
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalSeconds)
                .commit();
        return null;
    }
}
