// Stand-in for the remote-config client's config container (outside code that no registry serves under this name).
package c.c.d.s.q;

import java.util.Date;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A set of config values. Only the values are kept; the other arguments are accepted and ignored. */
public final class f {
    /** The fetch time given to the defaults container. */
    public static final Date f = new Date(0L);

    private final JSONObject configs;

    public f(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalization)
            throws JSONException {
        // A copy, so later changes to the caller's object do not show up here.
        this.configs = new JSONObject(configs.toString());
    }

    /** The value for key, or null if there is none. */
    public String a(String key) {
        return configs.isNull(key) ? null : configs.optString(key);
    }
}
