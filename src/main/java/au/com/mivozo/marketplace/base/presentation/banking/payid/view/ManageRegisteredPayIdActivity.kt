/*
 * Shows one registered PayID and lets the user act on it. Each user action and each result goes to
 * a presenter, which calls back into this screen's view and router methods. The item arrives as a
 * serializable intent extra; onCreate reads it and hands it to the presenter, which then fills the
 * toolbar, footer, banner and card through the setter methods. Two activity-result launchers
 * collect results from the one-time-password screen and the account list screen, and the
 * progressDialog field holds the blocking dialog currently shown so that hideProgress and
 * onDestroy can dismiss it.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import au.com.mivozo.marketplace.base.presentation.identity.view.OneTimePasswordVerificationActivity
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import app.receipt.BankingNavigator
import app.contract.SavablePresenter
import databinding.ManageRegisteredPayIdBinding
import app.ui.binding.ScrollButtonBinding
import app.dialog.setHtmlLinkText
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import model.PayIdAccount
import model.PayIdListItem
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import payid.NetworkErrorType
import payid.PayIdStatusMessage
import payid.RegisteredPayIdList
import payid.RegisteredPayIdState
import app.payid.candidate.ManageRegisteredPayIdPresenter
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.auth2.SecurityAction
import accessibility.isTalkBackEnabled
import app.ui.util.tintDrawable
import unnamed.DialogDismisser
import app.util.addBackCallback

/**
 * The base class gets the presenter through lifecycleComponent, getInstanceSaver and navigator, so
 * all three resolve to the same object.
 */
class ManageRegisteredPayIdActivity :
    ManageRegisteredPayIdActivityBase(),
    ManageRegisteredPayIdPresenter.PayIdManageView,
    ManageRegisteredPayIdPresenter.PayIdManageRouter {

    /**
     * Holds the blocking dialog from showProgress or showOtpLinkedSuccess, and is null when none
     * is up. Only the latest dialog is kept, so each show is expected to be followed by
     * hideProgress.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * Assigned from outside this class. It must be set before onCreate runs and before the base
     * class reads lifecycleComponent, because reading a lateinit property before assignment
     * throws.
     */
    lateinit var presenter: ManageRegisteredPayIdPresenter

    /**
     * The getter reads presenter on each access, so it reflects whichever instance has been
     * assigned.
     */
    override val lifecycleComponent: ManageRegisteredPayIdPresenter
        get() = presenter

    override fun getInstanceSaver(): SavablePresenter =
        lifecycleComponent

    override val navigator: BankingNavigator
        get() = lifecycleComponent

    /**
     * Registered as a property initializer so registration happens during construction, which the
     * Activity Result API requires before the activity is started. navigateToRegister launches it.
     */
    private val otpLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val payIdStatus = result.data?.let { data ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra(
                        "close_payid_result",
                        PayIdStatusMessage::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    data.getSerializableExtra("close_payid_result") as PayIdStatusMessage?
                }
            }
            // The presenter receives the result code (for example RESULT_OK or RESULT_CANCELED),
            // the status or null, and whether TalkBack is on, and decides what the screen shows
            // next.
            presenter.onLinkAccountResult(
                result.resultCode,
                payIdStatus,
                isTalkBackEnabled()
            )
        }

    /**
     * The dialog is non-cancelable, so the user must tap OK. OK has no listener and only closes
     * it.
     */
    override fun showErrorDialog(errorTitle: String, errorMessage: String?) {
        AlertDialog.Builder(this, StyleResources.alertDialogStyle)
            .setTitle(errorTitle)
            .setMessage(errorMessage)
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .show()
    }

    /**
     * updateRegistered launches this with the account list screen. It reads a RegisteredPayIdState
     * under its own key and forwards it the same way otpLauncher does.
     */
    private val editLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val linkedResult = result.data?.let { data ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra(
                        "edit_payid_linked_account_result",
                        RegisteredPayIdState::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    data.getSerializableExtra("edit_payid_linked_account_result")
                            as RegisteredPayIdState?
                }
            }
            presenter.onOtpActivityResult(
                result.resultCode,
                linkedResult,
                isTalkBackEnabled()
            )
        }

    /**
     * The same instance is passed as both the view and the router because the activity implements
     * both interfaces.
     */
    override fun setupViews() {
        lifecycleComponent.attachViews(this, this)
    }

    /**
     * Assigned in onCreate. Every view method uses it, so presenter calls into the view must not
     * arrive before the layout is inflated.
     */
    private lateinit var binding: ManageRegisteredPayIdBinding

    companion object {

        /**
         * Builds the only intent form this screen reads: onCreate looks up the same
         * payid_alias_item key, and without it no PayID is bound.
         */
        fun createIntent(
            context: Context,
            payIdAliasItem: PayIdListItem
        ): Intent =
            Intent(context, ManageRegisteredPayIdActivity::class.java)
                .putExtra("payid_alias_item", payIdAliasItem)
    }

    override fun navigateToManageWithNav(
        registeredPayIdItem: PayIdListItem,
        navigationComponent: ContextInitializer
    ) {
        // Hands this activity and a profile state wrapping the item to the supplied initializer.
        navigationComponent.initialize(
            this,
            ScreenState.ProfileState(registeredPayIdItem)
        )
    }

    override fun navigateToRegister(registeredPayIdItem: PayIdListItem) {
        // Starts verification for the close action, using the item's display text as the phone
        // number. The result comes back through otpLauncher.
        otpLauncher.launch(
            OneTimePasswordVerificationActivity.createIntent(
                context = this,
                phoneNumber = registeredPayIdItem.display,
                oneTimePasswordType = SecurityAction.CLOSE_PAYID,
                basePayIdItem = registeredPayIdItem
            )
        )
    }

    override fun navigateToManage() {
        // Asks for confirmation. Confirm calls presenter.reloadEligibleAccounts, while Keep has no
        // listener and only closes the dialog.
        AlertDialog.Builder(this, StyleResources.alertDialogStyle)
            .setTitle(StringResources.removeTitle)
            .setMessage(StringResources.removeMessage)
            .setCancelable(false)
            .setPositiveButton(
                StringResources.confirmButton
            ) { _, _ ->
                presenter.reloadEligibleAccounts()
            }
            .setNegativeButton(
                StringResources.keepButton,
                null
            )
            .show()
    }

    override fun updateRegistered(registeredPayIdItem: PayIdListItem) {
        // The result comes back through editLauncher.
        editLauncher.launch(
            PayIdAccountListActivity.createIntent(this, registeredPayIdItem)
        )
    }

    override fun navigateToLinkAccount() {
        startActivity(RegisterPayIdLandingActivity.createIntent(this))
        // finishAffinity closes this activity and those beneath it in the task with the same
        // affinity, so Back from the new screen does not return here.
        finishAffinity()
    }

    override fun navigateToLinkedAccounts(registeredPayIdList: RegisteredPayIdList) {
        startActivity(
            RegisteredPayIdListActivity.createIntent(
                context = this,
                registeredPayIdList = registeredPayIdList
            )
        )
        // Clears the stack the same way as navigateToLinkAccount, after starting the list screen.
        finishAffinity()
    }

    override fun showNetworkError(networkErrorType: NetworkErrorType) {
        // Shows the error frame and rebinds the retry button so its listener carries the latest
        // error type. A later call replaces the earlier listener.
        binding.sectionBinding.let { bind ->
            bind.frame.setVisibility(View.VISIBLE)
            bind.actionButton.setOnClickListener(null)
            bind.actionButton.setOnClickListener {
                presenter.onRetry(networkErrorType)
            }
        }
    }

    override fun hideError() {
        binding.sectionBinding.frame.setVisibility(View.GONE)
    }

    override fun hideProgress() {
        // Clearing the field after dismissing keeps later calls from acting on a dialog that has
        // already been dismissed.
        DialogDismisser.dismiss(progressDialog)
        progressDialog = null
    }

    override fun showProgress() {
        progressDialog = MessageAlertBuilder(this)
            .setBodyText(
                getString(
                    StringResources.loadingMessage
                )
            )
            .setCancelable(false)
            .show()
    }

    override fun showGenericError() {
        AlertDialog.Builder(this, StyleResources.alertDialogStyle)
            .setTitle(StringResources.genericErrorTitle)
            .setMessage(StringResources.genericErrorMessage)
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .show()
    }

    override fun setAccountCount(@DrawableRes iconId: Int) {
        // The drawable is tinted with the icon colour and placed at the left of the footer text.
        // The null check skips both steps if getDrawable returns null.
        val drawable = resources.getDrawable(iconId, theme)
        if (drawable != null) {
            drawable.tintDrawable(AppColors.iconTint, this)

            binding.footerText.setCompoundDrawablesWithIntrinsicBounds(
                drawable, null, null, null
            )
        }
    }

    /**
     * Replaces the disclaimer that onCreate set from resources.
     */
    fun setDisclaimer(disclaimer: String) {
        binding.manageRegisteredPayIdDisclaimer.setHtmlLinkText(disclaimer)
    }

    override fun setSubtitle(
        name: String
    ) {
        binding.toolbarBinding.amountText.text = name
    }

    override fun setAccountSummary(
        selectedAccountContentDescription: String
    ) {
        binding.cardView.contentDescription = selectedAccountContentDescription
    }

    override fun showWarningMessage(@StringRes title: Int) {
        val dialog = AlertDialog.Builder(this, StyleResources.alertDialogStyle)
            .setTitle(title)
            .setMessage(StringResources.warningMessage)
            .setPositiveButton(
                StringResources.confirmButton
            ) { _, _ ->
                presenter.onManagePayIdClicked()
            }
            .setNegativeButton(
                StringResources.cancelButton,
                null
            )
            .setCancelable(false)
            .show()

        // The message view exists only once show() has built the dialog, so the accessibility
        // description is applied afterwards. The ?. calls skip this if the view is not found.
        dialog?.findViewById<TextView>(android.R.id.message)
            ?.contentDescription = getString(StringResources.warningMessageDescription)
    }

    override fun showPayIdValue(payId: String, payIdContentDescription: String) {
        binding.toolbarBinding.apply {
            subtitleText.text = payId
            subtitleText.contentDescription = payIdContentDescription
        }
    }

    /**
     * Sets only the visible footer text. What TalkBack reads for the footer comes from
     * setFormattedValue.
     */
    override fun setPayIdValue(statusMessage: String?) {
        binding.footerText.text = statusMessage
    }

    /**
     * Changes what TalkBack reads for the footer and leaves the visible text unchanged.
     */
    override fun setFormattedValue(statusMessage: String) {
        binding.footerText.contentDescription = statusMessage
    }

    override fun showPayIdDetails() {
        binding.relativeLayout.setVisibility(View.VISIBLE)
    }

    override fun setTitle(
        toolbarTitle: String
    ) {
        supportActionBar?.title = toolbarTitle
    }

    override fun showPayIdType(
        type: String,
        @DrawableRes iconId: Int
    ) {
        binding.toolbarBinding.apply {
            // The arguments are left, top, right and bottom, so the icon sits above the type
            // label. A value of 0 means no drawable on that side.
            noteText.setCompoundDrawablesWithIntrinsicBounds(
                0, iconId, 0, 0
            )
            noteText.text = type
        }
    }

    override fun setStatusText(@DrawableRes iconId: Int) {
        binding.imageView.setImageResource(iconId)
    }

    /**
     * Makes the banner visible. Its contents come from showLinkedAccount.
     */
    override fun clearDetails() {
        binding.banner.setVisibility(View.VISIBLE)
    }

    override fun showLinkedAccount(
        payIdAccount: PayIdAccount
    ) {
        binding.banner.apply {
            reset()
            titleText = payIdAccount.name
            icon = getDrawable(payIdAccount.accountIcon)
            // A single subtitle row holds the BSB and the account number. The number uses its
            // display form and falls back to the raw value only when display is null; for example,
            // display null and value 12345678 shows 12345678.
            addSubtitles(
                ItemDetails
                .SubtitleItem(
                    false,
                    listOf(
                        payIdAccount.bsb,
                        payIdAccount.number.display ?: payIdAccount.number.value
                    ),
                    false
                )
            )
        }
    }

    override fun showLinkedAccountSuccess(
        title: String,
        detail: String,
        titleContentDescription: String
    ) {
        val bind = ScrollButtonBinding.inflate(layoutInflater)
        bind.apply {
            secondaryText.text = title
            icon.contentDescription = titleContentDescription
            secondaryText.contentDescription = titleContentDescription
            primaryText.text = detail
            primaryText.contentDescription = detail
        }
        // setCancelable(false) is not called here, so the dialog keeps the default cancelable
        // behaviour and can close without calling reloadPayIds.
        val dialog = AlertDialog.Builder(this, StyleResources.alertDialogStyle)
            .setView(bind.scrollContent)
            .show()
        // The listener is set after show() so it can refer to the returned dialog. It dismisses
        // the dialog first and then asks the presenter to reload.
        bind.actionButton.setOnClickListener {
            DialogDismisser.dismiss(dialog)
            presenter.reloadPayIds()
        }
    }

    override fun showOtpLinkedSuccess() {
        // Stored in progressDialog so the next hideProgress, or onDestroy, also dismisses this
        // message.
        progressDialog = MessageToast(this).setBodyText(getString(StringResources.linkingAccountMessage))
            .setCancelable(false)
            .show()
    }

    override fun showMoreOptions() {
        // Enabling the card lets the click listener set in onCreate fire.
        binding.cardView.setEnabled(true)
    }

    override fun hideManageButton() {
        // Disabling the card stops its click listener from firing.
        binding.cardView.setEnabled(false)
    }

    override fun showRegisterButton() {
        // Hides the content layout; showManageButton does the reverse.
        binding.contentLayout.visibility = View.GONE
    }

    override fun showManageButton() {
        binding.contentLayout.visibility = View.VISIBLE
    }

    override fun showMaskedAccounts(title: String, detail: String) {
        // Close is the only button, and it always triggers presenter.reloadPayIds.
        AlertDialog.Builder(this, StyleResources.alertDialogStyle)
            .setTitle(title)
            .setMessage(detail)
            .setPositiveButton(
                StringResources.closeButton
            ) { _, _ ->
                presenter.reloadPayIds()
            }
            .setCancelable(false)
            .show()
    }

    override fun navigateBack() {
        finish()
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be inflated before anything below touches binding.
        binding = ManageRegisteredPayIdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUpIcon)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
            title = getString(StringResources.manageTitle)
        }
        binding.manageRegisteredPayIdDisclaimer.setHtmlLinkText(
            getString(StringResources.disclaimerText)
        )
        // The TalkBack state is read at tap time, not once at creation.
        binding.button.setOnClickListener {
            presenter.showWarning(
                isTalkBackEnabled()
            )
        }

        binding.cardView.setOnClickListener { presenter.refreshRegistrationState() }
        // Called before the PayID extra is read and bound.
        presenter.showOtpSuccessBanner(
            isTalkBackEnabled()
        )

        // Uses the same API-level split as the launchers. A missing extra leaves the screen
        // unbound.
        val payIdItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("payid_alias_item", PayIdListItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("payid_alias_item") as PayIdListItem?
        }
        if (payIdItem != null) {
            presenter.bindRegisteredPayId(payIdItem)
        }

        // System back is handled by the presenter, same as the toolbar's up button.
        addBackCallback {
            presenter.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Dismisses any dialog still held before the activity is torn down.
        hideProgress()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the up tap as handled, so default up navigation does not also
            // run. Other items go to the superclass.
            android.R.id.home -> {
                presenter.onBackPressed()
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
