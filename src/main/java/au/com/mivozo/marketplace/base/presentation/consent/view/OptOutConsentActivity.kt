/*
 * Shows a marketing-consent screen with a message containing tappable links and two buttons, and
 * acts as both display and router for MarketingPreferencesPresenter. Button taps, toolbar home,
 * system back and link taps all go to the presenter. The presenter calls back to show or hide a
 * blocking dialog, show retry snackbars, set link URLs or leave the screen. The presenter is
 * attached in setupViews. The single alertDialog field is shared by showLoading, showSubmitting
 * and hideLoading.
 */
package au.com.mivozo.marketplace.base.presentation.consent.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.garlaren.MarketingPreferencesPresenter
import app.garlaren.MarketingPreferencesPresenter.MarketingPreferencesDisplay
import app.garlaren.MarketingPreferencesPresenter.MarketingPreferencesRouter
import dagger.hilt.android.AndroidEntryPoint
import app.res.AnimRes
import app.res.AppColors
import app.res.DrawableResources
import app.res.StringResources
import app.ui.snackbar.SnackbarHelper
import app.util.addBackCallback
import java.net.URI
import javax.inject.Inject
import app.ui.binding.SpannableTextLayoutBinding
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import deeplink.openInCustomTab
import ui.shouldBeDismissed

@AndroidEntryPoint
internal class OptOutConsentActivity : OptOutConsentActivityBase(), MarketingPreferencesDisplay, MarketingPreferencesRouter, SpannableTextView.SpannableTextClickListener {
    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    @Inject
    lateinit var presenter: MarketingPreferencesPresenter

    /**
     * A getter, so it reads the injected presenter on each access instead of capturing it at
     * construction.
     */
    override val lifecycleComponent: MarketingPreferencesPresenter get() = presenter

    private lateinit var binding: SpannableTextLayoutBinding

    /**
     * Holds the dialog most recently shown by showLoading or showSubmitting; hideLoading stores
     * back whatever shouldBeDismissed returns.
     */
    private var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SpannableTextLayoutBinding.inflate(layoutInflater)

        setContentView(binding.root)
        this.setStatusBarToLight(AppColors.statusBar)

        // The toolbar inside the footer binding becomes the action bar, so its up button arrives
        // in onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(binding.footer.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(DrawableResources.optOutUpIndicator)
            setHomeActionContentDescription(StringResources.homeActionDescription)
            title = getString(StringResources.optOutConsentTitle)
        }

        // Link taps in the message come back through onUrlClick, with the URIs that showBrandLinks
        // set.
        binding.message.setSpannableTextOnClickListener(this)
        // The secondary button calls presenter.optOut and the primary button calls
        // presenter.optIn.
        binding.secondaryButton.setOnClickListener(::onConfirmClick)
        binding.primaryButton.setOnClickListener(::onCancelClick)

        // System back and toolbar home both call presenter.openNavigation, so every exit is routed
        // by the presenter.
        addBackCallback { presenter.openNavigation() }
    }

    override fun onDestroy() {
        // Closes any loading or submitting dialog before the activity is destroyed.
        hideLoading()
        super.onDestroy()
    }

    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun navigateTo(navigationComponent: ContextInitializer) {
        hideLoading()
        // The dialog is hidden first, then the target is started with a TwoFlagState and this
        // screen finishes; the transition override after finish applies to this exit.
        navigationComponent.initialize(this, ScreenState.TwoFlagState())
        finish()
        overridePendingTransition(AnimRes.enter, AnimRes.exit)
    }

    override fun onComplete() {
        finish()
    }

    override fun openUrl(url: URI) {
        openInCustomTab(url)
    }

    override fun showValidationError(optOut: Boolean) {
        // The retry closure captures optOut, so a failure reported with false retries
        // submitPreferences(false) with the same choice.
        snackbarComponent.showIndefiniteRetry(binding.root) {
            presenter.submitPreferences(optOut)
        }
    }

    override fun showGenericError(optOut: Boolean) {
        snackbarComponent.showIndefiniteRetryAlt(binding.root) {
            presenter.submitPreferences(optOut)
        }
    }

    override fun showBrandLinks(links: List<URI>) {
        binding.message.setClickableTextUrls(links)
    }

    override fun clearMessages() {
        // Dismisses the snackbar shown by either error handler.
        snackbarComponent.dismiss()
    }

    override fun onUrlClick(url: URI) {
        presenter.openUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Home is forwarded to the presenter but not consumed; the super result is still
            // returned.
            presenter.openNavigation()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun hideLoading() {
        alertDialog = alertDialog.shouldBeDismissed()
    }

    override fun showLoading() {
        // Built non-cancelable, so it stays up until hideLoading runs.
        alertDialog = MessageToast(this)
            .setBodyText(getString(StringResources.loadingMessage))
            .setCancelable(false)
            .show()
    }

    override fun showSubmitting() {
        alertDialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.submittingMessage))
            .setCancelable(false)
            .show()
    }

    private fun onConfirmClick(view: View) {
        presenter.optOut()
    }

    private fun onCancelClick(view: View) {
        presenter.optIn()
    }

    companion object {
        /**
         * The only way shown here to build an Intent for this screen; it adds no extras.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, OptOutConsentActivity::class.java)
    }
}
