// Stand-in for the remote-config client's fetch metadata (outside code that no registry serves under this name).
package c.c.d.s.q;

import android.content.SharedPreferences;

/** The preferences where the client keeps its fetch settings and last fetch time. */
public final class m {
    public final SharedPreferences a;

    public m(SharedPreferences preferences) {
        this.a = preferences;
    }
}
