/*
 * Runs a screen of five marketing consent options and a master toggle. It passes taps and menu
 * actions to the injected presenter, and the presenter calls back through the Display and Router
 * methods. onCreate builds the views, hands the presenter the launch flag and wires the listeners.
 * After that the presenter switches between the load-failure, network-error and content sections,
 * sets each option's selection and enables the save item. Blocking messages are kept in the shared
 * dialog field: each new message replaces it, and dismissing it sets it to the value
 * DialogDismisser returns.
 */
package au.com.mivozo.marketplace.shared.marketingpreferences.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckedTextView
import androidx.appcompat.app.AlertDialog
import au.com.mivozo.marketplace.base.presentation.consent.view.OptOutConsentActivity
import app.ui.binding2.ScreenBinding
import consent.MarketingConsentType
import deeplink.openInCustomTab
import app.dialog.MessageToast
import javax.inject.Inject
import app.links.AppUrl
import marketing.preferences.MarketingPreferencesPresenter
import resources.R
import app.ui.snackbar.SnackbarHelper
import unnamed.DialogDismisser
import app.ui.util.HapticUtils

class MarketingPreferencesActivity : HiltMarketingPreferencesActivity(),
    MarketingPreferencesPresenter.Display, MarketingPreferencesPresenter.Router {

    /**
     * Assigned in onCreate, so any callback that reaches binding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ScreenBinding
    /**
     * Stays null until onCreateOptionsMenu runs, and callers use safe calls, so title or enable
     * updates sent before the menu exists are dropped.
     */
    private var saveMenuItem: MenuItem? = null
    /**
     * Lets setAllConsentsEnabled and setProgressVisibility reach all five option views through
     * findViewById in one loop instead of going through binding.
     */
    private val consentTypeIds = listOf(
        R.id.firstOption,
        R.id.secondOption,
        R.id.thirdOption,
        R.id.fourthOption,
        R.id.fifthOption
    )

    /**
     * Holds the message shown by showSaving or showReady; showProgress and navigateBack replace it
     * with the result of DialogDismisser.dismiss.
     */
    private var dialog: AlertDialog? = null

    @Inject
    lateinit var presenter: MarketingPreferencesPresenter

    /**
     * Returns the injected presenter, so it can only be read after injection has set presenter.
     */
    override val lifecycleComponent: MarketingPreferencesPresenter get() = presenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only the end padding changes, to the toolbar_end_padding dimension; the other three
        // sides keep the toolbar's current values.
        binding.actionSection.toolbar.setPadding(
            binding.actionSection.toolbar.paddingLeft,
            binding.actionSection.toolbar.paddingTop,
            resources.getDimensionPixelSize(R.dimen.toolbar_end_padding),
            binding.actionSection.toolbar.paddingBottom
        )

        setSupportActionBar(binding.actionSection.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_up_indicator)
            actionBar.setHomeActionContentDescription(R.string.up_content_description)
        }

        // The flag defaults to false, so an intent built without Launcher.createIntent is treated
        // as not coming from settings.
        intent?.let {
            presenter.showConfirmation(it.getBooleanExtra("navigated_from_settings", false))
        }

        // Each listener sends the option's isSelected as it is when the tap arrives. Tapping does
        // not change selection here; only the matching set...Consent call does.
        binding.secondOption.setOnClickListener { view ->
            presenter.updateChannel(MarketingConsentType.MAIL_CONSENT_TYPE.consentType,view.isSelected)
        }

        binding.fourthOption.setOnClickListener { view ->
            presenter.updateChannel(MarketingConsentType.PHONE_CONSENT_TYPE.consentType,view.isSelected)
        }

        binding.firstOption.setOnClickListener { view ->
            presenter.updateChannel(MarketingConsentType.EMAIL_CONSENT_TYPE.consentType,view.isSelected)
        }

        binding.fifthOption.setOnClickListener { view ->
            presenter.updateChannel(MarketingConsentType.SMS_CONSENT_TYPE.consentType,view.isSelected)
        }

        binding.thirdOption.setOnClickListener { view ->
            presenter.updateChannel(MarketingConsentType.ONLINE_CONSENT_TYPE.consentType,view.isSelected)
        }

        // The load-failure retry and the network-error action button both start the same presenter
        // retry.
        binding.firstSection.failureRetryButton.setOnClickListener {
            presenter.retry()
        }

        binding.thirdSection.actionButton.setOnClickListener {
            presenter.retry()
        }

        binding.firstSection.failureNextButton.setOnClickListener {
            presenter.navigateToNext()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.marketing_preferences_menu, menu)
        // The save item starts disabled and only updateSaveButtonState enables it.
        saveMenuItem = menu.findItem(R.id.action_save).also { item ->
            item.title = getString(R.string.save_menu_title)
            item.isEnabled = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Dismisses any open message before the activity is destroyed, so it does not outlive the
        // window.
        showProgress()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.onBackPressed()
        } else if (item.itemId == R.id.action_save) {
            presenter.onSaveRequested(binding.toggleSwitch.isChecked)
        }
        // Both branches fall through to super, so the return value always comes from the
        // superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun navigateToDiscard() {
        // The current screen is finished after launching, so going back from the opt-out screen
        // does not return here.
        val intent = OptOutConsentActivity.createIntent(this)

        startActivity(intent)
        finish()
    }

    override fun setupViews() {
        presenter.attachView(this, this,)
    }

    override fun setAllConsentsEnabled(enabled: Boolean) {
        // Changes selection, not the enabled state; enabling is done by setProgressVisibility.
        consentTypeIds.forEach { findViewById<CheckedTextView>(it).isSelected = enabled }
    }

    override fun enableSaveButton() {
        binding.scrollContainer.visibility = View.VISIBLE

        // The listener is attached only here, so toggle changes made before enableSaveButton never
        // reach the presenter. After it, setMarketingEnabled also triggers setAllChannels, because
        // CompoundButton fires this listener on changes made in code too.
        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.setAllChannels(isChecked)
        }
    }
    /**
     * visible sets whether the five options are enabled, visibleValue is a View visibility
     * constant applied to the divider, and optionTextId is a string resource for the save item's
     * title.
     */
    override fun setProgressVisibility(visible: Boolean, visibleValue: Int, optionTextId: Int) {
        saveMenuItem?.setTitle(getString(optionTextId))
        binding.divider.visibility = visibleValue
        consentTypeIds.forEach { findViewById<CheckedTextView>(it).isEnabled = visible}
    }

    override fun hideProgress() {
        binding.secondSection.root.visibility = View.GONE
    }

    override fun showNetworkError() {
        // showNetworkError, showLoadFailure and showLoading each set the first and third sections
        // so at most one of the two is visible.
        binding.scrollContainer.visibility = View.GONE
        binding.thirdSection.root.visibility = View.VISIBLE
        binding.firstSection.root.visibility = View.GONE
    }

    override fun navigateToHome() {
        openInCustomTab(AppUrl.OUR_BRANDS.toUri())
    }

    override fun updateSaveButtonState() {
        saveMenuItem?.isEnabled = true
    }

    override fun showSaving() {
        dialog = MessageToast(this)
            .setBodyText(getString(R.string.saving_message))
            .setCancelable(false)
            .show()
    }

    override fun showSuccessMessage() {
        supportActionBar?.let { actionBar ->
            actionBar.setHomeAsUpIndicator(R.drawable.ic_up_indicator_success)
            actionBar.setHomeActionContentDescription(R.string.up_content_description_success)
        }
    }

    override fun setMailConsent(isSelected: Boolean) {
        binding.secondOption.isSelected = isSelected
    }

    override fun showLoadFailure() {
        binding.scrollContainer.visibility = View.GONE
        binding.thirdSection.root.visibility = View.GONE
        binding.firstSection.root.visibility = View.VISIBLE
    }

    override fun setPhoneConsent(isSelected: Boolean) {
        binding.fourthOption.isSelected = isSelected
    }

    override fun setOnlineConsent(isSelected: Boolean) {
        binding.thirdOption.isSelected = isSelected
    }

    override fun setSmsConsent(isSelected: Boolean) {
        binding.fifthOption.isSelected = isSelected
    }

    override fun setEmailConsent(isSelected: Boolean) {
        binding.firstOption.isSelected = isSelected
    }

    override fun setMarketingEnabled(isEnabled: Boolean) {
        binding.toggleSwitch.isChecked = isEnabled
    }

    override fun showGenericError() {
        // Both retry snackbars rerun presenter.submitPreferences through a method reference.
        snackbarComponent.showIndefiniteRetry(binding.root, presenter::submitPreferences)
    }

    override fun showRetryError() {
        snackbarComponent.showIndefiniteRetryAlt(binding.root, presenter::submitPreferences)
    }

    override fun showSaveSuccess() {
        HapticUtils.performRejectHaptic(binding.root)
    }

    override fun navigateBack() {
        // The open message is dismissed before dispatching back, so it is not left over the screen
        // being returned to.
        dialog = DialogDismisser.dismiss(dialog)
        onBackPressedDispatcher.onBackPressed()
    }

    override fun showReady() {
        dialog = MessageToast(this)
            .setBodyText(getString(R.string.ready_message))
            .setCancelable(false)
            .show()
    }

    override fun showContent() {
        binding.secondSection.root.visibility = View.VISIBLE
    }

    override fun showProgress() {
        dialog = DialogDismisser.dismiss(dialog)
    }

    override fun showLoading() {
        binding.thirdSection.root.visibility = View.GONE
        binding.firstSection.root.visibility = View.GONE
    }

    override fun showErrorDialog() {
        with(binding.root) { applyDecorViewInsets() }
    }

    companion object Launcher {
        fun createIntent(context: Context, navigatedFromSettings: Boolean): Intent {
            // Writes the same extra key that onCreate reads, so the two strings must stay
            // identical or the flag falls back to false.
            return Intent(context, MarketingPreferencesActivity::class.java)
                .putExtra("navigated_from_settings", navigatedFromSettings)
        }
    }
}
