// Stand-in for the remote-config client's set-defaults step (outside code that no registry serves under this name).
package c.c.d.s;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Runs after the defaults are put; the stored container is not needed, so it answers null. */
public final class f implements SuccessContinuation<c.c.d.s.q.f, Void> {
    public static final f a = new f();

    private f() {
    }

    @Override
    public Task<Void> then(c.c.d.s.q.f container) {
        return Tasks.forResult(null);
    }
}
