/*
 * Runs the login step for a rewards URL before the page is opened. onCreate reads the URL and a
 * token flag from the intent and hands them to presenter.startLogin. The presenter then drives the
 * screen through the display and router callbacks. These show or hide a loading dialog, show
 * dialogs whose buttons call back into the presenter, and open the URL in RewardDetailsActivity,
 * Chrome or a Custom Tab. loadingDialog is the only state the activity keeps, and onDestroy clears
 * it.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.deeplink2.isChromeCustomTabsAvailable
import app.deeplink2.openInChrome
import app.deeplink2.openInCustomTab
import app.dialog.MessageAlertBuilder
import app.res.StringResources
import app.res.StyleResources
import app.sso.SsoLoginPresenter
import app.ui.util.getSerializable
import au.com.mivozo.marketplace.common.application.LifecycleListener
import java.net.URI
import javax.inject.Inject
import unnamed.DialogDismisser

/**
 * Logs the user into the rewards web portal and opens the requested page.
 */
class RewardLoadingActivity :
    RewardLoadingComponentActivity(),
    SsoLoginPresenter.SsoLoginDisplay,
    SsoLoginPresenter.SsoLoginRouter {

    @Inject
    lateinit var presenter: SsoLoginPresenter

    override val lifecycleComponent: LifecycleListener
        get() = presenter

    private var loadingDialog: AlertDialog? = null

    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            // Reading the flag with a default of false matches the default in createIntent, so
            // intents built without it behave the same.
            presenter.startLogin(it.getSerializable("intent_extra_rewards_url"), it.getBooleanExtra("intent_extra_reward_details_use_forge_rock_token", false))
        }
    }

    override fun onDestroy() {
        // Any loading dialog is dismissed before the activity is torn down.
        hideLoading()
        super.onDestroy()
    }

    /**
     * This tells the presenter whether Custom Tabs can be used on this device.
     */
    override fun isSsoAvailable(): Boolean =
        isChromeCustomTabsAvailable

    override fun showPage(redirectUrl: URI) {
        // The dialog cannot be cancelled, so the user must pick one path: retry routes back to
        // redirectUrl through the presenter, and close calls dismiss.
        AlertDialog.Builder(this, StyleResources.alertDialogStyle)
            .setTitle(StringResources.errorTitle)
            .setMessage(StringResources.redirectMessage)
            .setCancelable(false)
            .setPositiveButton(StringResources.retryLabel) { _, _ -> presenter.routeToUrl(redirectUrl) }
            .setNegativeButton(StringResources.closeLabel) { _, _ -> presenter.dismiss() }
            .show()
    }

    override fun openUrlDirect(url: URI) {
        startActivity(RewardDetailsActivity.createIntent(this, url))
    }

    override fun openWithToken(url: URI) {
        openInChrome(url)
    }

    override fun openFallback(url: URI) {
        openInCustomTab(url)
    }

    override fun showLoading() {
        // The dialog cannot be cancelled, so it stays up until hideLoading or onDestroy removes
        // it.
        loadingDialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.loadingMessage))
            .setCancelable(false)
            .show()
    }

    override fun hideLoading() {
        // The field is reassigned from the helper's result instead of being cleared directly.
        loadingDialog = DialogDismisser.dismiss(loadingDialog)
    }

    override fun showSuccess() {
        // This shows the load-error message, and the only button hands off to presenter.dismiss.
        AlertDialog.Builder(this, StyleResources.alertDialogStyle)
            .setTitle(StringResources.errorTitle)
            .setMessage(StringResources.loadErrorMessage)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> presenter.dismiss() }
            .show()
    }

    fun closeScreen() {
        finish()
    }

    companion object IntentFactory {
        /**
         * Only RewardsOnboardingActivity passes true here; other callers get false by default.
         */
        fun createIntent(context: Context, url: URI, useForgeRockToken: Boolean = false): Intent =
            Intent(context, RewardLoadingActivity::class.java)
                .putExtra("intent_extra_rewards_url", url)
                .putExtra("intent_extra_reward_details_use_forge_rock_token", useForgeRockToken)
    }
}
