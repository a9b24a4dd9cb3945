/*
 * Hosts a form for a payee's account name, BSB and account number, and passes every user action to
 * an injected AddPayeePresenter, which answers through this activity's view and router callbacks.
 * Each listener captures all three fields and the save switch as one FormData through
 * currentFormData, so the presenter always receives the whole form rather than a single field.
 * Launch options arrive as intent extras built by createIntent, and a saved payee leaves as a
 * result extra read by payeeFromIntent, so both sides must use the same keys. Two progress dialogs
 * are kept in fields so later calls, including onDestroy, can dismiss them.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import accessibility.ColorRes2
import app.biller.add.AddPayeePresenter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView
import app.contract.SavablePresenter
import app.ui.binding.AccountFormBinding
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import javax.inject.Inject
import chat.navigation.ChatNavigator
import solrenia.SolreNiaItem
import app.payments.model.PayeeAccountDetails
import app.receipt.BankingNavigator
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper
import unnamed.DialogDismisser

@StabilityInferred(parameters = 0)
class AddPayeeActivity : AddPayeeActivityBase(), AddPayeePresenter.AddPayeeView,
    AddPayeePresenter.PayeeRouter {

    @Inject
    lateinit var presenter: AddPayeePresenter

    /**
     * Saving instance state and banking navigation are both delegated to the presenter object
     * rather than handled here.
     */
    override fun getInstanceSaver(): SavablePresenter = presenter
    override val navigator: BankingNavigator
        get() = presenter

    private lateinit var binding: AccountFormBinding
    /**
     * Null until a save progress dialog is first shown; stored so hideProgress can dismiss that
     * same dialog.
     */
    private var saveProgressDialog: AlertDialog? = null
    /**
     * Kept separate from the save dialog so a lookup dialog and a save dialog can be shown and
     * hidden on their own.
     */
    private var lookupProgressDialog: AlertDialog? = null

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Built anew on every call, so each listener sends the values as they are at that moment, not
     * an earlier copy.
     */
    private fun currentFormData() = AddPayeePresenter.FormData(
        accountName = binding.accountName.getValueAsString(),
        bsb = binding.bsb.getValueAsString(),
        accountNumber = binding.accountNumber.getValueAsString(),
        saveToAddress = binding.switchCompat.isChecked
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so any callback that reaches it before this assignment would throw.
        binding = AccountFormBinding.inflate(layoutInflater)
        val content = binding.root
        setContentView(content)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        val formInputFields = listOf(
            binding.accountNameLayout,
            binding.bsbLayout,
            binding.accountNumberLayout
        )
        formInputFields.attachAllToScrollView(binding.contentScroll)

        // A validation change in any field sends the full form, so the presenter can check the
        // whole form and not only the edited field.
        binding.accountName.setValidationChangeListener { presenter.onFormDataUpdated(currentFormData()) }
        // The focus listener passes its boolean through unchanged, together with a fresh form
        // snapshot.
        binding.accountName.setOnFocusChangedListener { isChangeFocusTo -> presenter.onAccountNameChanged(currentFormData(), isChangeFocusTo) }
        binding.bsb.setValidationChangeListener { presenter.onFormDataUpdated(currentFormData()) }
        binding.bsb.setOnFocusChangedListener { isChangeFocusTo -> presenter.onAccountNumberChanged(currentFormData(), isChangeFocusTo) }
        binding.accountNumber.setValidationChangeListener { presenter.onFormDataUpdated(currentFormData()) }
        binding.accountNumber.setOnFocusChangedListener { isChangeFocusTo -> presenter.onBsbChanged(currentFormData(), isChangeFocusTo) }

        // Save sends the same snapshot; whether the button can be pressed is set by
        // showValidationPassed and showValidationFailed.
        binding.saveButton.setOnClickListener { presenter.onSaveClicked(currentFormData()) }
        intent?.let {
            // When the extras are missing, saving defaults to true and the disclaimer to null,
            // which matches the defaults in createIntent.
            presenter.onSavingStateChanged(
                it.getBooleanExtra("extra_save_address_book", true),
                // The typed getSerializableExtra overload is only available from API 33.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializableExtra("payee_disclaimer", SolreNiaItem::class.java)
                } else {
                    it.getSerializableExtra("payee_disclaimer") as SolreNiaItem?
                }
            )
        }
    }

    override fun setupViews() {
        // The explicit casts pick which interface fills each parameter, because this activity
        // implements both.
        presenter.attach(this as AddPayeePresenter.AddPayeeView, this as AddPayeePresenter.PayeeRouter)
    }

    override fun onDestroy() {
        // Both dialogs are dismissed before super.onDestroy so that neither stays attached to a
        // window that is going away.
        hideLookupProgress()
        hideProgress()
        super.onDestroy()
    }

    override fun showValidationFailed() {
        binding.saveButton.isEnabled = false
    }

    override fun showValidationPassed() {
        binding.saveButton.isEnabled = true
    }

    override fun showSaveSuccess() {
        // The toast cannot be cancelled, so the presenter learns of the outcome only through
        // onConfirmed once the toast dismisses after its timeout.
        MessageToast(this)
            .setBodyText(getString(StringResources.payeeAddedMessage))
            .setAlertTimeout()
            .setDismissAction { presenter.onConfirmed() }
            .setCancelable(false)
            .show()
    }

    override fun showBsbInfo(financialInstitutionName: String) {
        binding.bsbLayout.setHelperMessage(financialInstitutionName)
    }

    override fun showLoading() {
        // The checked state set here is the value that currentFormData sends as saveToAddress, so
        // showing the switch also turns saving on.
        binding.switchCompat.visibility = View.VISIBLE
        binding.switchCompat.isChecked = true
    }

    override fun hideSavingState() {
        // Hiding the switch also unchecks it, so any later form snapshot reports saveToAddress as
        // false.
        binding.switchCompat.visibility = View.GONE
        binding.switchCompat.isChecked = false
    }

    override fun showDialog(solreNiaItem: SolreNiaItem) {
        // Shows the item's title and message in the banner, collapsed, with the message allowed to
        // wrap onto several lines.
        binding.banner.visibility = View.VISIBLE
        binding.banner.bindItem(
            item = ItemDetails(
                iconRes = ResourceIds.disclaimerIcon,
                iconColorRes = ColorRes2.textSubduedHero,
                title = solreNiaItem.title,
                isExpanded = false,
                subtitle = ItemDetails.SubtitleItem(
                    true,
                    subtitles = listOf(solreNiaItem.message),
                    isMultipleLineSubtitles = true,
                    overrideSubtitleColour = ColorRes2.textSubduedHero,
                    overrideSubtitleStyle = StyleResources.bodyTextAppearance,
                ),
            )
        )
    }

    override fun clearErrors() {
        binding.bsbLayout.clearHelperText()
    }

    override fun showBsbErrors(errors: List<Int>) =
        binding.bsbLayout.setOrClearErrors(errors)

    override fun showAccountNumberEmpty() =
        binding.accountNumberLayout.setOrClearErrors(emptyList())

    override fun showSessionExpired() {
        binding.bsbLayout.setSingleErrorMessage(getString(StringResources.bsbErrorMessage))
    }

    override fun showGenericError() {
        // The dialog cannot be cancelled, so the user must choose OK, which calls
        // onResultDismissed, or Cancel, which calls onCancel.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.genericErrorTitle)
            .setMessage(getString(StringResources.genericErrorMessage))
            .setPositiveButton(StringResources.okButton) { _, _ -> presenter.onResultDismissed() }
            .setNegativeButton(StringResources.cancelButton) { _, _ -> presenter.onCancel() }
            .setCancelable(false)
            .show()
    }

    override fun navigateToSignIn(contextExtensionsRouterComponent: ChatNavigator) {
        // Only forwards this activity as the context to the navigator passed in.
        contextExtensionsRouterComponent.navigateToFaq(this)
    }

    override fun showMessage(errorMessage: String) {
        binding.bsbLayout.setSingleErrorMessage(errorMessage)
    }

    override fun showNetworkError() {
        // An indefinite snackbar stays on screen until the user acts on it or it is replaced.
        snackbarComponent.showIndefinite(
            view = binding.contentScroll,
            text = StringResources.networkErrorMessage,
            actionText = StringResources.snackbarActionText
        )
    }

    override fun showTimeout() {
        snackbarComponent.showIndefinite(
            view = binding.contentScroll,
            text = StringResources.timeoutErrorMessage,
            actionText = StringResources.snackbarActionText,
        )
    }

    override fun showAccountNumberErrors(errors: List<Int>) =
        binding.accountNumberLayout.setOrClearErrors(errors)

    override fun showAccountNameErrors(errors: List<Int>) =
        binding.accountNameLayout.setOrClearErrors(errors)

    override fun showPayeeSummary(payee: PayeeAccountDetails) {
        // The extra key "payee" must match the key that payeeFromIntent reads; the activity then
        // finishes, returning RESULT_OK to the caller.
        setResult(Activity.RESULT_OK, Intent(this, AddPayeeActivity::class.java).putExtra("payee", payee))
        finish()
    }

    override fun showUnknownError() {
        // The dialog cannot be cancelled; Retry calls onRetry and Back calls goBack.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.unknownErrorTitle)
            .setMessage(getString(StringResources.unknownErrorMessage))
            .setPositiveButton(StringResources.retryButton) { _, _ -> presenter.onRetry() }
            .setNegativeButton(StringResources.backButton) { _, _ -> presenter.goBack() }
            .setCancelable(false)
            .show()
    }

    override fun showErrorMessage(errorTitle: String, errorMessage: String?) {
        // errorMessage may be null, in which case the dialog shows only the title and the OK
        // button, which calls onFinish.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(errorTitle)
            .setMessage(errorMessage)
            .setPositiveButton(StringResources.okButton) { _, _ -> presenter.onFinish() }
            .setCancelable(false)
            .show()
    }

    override fun showPayeeForm() {
        // This non-cancelable dialog is stored as the lookup progress so that hideLookupProgress
        // can dismiss it later.
        lookupProgressDialog = MessageAlertBuilder(this)
            .setCancelable(false)
            .show()
    }

    override fun returnToPrevious() {
        // Finishes this activity and every activity below it in the task that shares its affinity,
        // not only this screen.
        finishAffinity()
    }

    override fun hideLookupProgress() {
        // Stores whatever the dismiss helper returns back into the field, so the field always
        // reflects the result of that call.
        lookupProgressDialog = DialogDismisser.dismiss(lookupProgressDialog)
    }

    override fun showSaveProgress() {
        saveProgressDialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.savingPayeeMessage))
            .setCancelable(false)
            .show()
    }

    override fun hideProgress() {
        // Uses the same pattern as hideLookupProgress, applied to the save dialog, and is safe to
        // call from onDestroy whether or not a dialog is showing.
        saveProgressDialog = DialogDismisser.dismiss(saveProgressDialog)
    }

    override fun showBsbEmpty() {
        binding.bsbLayout.setOrClearErrors(emptyList())
    }

    override fun showAccountNameEmpty() {
        binding.accountNameLayout.setOrClearErrors(emptyList())
    }

    override fun clearBsbInfo() {
        binding.bsbLayout.setOrClearErrors(emptyList())
    }

    companion object {
        /**
         * These extra keys must stay identical to the ones read in onCreate, or the defaults there
         * are used instead.
         */
        fun createIntent(
            context: Context,
            saveToAddressBook: Boolean = true,
            solreNiaItem: SolreNiaItem? = null,
        ) = Intent(context, AddPayeeActivity::class.java)
            .putExtra("extra_save_address_book", saveToAddressBook)
            .putExtra("payee_disclaimer", solreNiaItem)

        fun payeeFromIntent(intent: Intent?): PayeeAccountDetails? {
            // Returns null when the intent is null or carries no "payee" extra.
            return intent?.run {
                // The typed getSerializableExtra overload is only available from API 33.
                if (Build.VERSION.SDK_INT >= 33) {
                    getSerializableExtra("payee", PayeeAccountDetails::class.java)
                } else {
                    getSerializableExtra("payee") as PayeeAccountDetails?
                }
            }
        }
    }
}
