/*
 * A base home-screen widget provider that turns widget events into WorkManager jobs and opens the
 * app on a widget tap. Subclasses pass a WidgetType to its protected methods. The type's typeName
 * builds one tag that is put on the update, far-future and analytics requests alike, so cancelling
 * by that tag clears all three. Clicks reach handleWidgetClick through the subclass's onReceive.
 */
package app.lorvivel

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import au.com.mivozo.marketplace.base.presentation.startup.view.SplashActivity
import au.com.mivozo.marketplace.base.widget.BraraVioWidgetAnalyticsWorker
import au.com.mivozo.marketplace.base.widget.BraraVioWidgetWorker
import java.util.concurrent.TimeUnit

open class BraraVioWidgetProvider : AppWidgetProvider() {

    companion object {
        const val QUICK_BALANCE_WIDGET_CLICKED_ACTION = "QUICK_BALANCE_WIDGET_CLICKED_ACTION"
    }

    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
    }

    /**
     * Enqueues an immediate BraraVioWidgetWorker run, then a far-future one under a unique name;
     * REPLACE swaps any pending far-future request, so repeated calls keep at most one per type.
     */
    protected fun scheduleUpdate(context: Context, braraVioWidgetType: WidgetType) {
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(
            OneTimeWorkRequestBuilder<BraraVioWidgetWorker>().apply {
                // Expedited requests exist only from API 31; when the expedited quota is used up,
                // the job runs as ordinary work instead of being dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                }
                // On retry the delay starts at 60,000 ms and doubles each attempt (1, 2, 4 minutes
                // and so on).
                setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 60 * 1_000L, TimeUnit.MILLISECONDS)
                addTag(workTag(type = braraVioWidgetType))
            }.build()
        )

        // Enqueue another Work that will be scheduled for execution way into the future
        workManager.enqueueUniqueWork(
            uniqueWorkName(braraVioWidgetType),
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<BraraVioWidgetWorker>().apply {
                // 7500 days is roughly 20.5 years, so this request effectively stays pending
                // rather than running.
                setInitialDelay(7500, TimeUnit.DAYS)
                addTag(workTag(type = braraVioWidgetType))
            }.build()
        )
    }

    protected fun cancelWork(context: Context, braraVioWidgetType: WidgetType) {
        val workManager = WorkManager.getInstance(context)
        // Removes every request carrying this type's tag, including queued click analytics work,
        // not only the update jobs.
        workManager.cancelAllWorkByTag(workTag(braraVioWidgetType))
    }

    /**
     * For example, LARGE gives "BraraVioWidgetWorkerLarge".
     */
    private fun workTag(type: WidgetType) = "BraraVioWidgetWorker${type.typeName}"
    /**
     * For example, SMALL gives "onUpdateInfiniteLoopScheduledPreventionWorkWidgetSmall", one
     * unique name per type.
     */
    private fun uniqueWorkName(type: WidgetType) : String {
        return "onUpdateInfiniteLoopScheduledPreventionWorkWidget${type.typeName}"
    }

    /**
     * Forwards to super.onReceive first, so standard widget broadcasts still reach onUpdate and
     * onDisabled even though subclasses override onReceive with this method.
     */
    protected fun handleWidgetClick(context: Context?, intent: Intent?, braraVioWidgetType: WidgetType) {
        super.onReceive(context, intent)

        if (context != null
            && intent != null
            && intent.action == QUICK_BALANCE_WIDGET_CLICKED_ACTION
        ) {
            // Open the app
            val app =
                Intent(context, SplashActivity::class.java)
            // A receiver context has no task, so NEW_TASK is needed for startActivity; MAIN plus
            // LAUNCHER match the launcher's own intent.
            app.action = Intent.ACTION_MAIN
            app.addCategory(Intent.CATEGORY_LAUNCHER)
            app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(app)

            // Log Analytics Event
            WorkManager.getInstance(context).enqueue(
                OneTimeWorkRequestBuilder<BraraVioWidgetAnalyticsWorker>().apply {
                    // Shares the type's tag, so cancelWork also drops analytics work that hasn't
                    // run yet.
                    addTag(workTag(type = braraVioWidgetType))
                }.build()
            )
        }
    }

    /**
     * typeName is the suffix used by both workTag and uniqueWorkName.
     */
    protected enum class WidgetType(var typeName: String) {
        SMALL("Small"),
        LARGE("Large")
    }

}
