package app.state

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps [ActivityCounter.activeCount] equal to the number of started activities.
 */
class ForegroundTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {
        ActivityCounter.activeCount++
    }

    override fun onActivityStopped(activity: Activity) {
        ActivityCounter.activeCount--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Not used.
    }

    override fun onActivityResumed(activity: Activity) {
        // Not used.
    }

    override fun onActivityPaused(activity: Activity) {
        // Not used.
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Not used.
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Not used.
    }
}
