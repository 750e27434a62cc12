// Stand-in for the remote-config client's fetch-done step (outside code that no registry serves under this name).
package c.c.d.s;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Marks the fetch as done; the fetched container stays in the fetched store. */
public final class d_2 implements SuccessContinuation<c.c.d.s.q.f, Void> {
    public static final d_2 a = new d_2();

    private d_2() {
    }

    @Override
    public Task<Void> then(c.c.d.s.q.f fetched) {
        return Tasks.forResult(null);
    }
}
