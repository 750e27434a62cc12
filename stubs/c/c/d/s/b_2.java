// Stand-in for the remote-config client's activate step (outside code that no registry serves under this name).
package c.c.d.s;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Activates fetched values: if the fetched store holds a container other than the active one, it
 * becomes active and the answer is true; otherwise nothing changes and the answer is false.
 */
public final class b_2 implements SuccessContinuation<Void, Boolean> {
    private final g client;

    public b_2(g client) {
        this.client = client;
    }

    @Override
    public Task<Boolean> then(Void unused) {
        c.c.d.s.q.f fetched = client.g.e.b().getResult();
        c.c.d.s.q.f active = client.activeStore.b().getResult();
        if (fetched == null || fetched == active) {
            return Tasks.forResult(Boolean.FALSE);
        }
        return client.activeStore.c(fetched).onSuccessTask(client.c_4, put -> Tasks.forResult(Boolean.TRUE));
    }
}
