/*
 * Background job that refreshes the small and large balance widgets by acting as the display for a
 * presenter. createWork hands this worker to the presenter, builds one RemoteViews per widget
 * layout, and returns the presenter's load as the work's result. The set, show and hide callbacks
 * only edit the cached RemoteViews, applying each change to both sizes. Nothing reaches the screen
 * until endUpdate attaches a click broadcast and pushes each RemoteViews to every placed instance
 * of its provider. The lateinit fields are set in createWork, so no display callback may run
 * before them.
 */
package au.com.mivozo.marketplace.base.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.lorvivel.LargeWidgetProvider
import app.lorvivel.SmallWidgetProvider
import resources.R
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import lordatra.BraraVioPresenter

@HiltWorker
class BraraVioWidgetWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParameters: WorkerParameters
) : RxWorker(context, workerParameters), BraraVioPresenter.BraraVioDisplay {

    @Inject
    lateinit var presenter: BraraVioPresenter

    /**
     * Set in createWork and used by getAppWidgetIds to find the placed widgets of each provider.
     */
    private lateinit var appWidgetManager: AppWidgetManager
    /**
     * Pairs each widget provider class with the RemoteViews built from its layout. The class
     * serves both as the target of the click broadcast and as the key for looking up widget ids.
     */
    private lateinit var appWidgetTypeToRemoteViewsPairs: List<Pair<Class<*>, RemoteViews>>

    // Applies the same change to the views of every widget size.
    private fun applyToRemoteViews(block: (RemoteViews) -> Unit) {
        appWidgetTypeToRemoteViewsPairs.map { it.second }
            .forEach(block)
    }

    override fun createWork(): Single<Result> {

        presenter.attach(this)
        appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetTypeToRemoteViewsPairs = listOf(
            SmallWidgetProvider::class.java to RemoteViews(
                context.packageName,
                R.layout.small_quick_balance_widget
            ),
            LargeWidgetProvider::class.java to RemoteViews(
                context.packageName,
                R.layout.large_quick_balance_widget
            )
        )

        // The presenter's Single is the work outcome, so the Result it emits, or an error, decides
        // how WorkManager ends this run.
        return presenter.loadBraraVio()
    }

    override fun setTitle(name: CharSequence) {
        applyToRemoteViews { it.setTextViewText(R.id.accountbalance_title, name) }

    }

    override fun setSecondaryAmount(amount: CharSequence) {
        applyToRemoteViews { it.setTextViewText(R.id.virtual_secondary_primaryRootTitleItem, amount) }
    }

    override fun setPrimaryAmount(amount: CharSequence) {
        applyToRemoteViews { it.setTextViewText(R.id.detailTitle, amount) }
    }

    override fun endUpdate() {
        appWidgetTypeToRemoteViewsPairs.forEach {
            // The intent names the provider class, so the click broadcast goes to that provider.
            // Both sizes share request code 0, but their different components keep the two
            // PendingIntents distinct.
            val intent = Intent(context, it.first)
            intent.action = "QUICK_BALANCE_WIDGET_CLICKED_ACTION"
            val pendingIntent =
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

            val remoteViews = it.second
            remoteViews.setOnClickPendingIntent(R.id.mainLayout, pendingIntent)

            // updateAppWidget replaces the whole view of each listed widget with this RemoteViews.
            // If no instance of the provider is placed, the id array is empty and nothing changes.
            AppWidgetManager.getInstance(context)
                .updateAppWidget(getAppWidgetIds(it.first), remoteViews)
        }
    }

    override fun setTimestamp(lastUpdatedTime: CharSequence) {
        applyToRemoteViews { it.setTextViewText(R.id.last_refresh, lastUpdatedTime) }
    }

    /**
     * Returns the ids of every widget instance placed for the given provider class, possibly none.
     */
    private fun getAppWidgetIds(providerClass: Class<*>) =
        appWidgetManager.getAppWidgetIds(ComponentName(context, providerClass))

    override fun hideDetails() {
        applyToRemoteViews { it.setViewVisibility(R.id.detailTitle, View.GONE) }
    }

    override fun hideSecondaryAmount() {
        applyToRemoteViews { it.setViewVisibility(R.id.virtual_primaryRootTitleItem, View.GONE) }
    }

    override fun hideContent() {
        applyToRemoteViews { it.setViewVisibility(R.id.virtual_secondary_mainLayout, View.GONE) }
    }

    override fun hideTimestamp() {
        applyToRemoteViews { it.setViewVisibility(R.id.last_refresh, View.GONE) }
    }

    override fun showTimestamp() {
        applyToRemoteViews { it.setViewVisibility(R.id.last_refresh, View.VISIBLE) }
    }

    override fun showSecondaryAmount() {
        applyToRemoteViews {
            it.setViewVisibility(R.id.virtual_primaryRootTitleItem, View.VISIBLE)
        }
    }

    override fun hideError() {
        applyToRemoteViews { it.setViewVisibility(R.id.errorMsg, View.GONE) }
    }

    override fun showLoading() {
        applyToRemoteViews { it.setViewVisibility(R.id.virtual_secondary_loadingArea, View.GONE) }
    }

    override fun showPrimaryAmountLabel() {
        applyToRemoteViews { it.setViewVisibility(R.id.detailTitle, View.VISIBLE) }
    }

    override fun showEmptyMessage() {
        applyToRemoteViews { it.setViewVisibility(R.id.virtual_secondary_loadingArea, View.VISIBLE) }
    }

    override fun hideAmounts() {
        applyToRemoteViews { it.setViewVisibility(R.id.virtual_secondary_mainLayout, View.VISIBLE) }
    }

}
