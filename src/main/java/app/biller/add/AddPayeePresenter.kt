/*
 * Runs an add-payee form. It keeps the latest form values, checks account name, BSB and account
 * number through validation use cases, and looks up BSB details. It then either saves the payee or
 * goes straight to a summary screen. Every view callback replaces formData before validating.
 * onSaveClicked starts a BSB lookup when the current BSB has no matching result and sets
 * lookupPending, so the lookup success callback resumes the submit. The payee from submit or save
 * is kept in pendingPayee until one of the dismiss, finish or confirm callbacks navigates with it.
 * attach must run before any callback, because display and router are lateinit.
 */
package app.biller.add

import account.model.AccountNumber
import app.annotation.FieldAnnotation
import app.error.BaseError
import app.error.MediaFailure
import app.error.NoticeFailure
import app.error.OrderFailure
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import app.payments.model.PayeeAccountDetails
import app.receipt.BankingNavigator
import app.res.StringResources
import app.transfer.BsbInfoUseCase
import app.transfer.PayeeSaveUseCase
import app.transfer.ValidateAccountNameUseCase
import app.transfer.ValidateAccountNumberUseCase
import app.transfer.ValidateBsbUseCase
import app.transfer.mapper.TransferMappers
import au.com.mivozo.marketplace.base.domain.analytics.TransferAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import app.account.biller.PayeeAccount
import app.account.biller.PayeeDraft
import meltatec.MeltaTecContextChanger
import analytics.screens.AnalyticsScreen
import annotations.ObservedAnnotation
import chat.navigation.ChatNavigator
import solrenia.SolreNiaItem
import java.io.Serializable

class AddPayeePresenter(
    private val validateAccountNameUseCase: ValidateAccountNameUseCase,
    private val validateBsbUseCase: ValidateBsbUseCase,
    private val validateAccountNumberUseCase: ValidateAccountNumberUseCase,
    private val savePayeeUseCase: PayeeSaveUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val findBsbInfoUseCase: BsbInfoUseCase,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val contextExtensionsRouterComponent: ChatNavigator
) : BankingNavigator() {

    private lateinit var display: AddPayeeView
    private lateinit var router: PayeeRouter
    /**
     * True once a lookup has finished, whether it succeeded or failed. lookupBsb clears it, and so
     * does an invalid BSB. With lookedUpPayee it separates "finished with a payee" from "finished
     * without one".
     */
    @field:FieldAnnotation
    private var hasLookupResultFlag = false
    /**
     * Result of the latest successful lookup. lookupBsb sets it to null, and a failed lookup
     * leaves it null.
     */
    @field:FieldAnnotation
    private var lookedUpPayee: PayeeAccount? = null
    /**
     * Payee to show in the summary. submit builds it, and a successful save replaces it with the
     * payee the save returns.
     */
    @field:FieldAnnotation
    private var pendingPayee: PayeeAccount? = null
    // Set when a save is waiting for the BSB lookup to finish
    @field:FieldAnnotation
    private var lookupPending = false
    // Lets the next save go ahead without a new BSB lookup
    private var needsRevalidate = false
    /**
     * Replaced whole by each view callback. onSavingStateChanged changes only saveToAddress, and
     * only until the next callback replaces the object.
     */
    @field:FieldAnnotation
    private var formData: FormData = FormData("", "", "", true)
    /**
     * Formatted BSB last sent for lookup. It is compared with the current formattedBsb, so a
     * result for an older BSB does not count as a match.
     */
    @field:FieldAnnotation
    private var lastLookedUpBsb = ""
    /**
     * Sends lookup results to onFindBsbInfoSuccess or onFindBsbInfoFailure.
     */
    @field:ObservedAnnotation
    private var findBsbDisposables = SingleSubscriber(::onFindBsbInfoSuccess, ::onFindBsbInfoFailure)
    @field:ObservedAnnotation
    private var saveDisposables = SingleSubscriber(::onSavePayeeSuccess, ::onSavePayeeFailure)

    interface PayeeRouter {

        fun showPayeeSummary(payeeAccountDetails: PayeeAccountDetails)
        fun returnToPrevious()
        fun navigateToSignIn(navigator: ChatNavigator)
    }

    interface AddPayeeView {
        fun showDialog(solreNiaItem: SolreNiaItem)
        fun hideProgress()
        fun showLoading()
        fun showBsbInfo(name: String)
        fun showPayeeForm()
        fun hideLookupProgress()
        fun hideSavingState()
        fun clearBsbInfo()
        fun showSessionExpired()
        fun showUnknownError()
        fun showTimeout()
        fun showGenericError()
        fun showNetworkError()
        fun showValidationPassed()
        fun showValidationFailed()
        fun showBsbErrors(errorIds: List<Int>)
        fun showBsbEmpty()
        fun showAccountNameErrors(errorIds: List<Int>)
        fun showAccountNameEmpty()
        fun showAccountNumberErrors(errorIds: List<Int>)
        fun showAccountNumberEmpty()
        fun showMessage(message: String)
        fun clearErrors()
        fun showSaveProgress()
        fun showSaveSuccess()
        fun showErrorMessage(title: String, message: String?)
    }

    /**
     * Immutable apart from saveToAddress, so formattedBsb is worked out once, at construction.
     */
    data class FormData(
        val accountName: String,
        val bsb: String,
        val accountNumber: String,
        var saveToAddress: Boolean
    ) : Serializable {
        // BSB in "xxx-xxx" form
        val formattedBsb = if (!bsb.contains('-', true)) {
            // Adds a dash after each group of three characters that is not at the end. For
            // example, "123456" becomes "123-456" and "12345" becomes "123-45". Input that already
            // contains a dash is left as it is.
            bsb.replace(Regex(".{3}(?!$)"), "$0-")
        } else {
            bsb
        }
    }

    /**
     * A save waiting on this lookup goes ahead only if the result is for the BSB now in the form.
     * Otherwise the fields are revalidated with their error messages held back. lookupPending is
     * still set here, because doAfterTerminate clears it only after the result has reached this
     * callback.
     */
    private fun onFindBsbInfoSuccess(payeeAccount: PayeeAccount) {
        hasLookupResultFlag = true
        lookedUpPayee = payeeAccount
        val payeeName = payeeAccount.name
        display.showBsbInfo(payeeName)
        if (lookupPending && isLookupMatched()) {
            submit()
        } else {
            updateValidation(true, true, true)
        }
    }

    /**
     * Maps the failure type to a view message, or sends OrderFailure to sign-in. The first
     * matching branch wins.
     */
    private fun onSavePayeeFailure(throwable: Throwable) {
        display.hideProgress()
        when (throwable) {
            is NoticeFailure -> display.showTimeout()
            is XmlFailure -> display.showNetworkError()
            is OrderFailure -> router.navigateToSignIn(contextExtensionsRouterComponent)
            is BaseError -> display.showErrorMessage(throwable.title, throwable.message)
            else -> display.showGenericError()
        }
    }

    /**
     * The summary is not opened here. It waits for onResultDismissed, onFinish or onConfirmed.
     */
    private fun onSavePayeeSuccess(payeeAccount: PayeeAccount) {
        pendingPayee = payeeAccount
        display.hideProgress()
        display.showSaveSuccess()
    }

    private fun navigateToSummary() {
        // Does nothing while pendingPayee is null.
        pendingPayee?.let(TransferMappers::toPayee)?.let(router::showPayeeSummary)
    }

    private fun savePayee() {
        // The draft carries the BSB as typed, not formattedBsb.
        val payeeDraft = PayeeDraft(formData.accountName, formData.bsb, formData.accountNumber)
        savePayeeUseCase.savePayee(payeeDraft)
            .doOnSubscribe { display.showSaveProgress() }
            .also(saveDisposables::subscribe)
    }

    // Returns true when the account name has no validation errors
    private fun validateAccountName(skipErrorMessage: Boolean) = with(formData) {
        val errors = validateAccountNameUseCase.validateAccountName(accountName)
        val isValid = errors.isEmpty()
        if (isValid) {
            display.showAccountNameEmpty()
        } else if (!skipErrorMessage) {
            // Each error becomes the same string resource, so the list has one entry per error.
            display.showAccountNameErrors(errors.map { StringResources.invalidAccountName })
        }
        isValid
    }

    // Returns true when the account number has no validation errors
    private fun validateAccountNumber(skipErrorMessage: Boolean) = with(formData) {
        val errors = validateAccountNumberUseCase.validateAccountNumber(accountNumber)
        val isValid = errors.isEmpty()
        if (isValid) {
            display.showAccountNumberEmpty()
        } else if (!skipErrorMessage) {
            display.showAccountNumberErrors(errors.map { StringResources.invalidAccountNumber })
        }
        isValid
    }

    /**
     * Runs validation with error messages shown. Nothing happens if any field fails.
     */
    private fun submit() {
        if (updateValidation(false, false, false)) {
            // A payee built with a lookup result copies its selected and enabled values. Otherwise
            // only the three form fields are used.
            val payee = if (isReadyToSave()) {
                PayeeAccount(
                    formData.formattedBsb,
                    AccountNumber(formData.accountNumber),
                    formData.accountName,
                    lookedUpPayee?.selected!!,
                    lookedUpPayee?.enabled!!
                )
            } else {
                PayeeAccount(
                    formData.formattedBsb,
                    AccountNumber(formData.accountNumber),
                    formData.accountName
                )
            }

            pendingPayee = payee
            // If saveToAddress is off, the save step is skipped and the summary opens straight
            // away.
            if (formData.saveToAddress) savePayee() else navigateToSummary()
        }
    }

    // Returns true when the BSB has no validation errors; an invalid BSB drops the last lookup
    private fun validateBsb(skipErrorMessage: Boolean) = with(formData) {
        val errors = validateBsbUseCase.validateBsb(bsb)
        val isValid = errors.isEmpty()
        if (isValid) {
            // When the lookup for this BSB has failed, the empty state is not shown, so the lookup
            // failure stays visible.
            if (!isPendingLookup()) display.showBsbEmpty()
        } else {
            // Forgetting the last lookup makes isLookupMatched false, so the next save starts a
            // fresh lookup.
            lastLookedUpBsb = ""
            hasLookupResultFlag = false
            display.clearErrors()
            if (!skipErrorMessage) {
                display.showBsbErrors(errors.map { StringResources.invalidBsb })
            }
        }
        isValid
    }

    private fun updateValidation(
        accountNameResult: Boolean,
        bsbResult: Boolean,
        accountNumberResult: Boolean
    ): Boolean {
        // Each validator is called before its && check, so all three fields get their messages.
        // The results chain together: if the name is invalid but the BSB and number are valid, the
        // BSB and number results still come out false and validation fails.
        val accountNameValidationResult = validateAccountName(accountNameResult)
        val bsbValidationResult = validateBsb(bsbResult) && accountNameValidationResult
        val accountNumberValidationResult = validateAccountNumber(accountNumberResult) && bsbValidationResult

        return if (accountNumberValidationResult) {
            display.showValidationPassed()
            true
        } else {
            display.showValidationFailed()
            false
        }
    }

    /**
     * Clears the old result before the request starts, so isLookupMatched stays false until this
     * lookup answers. Progress is hidden and lookupPending is cleared once the lookup ends either
     * way.
     */
    private fun lookupBsb() {
        display.clearBsbInfo()
        display.clearErrors()
        lastLookedUpBsb = formData.formattedBsb
        hasLookupResultFlag = false
        lookedUpPayee = null
        findBsbInfoUseCase.findBsbInfo(lastLookedUpBsb)
            .doAfterTerminate {
                display.hideLookupProgress()
                lookupPending = false
            }.also(findBsbDisposables::subscribe)
    }

    /**
     * Marking the lookup as finished while lookedUpPayee stays null is what makes isPendingLookup
     * true for this BSB.
     */
    private fun onFindBsbInfoFailure(throwable: Throwable) {
        hasLookupResultFlag = true
        when (throwable) {
            is NoticeFailure -> display.showTimeout()
            is XmlFailure -> display.showNetworkError()
            is OrderFailure -> router.navigateToSignIn(contextExtensionsRouterComponent)
            is BaseError -> display.showMessage(throwable.title)
            is MediaFailure -> {
                // Lets the next save submit without another lookup, and onSaveClicked then clears
                // the flag.
                needsRevalidate = true
                display.showSessionExpired()
            }
            else -> display.showUnknownError()
        }
    }

    /**
     * Passing true for each field keeps error messages hidden, so only the overall passed or
     * failed state changes.
     */
    fun onFormDataUpdated(formData: FormData) {
        this.formData = formData
        updateValidation(
            accountNameResult = true,
            bsbResult = true,
            accountNumberResult = true
        )
    }

    fun onAccountNameChanged(formData: FormData, skipErrorMessage: Boolean) {
        this.formData = formData
        if (!skipErrorMessage) validateAccountName(false)
    }

    fun onBsbChanged(formData: FormData, skipErrorMessage: Boolean) {
        this.formData = formData
        if (!skipErrorMessage) validateAccountNumber(false)
    }

    fun onAccountNumberChanged(formData: FormData, skipErrorMessage: Boolean) {
        this.formData = formData
        if (!skipErrorMessage) {
            // A lookup starts only for a BSB that passes validation.
            if (validateBsb(false)) {
                refreshBsbInfo()
            }
        }
    }

    fun onSaveClicked(formData: FormData) {
        this.formData = formData
        // With no matching lookup result, a lookup starts and lookupPending is set so
        // onFindBsbInfoSuccess can finish the submit. The flag is set after refreshBsbInfo, and
        // before any result comes back through the subscriber.
        if (!isLookupMatched() && !needsRevalidate) {
            display.showPayeeForm()
            refreshBsbInfo()
            lookupPending = true
        } else {
            needsRevalidate = false
            submit()
        }
    }

    /**
     * The dialog is shown only when a non-null item is passed, whatever the checkbox state.
     */
    fun onSavingStateChanged(isSaveToAddressChecked: Boolean, solreNiaSpec: SolreNiaItem?) {
        display.run {
            if (isSaveToAddressChecked) {
                showLoading()
            } else {
                hideSavingState()
            }
            formData.saveToAddress = isSaveToAddressChecked
            solreNiaSpec?.let {
                showDialog(it)
            }
        }
    }

    fun onRetry() {
        refreshBsbInfo()
    }

    fun goBack() {
        router.returnToPrevious()
    }

    /**
     * The analytics screen context is changed on every resume, and both subscribers are asked to
     * resubscribe.
     */
    override fun onResume() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_ADD_PAYEE)
        saveDisposables.subscribeIfNeeded()
        findBsbDisposables.subscribeIfNeeded()
    }

    override fun onPause() {
        display.hideProgress()
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_OTHERS_ADD_PAYEE)
    }

    /**
     * Must be called before any other callback, since display and router are lateinit and reading
     * them earlier throws.
     */
    fun attach(
        display: AddPayeeView,
        router: PayeeRouter
    ) {
        this.display = display
        this.router = router
    }

    /**
     * onResultDismissed, onFinish and onConfirmed all open the summary with the current
     * pendingPayee.
     */
    fun onResultDismissed() {
        navigateToSummary()
    }

    fun onCancel() {}

    fun onFinish() {
        navigateToSummary()
    }

    fun onConfirmed() {
        navigateToSummary()
    }

    private fun refreshBsbInfo() {
        lookupBsb()
    }

    /**
     * True when the lookup for the current BSB has finished without a payee, which means it
     * failed.
     */
    private fun isPendingLookup() = lastLookedUpBsb == formData.formattedBsb && hasLookupResultFlag && lookedUpPayee == null

    /**
     * True when the lookup for the current BSB has finished with a payee.
     */
    private fun isLookupMatched() = lastLookedUpBsb == formData.formattedBsb && hasLookupResultFlag && lookedUpPayee != null

    /**
     * Unlike isLookupMatched, this does not compare the looked-up BSB with the current one.
     */
    private fun isReadyToSave() = hasLookupResultFlag && lookedUpPayee != null
}
