// Stand-in for a helper library's UI helpers (outside code that no registry serves under this name):
// messages, view visibility and keyed event channels.
package c.c.b.b.b;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {

    private static final Map<String, Channel<?>> CHANNELS = new HashMap<>();

    private b_2() {
    }

    /** Shows the string resource as a message. */
    public static void M(Activity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    /** Shows the text as a message. */
    public static void N(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /** Hides the view. */
    public static void y(View view) {
        view.setVisibility(View.GONE);
    }

    /** Shows the view. */
    public static void Q(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** The event channel of the key: the same one for every call with that key. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Channel<T> n(String key, Class<T> type) {
        return (Channel<T>) CHANNELS.computeIfAbsent(key, k -> new Channel<T>());
    }

    /** An event channel: a(value) posts the value to its observers on the main thread. */
    public static final class Channel<T> extends MutableLiveData<T> {
        public void a(T value) {
            postValue(value);
        }
    }
}
