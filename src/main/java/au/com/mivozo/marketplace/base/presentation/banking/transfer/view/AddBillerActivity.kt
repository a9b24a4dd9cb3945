/*
 * Runs the form screen for adding a biller, where the user enters a biller code, a customer
 * reference and a nickname. Every field change goes to the injected presenter, which validates,
 * looks up and saves the biller, then calls back into the display and router methods here.
 * onCreate inflates the form, passes the two launch extras to the presenter and wires listeners
 * that each re-read all three fields. The dialog fields keep the open progress dialogs so they can
 * be dismissed later, including in onDestroy. A saved biller leaves through the result intent, and
 * the caller reads it back with getSavedBiller.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import javax.inject.Inject
import app.account.biller.Biller2 as Biller
import app.account.biller.BillerData
import app.account.biller.BillerWithMessage
import app.payments.model.Biller as SavedBiller
import app.biller.add.AddBillerPresenter
import app.contract.SavablePresenter
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.receipt.BankingNavigator
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.binding.BillerFormBinding
import app.ui.snackbar.SnackbarHelper
import accessibility.ColorRes2
import chat.navigation.ChatNavigator
import solrenia.SolreNiaItem
import unnamed.DialogDismisser
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import au.com.mivozo.marketplace.common.presentation.widget.validation.attachAllToScrollView

class AddBillerActivity :
    AddBillerActivityBase(), AddBillerPresenter.Display, AddBillerPresenter.Router {

    /**
     * Builds the launch intent and reads the result; its extra keys must match the ones read in
     * onCreate and written in openBillerDetails.
     */
    companion object IntentFactory {

        /**
         * With the defaults, the intent asks to save to the address book and carries a null
         * disclaimer.
         */
        fun createIntent(
            context: Context,
            saveAddressBook: Boolean = true,
            billerDisclaimerItem: SolreNiaItem? = null
        ): Intent {
            return Intent(context, AddBillerActivity::class.java)
                .putExtra(
                    "extra_save_address_book",
                    saveAddressBook
                ).putExtra(
                    "biller_disclaimer",
                    billerDisclaimerItem
                )
        }

        /**
         * Returns null when the intent is null or has no saved-biller extra, such as when the
         * screen was closed without openBillerDetails running.
         */
        fun getSavedBiller(intIntent: Intent?): SavedBiller? =
            intIntent?.let {
                // The typed getSerializableExtra exists only from API 33
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializableExtra("intent saved biller", SavedBiller::class.java)
                } else {
                    // The nullable cast makes a missing extra give null rather than throw.
                    it.getSerializableExtra("intent saved biller") as SavedBiller?
                }
            }

        /**
         * Snapshots the three fields in the order code, reference, nickname. It reads binding, so
         * it works only after onCreate has set it.
         */
        private fun AddBillerActivity.readFormValues(): BillerData {
            return BillerData(
                binding.billerCodeEditText.text.toString(),
                binding.customReferenceNumberEditText.text.toString(),
                binding.nickNameEditText.text.toString()
            )
        }

    }


    @Inject
    lateinit var presenter: AddBillerPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Assigned in onCreate, and every display callback touches it, so a callback before onCreate
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: BillerFormBinding
    /**
     * Each holds the dialog currently shown, or whatever DialogDismisser.dismiss returns once it
     * is hidden.
     */
    private var addingBillerDialog: AlertDialog? = null
    private var progressDialog: AlertDialog? = null

    /**
     * The presenter also serves as the navigator, so navigation requests go through the same
     * object as form logic.
     */
    override val navigator: BankingNavigator
        get() = presenter

    override fun getInstanceSaver(): SavablePresenter = presenter

    override fun setupViews() {
        // The casts choose which interface each parameter receives; this activity implements both.
        presenter.attach(this as AddBillerPresenter.Display, this as AddBillerPresenter.Router)
    }

    override fun onDestroy() {
        // Dismisses any dialog still showing before the activity is torn down, so none outlives
        // its window.
        hideProgress()
        hideAddBillerProgress()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillerFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.ic_arrow_back)
            setHomeActionContentDescription(StringResources.back_button_content_description)
        }

        intent?.let {
            // The save flag defaults to true, as in createIntent, and the disclaimer is null when
            // absent.
            presenter.showLoadingState(
                it.getBooleanExtra(
                    "extra_save_address_book",
                    true
                ),
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializableExtra("biller_disclaimer", SolreNiaItem::class.java)
                } else {
                    it.getSerializableExtra("biller_disclaimer") as SolreNiaItem?
                }
            )
        }

        listOf(
            binding.billerCodeInputLayout,
            binding.customReferenceNumberInputLayout,
            binding.nickNameInputLayout
        ).attachAllToScrollView(binding.scrollView)

        // Each listener sends a full snapshot of the form rather than only the changed field, so
        // the presenter always sees the current values of all three.
        binding.billerCodeEditText.setValidationChangeListener {
            presenter.onBillerFound(readFormValues())
        }
        binding.billerCodeEditText.setOnFocusChangedListener {
            // The focus state from the callback is passed through as the first argument.
            presenter.onBillerCodeChanged(it, readFormValues())
        }
        binding.customReferenceNumberEditText.setValidationChangeListener {
            presenter.onCustomerReferenceChanged(readFormValues())
        }
        binding.customReferenceNumberEditText.setOnFocusChangedListener {
            presenter.updateBillerData(it, readFormValues())
        }
        binding.nickNameEditText.setValidationChangeListener {
            presenter.onNicknameChanged(readFormValues())
        }
        binding.nickNameEditText.setOnFocusChangedListener {
            presenter.onBillerNicknameChanged(it, readFormValues())
        }
        // The switch's checked state mirrors the presenter's pending nickname-clear flag.
        binding.optionSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.setPendingNicknameClear(isChecked)
        }
        binding.actionButton.setOnClickListener {
            presenter.onShow()
        }

        // Sends the starting switch state once. The listener above fires only on later changes,
        // and any toggling done while showLoadingState ran happened before that listener existed.
        presenter.setPendingNicknameClear(binding.optionSwitch.isChecked)

    }

    /**
     * Fills the banner with the item's title and a single subtitle line from its message, then
     * shows it.
     */
    override fun showError(solreNiaItem: SolreNiaItem) {
        binding.circleBanner.bindItem(
            ItemDetails(
                ResourceIds.disclaimerIcon,
                ColorRes2.textSubduedHero,
                solreNiaItem.title,
                false,
                subtitle = ItemDetails.SubtitleItem(
                    true,
                    listOf(solreNiaItem.message),
                    true,
                    ColorRes2.textSubduedHero,
                    StyleResources.bodyTextAppearance
                )
            )
        )
        binding.circleBanner.isVisible = true
    }

    override fun showLoading() {
        // Showing checks the switch and hiding unchecks it. Once the listener is attached, each
        // change also updates the presenter's pending flag.
        binding.optionSwitch.visibility = android.view.View.VISIBLE
        binding.optionSwitch.isChecked = true
    }

    override fun hideLoading() {
        binding.optionSwitch.visibility = android.view.View.GONE
        binding.optionSwitch.isChecked = false
    }

    override fun showProgress() {
        // Not cancelable, so the user can't dismiss it while the presenter's work is running.
        progressDialog = MessageAlertBuilder(this)
            .setCancelable(false)
            .show()
    }

    override fun hideProgress() {
        progressDialog = DialogDismisser.dismiss(progressDialog)
    }

    override fun hideAddBillerProgress() {
        addingBillerDialog = DialogDismisser.dismiss(addingBillerDialog)
    }

    override fun showAddBillerProgress() {
        addingBillerDialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.saving_changes_message))
            .setCancelable(false)
            .show()
    }

    /**
     * The biller already exists. OK opens that biller through the presenter, and Cancel just
     * leaves the user on the form.
     */
    override fun showBillerDetails(biller: Biller) {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.biller_already_added_title)
            .setMessage(StringResources.biller_already_added_message)
            .setCancelable(false)
            .setPositiveButton(StringResources.okButton) { _, _ ->
                presenter.navigateToBiller(biller)
            }
            .setNegativeButton(StringResources.cancelButton, null)
            .show()
    }

    override fun showCustomerReferenceErrors(errorList: List<Int>) {
        binding.customReferenceNumberInputLayout.setOrClearErrors(errorList)
    }

    override fun showBillerCodeErrors(errorList: List<Int>) {
        binding.billerCodeInputLayout.setOrClearErrors(errorList)
    }

    override fun showNicknameErrors(errorList: List<Int>) {
        binding.nickNameInputLayout.setOrClearErrors(errorList)
    }

    override fun disableSubmit() {
        binding.actionButton.isEnabled = false
    }

    override fun enableSubmit() {
        binding.actionButton.isEnabled = true
    }

    /**
     * Shows the text as the error on the biller code field; showServiceUnavailable reuses this
     * path.
     */
    override fun showMessage(message: String) {
        binding.billerCodeInputLayout.setSingleErrorMessage(message)
    }

    override fun navigateBack() {
        // Closes this activity and the ones below it in the same task that share its affinity.
        finishAffinity()
    }

    override fun clearNicknameField() {
        // Clears the helper text on the biller code field that showNickname sets.
        binding.billerCodeInputLayout.clearHelperText()
    }

    override fun showNickname(nickname: String) {
        binding.billerCodeInputLayout.setHelperText(nickname)
    }

    override fun navigateToSignIn(chatNavigator: ChatNavigator) {
        // Opens the FAQ through the navigator the presenter supplies.
        chatNavigator.navigateToFaq(this)
    }

    override fun showCustomerReferenceNotFound() {
        // An indefinite snackbar stays until the user acts on it or dismisses it.
        snackbarComponent.showIndefinite(
            binding.scrollView,
            StringResources.could_not_verify_crn_message,
            actionText = StringResources.generic_action_label
        )
    }

    override fun showBillerNotFound() {
        snackbarComponent.showIndefinite(
            binding.scrollView,
            StringResources.biller_could_not_be_validated,
            actionText = StringResources.generic_action_label
        )
    }

    override fun showGenericError() {
        // Yes retries the biller name lookup, and No asks the presenter to navigate back.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.save_biller_error_title)
            .setMessage(StringResources.save_biller_error_message)
            .setCancelable(false)
            .setPositiveButton(StringResources.generic_confirm_button) { _, _ ->
                presenter.retryFindBillerName()
            }
            .setNegativeButton(StringResources.generic_no_button) { _, _ ->
                presenter.navigateBack()
            }
            .show()
    }

    /**
     * The only way out is OK, which opens the given biller.
     */
    override fun showErrorMessage(title: String, message: String, biller: Biller) {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(StringResources.okButton) { _, _ ->
                presenter.navigateToBiller(biller)
            }
            .show()
    }

    override fun showServiceUnavailable() {
        showMessage(getString(StringResources.service_unavailable_message))
    }

    /**
     * The dialog body comes from the result's variableCRNMessage, and OK opens the biller it
     * holds.
     */
    override fun showBillerAdded(billerWithMessage: BillerWithMessage) {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.do_you_want_to_pay)
            .setMessage(billerWithMessage.variableCRNMessage)
            .setCancelable(false)
            .setPositiveButton(StringResources.okButton) { _, _ ->
                presenter.navigateToBiller(billerWithMessage.biller)
            }
            .show()
    }

    override fun showBillerCreated(biller: Biller) {
        // Navigation to the new biller runs when the toast is dismissed, not when it appears.
        MessageToast(this).setDismissAction {
            presenter.navigateToBiller(biller)
        }.setBodyText(getString(StringResources.biller_created_message))
            .setCancelable(false)
            .show()
    }

    override fun openBillerDetails(biller: SavedBiller) {
        // Returns the biller to the caller under the key that getSavedBiller reads, then closes
        // this screen.
        setResult(
            RESULT_OK,
            Intent(this, AddBillerActivity::class.java).putExtra("intent saved biller", biller)
        )
        finish()
    }


}
