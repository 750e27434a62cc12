// Stand-in for the remote-config client (outside code that no registry serves under this name).
package c.c.d.s;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import c.c.d.s.q.e;
import c.c.d.s.q.k;
import c.c.d.s.q.m;
import java.util.concurrent.Executor;

public final class g {
    private static g instance;

    /** The application context. */
    public final Context a;
    /** Runs each command at once, on the calling thread. */
    public final Executor c_4;
    /** The defaults. */
    public final e f;
    public final k g;
    /** The activated values. */
    final e activeStore;

    private g(Context context) {
        this.a = context;
        this.c_4 = Runnable::run;
        this.f = new e();
        this.activeStore = new e();
        m metadata = new m(context.getSharedPreferences("remote_config_metadata", Context.MODE_PRIVATE));
        this.g = new k(c_4, new e(), metadata);
    }

    /** The client of the current application, created on first use. */
    public static synchronized g a() {
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            throw new IllegalStateException("No application is running");
        }
        Context context = application.getApplicationContext();
        // Only one application runs per process; a new one (as between test runs) gets a new client.
        if (instance == null || instance.a != context) {
            instance = new g(context);
        }
        return instance;
    }

    /** The active value for key, else the default, else "". */
    public String c(String key) {
        String value = valueIn(activeStore, key);
        if (value == null) {
            value = valueIn(f, key);
        }
        return value != null ? value : "";
    }

    private static String valueIn(e store, String key) {
        c.c.d.s.q.f container = store.b().getResult();
        return container == null ? null : container.a(key);
    }
}
