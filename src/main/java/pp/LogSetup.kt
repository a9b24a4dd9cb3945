package pp

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * The app's logging set-up, run first in Application.onCreate (before injection, so it uses no
 * injected field): once installed, every activity's creation and destruction is written to the
 * given logger, so a log shows which screens the app went through.
 */
class LogSetup private constructor(private val context: Context) {

    private var logger: (String) -> Unit = {}

    /** The function that receives each log line. */
    fun logger(logger: (String) -> Unit): LogSetup = apply { this.logger = logger }

    /** Starts logging the activities of the application that the context belongs to. */
    fun install() {
        val log = logger
        val application = context.applicationContext as? Application ?: return
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                log("${activity.javaClass.simpleName} created")
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                log("${activity.javaClass.simpleName} destroyed")
            }
        })
    }

    companion object {
        @JvmStatic
        fun with(context: Context): LogSetup = LogSetup(context)
    }
}
