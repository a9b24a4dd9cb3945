/*
 * Merges per-activity callbacks into one lifecycle for model. The model is created and started
 * when the first activity is created, and stopped and destroyed when the last one is destroyed. It
 * resumes when the resumed count leaves zero and pauses when the count returns to zero.
 */
package app.livedata

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.talvario.sdk.Model
import logging.Logger

internal class ActivityLifecycleTracker(private val model: Model) : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0
    private var resumedCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (startedCount == 0) {
            model.onCreate(null)
            model.onStart()
        }
        startedCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
        // With two live activities, the first destroy leaves 1 and does nothing, and the second
        // reaches 0 and shuts the model down.
        if (--startedCount == 0) {
            model.onStop()
            model.onDestroy()
        }
        Logger.debug("CMT: onActivityDestroyed $startedCount")
    }

    override fun onActivityPaused(activity: Activity) {
        if (--resumedCount == 0) {
            model.onPause()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (resumedCount == 0) {
            model.onResume()
        }
        resumedCount++
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
}
