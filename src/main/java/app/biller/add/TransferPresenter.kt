/*
 * Drives a form that moves money from one of the user's accounts to another own account, a saved
 * payee, a PayID alias or a biller, now, later or on a repeat, and that edits an existing
 * scheduled payment. Display and Router receive every visible change. One TransferDetailsStore
 * holds the form and is shared with the real-time PaymentDetailsPresenter through bind. Each input
 * setter stores its value and calls revalidateForm, which sets the buttons. Submission runs
 * submitRequest, then server validation, then submitAfterValidation, which splits scheduled,
 * real-time and standard transfers by the resolved TransferMode. attach must run before
 * initialize.
 */
package app.biller.add

import android.app.Activity
import androidx.annotation.StringRes
import app.account.biller.StringList
import app.transfer.TransferMode
import app.account.biller.TransferDisclaimerOptions
import app.account.biller.TransferValidationResult
import account.model.PayeeType
import app.account.summary.AccountType
import analytics.screens.AnalyticsScreen
import app.auth8.AuthenticationMethodReferenceFilter
import meltatec.MeltaTecContextChanger
import app.datetime.parseLocalDate
import app.datetime.parseLocalDateOrNull
import app.datetime.DateFormatHelper
import app.annotation.ManagedSubscription
import formatting.DatePattern
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import app.util.formatDollars
import app.otp.api.RsaTokenValidator
import payid.PayIdAliasAccount
import app.payid.kind.PayIdKind
import payments.PaymentTiming
import app.redraw.RedrawAmountException
import app.res.StringResources
import app.schedule.mapper.oneYearFromNow
import app.schedule.mapper.sixtyDaysFromNow
import app.schedule.mapper.toScheduledPayment
import app.scheduledpayments.ScheduleChecker
import app.scheduledpayments.ScheduleValidator
import app.scheduledpayments.ScheduledPaymentDiffer
import app.scheduledpayments.TransferDescriptionValidator
import app.scheduledpayments.UpdateScheduledPaymentToBillerUseCase
import app.scheduledpayments.UpdateScheduledPaymentToOthersUseCase
import app.scheduledpayments.UpdateScheduledPaymentToSelfUseCase
import app.annotation.FieldAnnotation
import app.transfer.BillerToAccountsUseCase
import app.transfer.DescriptionValidator
import app.transfer.TransferAvailabilityUseCase
import app.transfer.TransferToOthersAccountsUseCase
import app.transfer.TransferTypeUseCase
import app.transfer.TransferWarningChecker
import app.transfer.ValidateTransferUseCase
import app.transfer.ValidateTransferAmountUseCase
import app.transfer.mapper.TransferMappers
import app.transfer.mapper.accountToItem
import app.transfer.mapper.billerToItem
import app.transfer.mapper.createPaymentRequest
import app.transfer.mapper.createTransferRequest
import app.transfer.mapper.isSelfTransfer
import app.transfer.mapper.payIdPayeeToItem
import app.transfer.mapper.payeeToItem
import app.transfer.mapper.toTransferRequest
import filter.AsYouTypeFilterType
import au.com.mivozo.marketplace.base.domain.analytics.TransferAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import app.payments.model.Account
import app.payments.model.AccountDisplayItem
import app.payments.model.Biller
import app.payments.model.Describable
import app.payments.model.ErrorActionItem
import app.payments.model.PayeeAccountDetails as Payee
import app.payments.model.PayeeDisplayItem
import app.payments.model.PayeesWithDisclaimerItem
import app.payments.model.PaymentType
import app.payments.model.ScheduledPayment
import app.payments.model.TransferDetailsStore
import app.payments.model.TransferRecord
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.error.NetworkError as AbuseInTransactionException
import app.error.JourneyFailure as AmountLimitExceededException
import app.error.BaseError as DisplayableException
import app.error.AppFailure as DomainException
import app.error.GatewayFailure as InsufficientFundsException
import app.error.NetworkFailure as InvalidAmountException
import app.error.UnavailableError as PayeesUnavailableException
import app.error.OrderFailure as SessionExpiredException
import app.error.UnsupportedFailure as TransferTypeUnavailableException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal
import java.net.URI
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * The first three constructor arguments go only to TokenVerificationPresenter, which handles token
 * and authentication-reference checks and calls back into the overrides below (onTokenRequired,
 * onTokenValidated, onTokenInvalid and the error hooks). Every other dependency is kept as a
 * property and used by the form logic.
 */
class TransferPresenter(
    validateRsaTokenUseCase: RsaTokenValidator,
    isUserRegisteredForAuthenticationReferenceUseCase: AuthenticationMethodReferenceFilter,
    private val transferDescriptionValidationUseCase: DescriptionValidator,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val transferStatusUseCase: TransferAvailabilityUseCase,
    private val transferDisclaimersUseCase: ValidateTransferUseCase,
    private val transferShouldSupportEmojisUseCase: TransferWarningChecker,
    private val transferValidationUseCase: ValidateTransferAmountUseCase,
    private val isTransferRecurringFieldsValidUseCase: ScheduleValidator,
    private val isScheduledPaymentUseCase: ScheduleChecker,
    private val validateForSchedulePaymentsDescriptionUseCase: TransferDescriptionValidator,
    private val compareScheduledPaymentsUseCase: ScheduledPaymentDiffer,
    private val updateScheduledPaymentToSelfUseCase: UpdateScheduledPaymentToSelfUseCase,
    private val updateScheduledPaymentToOthersUseCase: UpdateScheduledPaymentToOthersUseCase,
    private val updateScheduledPaymentToBillerUseCase: UpdateScheduledPaymentToBillerUseCase,
    private val realTimeTransferPresenter: PaymentDetailsPresenter,
    private val getTransferModeUseCase: TransferTypeUseCase,
    config: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val getTransferToOthersToAccountsUseCase: TransferToOthersAccountsUseCase,
    private val getTransferToBillerToAccountsUseCase: BillerToAccountsUseCase,
    private val stringResolver: ResourceHelper
) : TokenVerificationPresenter(
    isUserRegisteredForAuthenticationReferenceUseCase,
    validateRsaTokenUseCase,
    config
) {

    // Everything the presenter changes on screen goes through this interface. Many calls come in
    // show/hide pairs chosen from the form state, so a view must apply each call as it arrives and
    // keep no state of its own.
    interface Display {
        fun showEndDate(endDate: String)
        fun showActionDialog(title: String, message: String, actions: List<ErrorActionItem>)
        fun showTokenRetry()
        fun showSelectFromAccountForBiller()
        fun showUpdateSuccess()
        fun hideScheduleTypeOptions()
        fun showEmptyFromAccount()
        fun lockToAccount()
        fun enableUpdateButton()
        fun showFromAccount(item: AccountDisplayItem)
        fun hideStartDateError()
        fun showAmount(amount: String)
        fun selectDefaultScheduleType()
        fun showRecurringStartDateLabel()
        fun disableToAccountSelection()
        fun setUpDescriptionInput()
        fun hideNowScheduleOption()
        fun setTruncatedDescription(description: String, cursorPosition: Int)
        fun hideDescriptionInput()
        fun showAuthenticationError(action: TokenVerificationPresenter.Action)
        fun dismissFrequencyOptions()
        fun showTokenMessage(message: String)
        fun clearStartDate()
        fun hidePayeeDetails()
        fun showGenericError()
        fun showStartDate(startDate: String)
        fun showTransferDetailsForm()
        fun hideFrequencyError()
        fun dismissEndDateOptions()
        fun hideRecurringStartDatePlaceholder()
        fun showLoading()
        fun showEditNotAllowedDialog(@StringRes title: Int, @StringRes message: Int)
        fun showDescriptionInfo()
        fun hideDescriptionWarning()
        fun hideEndDatePlaceholder()
        fun showDescriptionOverLimit()
        fun showLaterDatePicker(selectedDate: LocalDate, minimumDate: LocalDate, maximumDate: LocalDate)
        fun showStartDateSection()
        fun setScheduleTypeName(name: String)
        fun showPayeesUnavailable()
        fun clearEndDate()
        fun clearDescriptionError()
        fun showNextPaymentDateLabel()
        fun showFromAccountDetails()
        fun showDescriptionTruncated()
        fun setScheduleTypeContentDescription(contentDescription: String)
        fun setUpAmountInput()
        fun showLaterDateLabel()
        fun hideFrequencySection()
        fun hideTransferDetailsForm()
        fun hideFromAccountSubtitle()
        fun showPayeesError()
        fun hidePayeeSubtitle()
        fun showFromAccountSubtitle()
        fun showFrequencySection()
        fun showSelectFromAccount()
        fun showToAccountPlaceholder()
        fun setFrequencyContentDescription(contentDescription: String)
        fun hideEmptyFromAccount()
        fun showScheduleDetails()
        fun enableToAccountSelection()
        fun hideScheduleTypePlaceholder()
        fun showEditMode()
        fun hideEmptyToAccount()
        fun showDescriptionWarning()
        fun prepareScheduleTypeOptions()
        fun disableUpdateButton()
        fun showAuthenticationReferenceNotRegistered()
        fun hideDescriptionOverLimit()
        fun showWarningDialog(title: String, message: String)
        fun lockFromAccount()
        fun showSessionExpired()
        fun showErrorDialog(title: String?, message: String?)
        fun showDiscardChangesDialog()
        fun showToAccountView()
        fun showEndDatePicker(selectedDate: LocalDate, minimumDate: LocalDate?)
        fun showPayeeTypeOptions()
        fun hideProgress()
        fun announceFromAccountSelected()
        fun showProgress()
        fun announceToAccountSelected()
        fun showEndDateSection()
        fun showBpayRecurringInfo()
        fun disableContinueButton()
        fun showToAccount(item: AccountDisplayItem)
        fun showPayee(item: PayeeDisplayItem)
        fun hideAmountHint()
        fun hideRetry()
        fun dismissKeyboard()
        fun setDescription(description: String)
        fun hideRealTimeStatus()
        fun enableEndDate()
        fun hideToAccountView()
        fun showRegistrationRequired()
        fun resetToAccount()
        fun showPayeesUnavailableDialog(title: String, message: String)
        fun setTitle(titleRes: Int)
        fun showAmountErrors(errors: List<Pair<Int, String?>>)
        fun dismissPayeeOptions()
        fun hideToAccountSubtitle()
        fun showTokenRequired()
        fun showInfoDialog(title: String, message: String)
        fun updateDescriptionCursor()
        fun showDescriptionError()
        fun showTransferStatusDialog()
        fun enableContinueButton()
        fun showToAccountSubtitle()
        fun showNextPaymentDatePicker(selectedDate: LocalDate, minimumDate: LocalDate, maximumDate: LocalDate)
        fun showSelectedToAccount()
        fun showScheduleTypeOptions()
        fun setScheduleTypeTitle(title: String)
        fun hideFromAccountDetails()
        fun showFrequency(frequency: String)
        fun clearAmount()
        fun hideNextPaymentDatePlaceholder()
        fun clearFrequency()
        fun showPayeeView()
        fun hideLoading()
        fun showAbuseError(title: String?, message: String?)
        fun hidePayeeView()
        fun hideEndDateError()
        fun hideFrequencyPlaceholder()
        fun hideRealTimeInfo()
        fun showDescriptionErrors(errors: List<Int>)
        fun showPayeeSubtitle()
        fun showRecurringStartDatePicker(selectedDate: LocalDate, minimumDate: LocalDate, maximumDate: LocalDate)
        fun setDescriptionCount(count: Int, limit: Int)
        fun hideLaterDatePlaceholder()
        fun showBpayBranding()
        fun showToSection()
    }

    // Navigation targets. Selection screens report back through onPayeeResult, onResultPayee,
    // onAccountPicked and onRealTimeResult, which take an Activity result code.
    interface Router {
        fun openPayeeSearch(transferType: PayeeType, fromAccountNumber: String)
        fun openUri(uri: URI)
        fun openPayIdSelect(payIdType: PayIdKind)
        fun openHelp()
        fun openPayeeSelection(
            paymentType: PaymentType,
            supportsRealTimeTransfer: Boolean,
            payees: PayeesWithDisclaimerItem
        )

        fun openTransferOptions(
            transferType: PayeeType,
            editTransfer: Boolean,
            transferAccount: Describable?
        )

        fun close()
        fun openAddPayee()
        fun openDetails()
        fun navigateToPayment(request: TransferRecord)
        fun openPayeeList()
        fun navigateBack()
        fun openBillerSelect()
    }

    // Both are set only in attach. Any method that reaches display or router before attach throws,
    // including initialize.
    private lateinit var display: Display
    private lateinit var router: Router

    // The single mutable form model that nearly every method reads or writes. bind hands this same
    // instance to realTimeTransferPresenter, so values that presenter sets, such as
    // realTimeFailed, change what this class computes.
    @FieldAnnotation
    private val formState = TransferDetailsStore()

    // Runs the scheduled-payment update from startTransfer. Completion goes to onUpdateSuccess and
    // any error to handleSubmitFailure.
    @ManagedSubscription
    private val subscriptions =
        CompletableSubscriber(this::onUpdateSuccess, this::handleSubmitFailure)

    // Carries the payee or biller list request from loadPayeeList. Success goes to onPayeesLoaded
    // and failure to handlePayeesError.
    @ManagedSubscription
    private var payeeRequest = SingleSubscriber<PayeesWithDisclaimerItem>(
        this::onPayeesLoaded,
        this::handlePayeesError
    )

    // Receives the availability check from refreshPaymentMode. A true result shows the status
    // dialog once. Errors are dropped on purpose, so the check can fail without the user seeing
    // anything.
    @ManagedSubscription
    private var transferStatusRequest: SingleSubscriber<Boolean> = SingleSubscriber(
        this::showAccountWarning,
        {}
    )

    // The success handler is empty because the real work is attached with doOnSuccess in
    // requestValidation. Only errors are routed here, to handleValidationError.
    @ManagedSubscription
    private var validationRequest = SingleSubscriber<TransferValidationResult>(
        {},
        this::handleValidationError
    )

    // The base presenter's progress hooks forward straight to the display's progress indicator,
    // which is separate from showLoading/hideLoading.
    override fun hideProgress() {
        display.hideProgress()
    }

    // Closes the keyboard before the base class runs the token or authentication action, so the
    // keyboard does not cover the dialog that follows.
    override fun performAction(action: TokenVerificationPresenter.Action) {
        display.dismissKeyboard()
        super.performAction(action)
    }

    override fun showProgress() {
        display.showProgress()
    }

    fun onRegistrationRequired() {
        display.showRegistrationRequired()
    }

    override fun onTokenRequired() {
        display.showTokenRequired()
    }

    fun showTokenValidationMessage() {
        display.showTokenMessage(getTokenValidationMessage())
    }

    private fun getTokenValidationMessage(): String =
        stringResolver.getString(StringResources.transfer_token_message)

    // An error that offers no actions, and a failure to reach the bank, both show the generic
    // error.
    override fun showEmptyState() {
        display.showGenericError()
    }

    override fun showNetworkError() {
        display.showGenericError()
    }

    // Puts the saved form back on screen after the view is recreated, using the accounts still
    // held in formState.
    fun onRestored() {
        restoreState(
            formState.fromAccount,
            formState.toAccount
        )
    }

    // The analytics context is set first. The availability check runs unless its dialog has
    // already been shown. The validation and update subscribers are then asked to subscribe if
    // needed, and last the real-time presenter resumes.
    override fun onResume() {
        super.onResume()
        trackTransferType()
        refreshPaymentMode()
        validationRequest.subscribeIfNeeded()
        subscriptions.subscribeIfNeeded()
        realTimeTransferPresenter.onResume()
    }

    // Hides the full-screen loading state on pause, so a pending update or payee load does not
    // leave it showing when the user returns.
    override fun onPause() {
        super.onPause()
        display.hideLoading()
        realTimeTransferPresenter.onPause()
    }

    override fun onStop() {
        super.onStop()
        realTimeTransferPresenter.onStop()
    }

    // A validated token leads to a submission only while editing a scheduled payment. In that mode
    // it sends the update through startTransfer.
    override fun onTokenValidated() {
        if (formState.isScheduledTransferEditMode) {
            startTransfer()
        }
    }

    // A schedule is offered only when both ends are chosen, the source account allows scheduling
    // for the current transfer type, the payee passes isPayeeValid and the destination is not a
    // credit-card Account. When this is false, callers reset the schedule to now or later.
    private fun supportsScheduledPayment(): Boolean {
        return if (formState.fromAccount != null && formState.toAccount != null) {
            isAccountEligible(formState.fromAccount!!) &&
                    isPayeeValid(formState.toAccount!!) &&
                    !isCreditCardAccount(formState.toAccount!!)
        } else {
            false
        }
    }

    private fun isCreditCardAccount(payee: Describable): Boolean =
        payee is Account && payee.type == AccountType.CREDIT_CARD

    // Defers to ScheduleChecker on the stored PaymentTiming. validateTransferDescription uses it
    // to skip the real-time description check.
    private fun isScheduledPayment(): Boolean {
        return isScheduledPaymentUseCase.isScheduled(formState.recurrenceType)
    }

    // Picks the update use case by transfer type. Each receives the same request built by
    // buildTransactionRequest, so the editing preconditions there apply to all three.
    private fun buildTransferCompletable(): Completable {
        return when (formState.transferType) {
            PayeeType.SELF -> updateScheduledPaymentToSelfUseCase.updateToSelf(buildTransactionRequest())
            PayeeType.OTHERS -> updateScheduledPaymentToOthersUseCase.updateToOthers(buildTransactionRequest())
            PayeeType.BPAY -> updateScheduledPaymentToBillerUseCase.updateToBiller(buildTransactionRequest())
        }
    }

    // Used only while editing. It needs fromAccount, toAccount, amount and editScheduledTransfer
    // to be non-null, or the !! throws. The id, title and memo2 of the payment being edited are
    // kept. The current disclaimer goes in as memo2, and the frequency text as the note.
    private fun buildTransactionRequest() =
        toScheduledPayment(
            createTransferRequest(
                fromAccount = formState.fromAccount!!,
                toAccount = formState.toAccount!!,
                amountString = formState.amount!!,
                description = formState.description,
                transferType = formState.transferType,
                reference = formState.editScheduledTransfer!!.memo2,
                recurrenceType = formState.recurrenceType,
                startDate = formState.startDate,
                endDate = formState.endDate,
                note = formState.frequency,
                memo = formState.editScheduledTransfer!!.title,
                memo2 = formState.disclaimer,
                id = formState.editScheduledTransfer!!.id
            )
        )

    // Edit mode always logs the scheduled-edit view. Otherwise it logs one view event per type,
    // and SELF is left to trackAnalyticsForTransfer, which knows the source account.
    private fun trackViewEvent() {
        if (formState.isScheduledTransferEditMode) {
            trackScheduledEditView()
        } else {
            when (formState.transferType) {
                PayeeType.SELF -> null // handled in trackAnalyticsForTransfer
                PayeeType.OTHERS -> publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_OTHERS_VIEW)
                PayeeType.BPAY -> publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_BPAY_VIEW)
            }
        }
    }

    // Called when the source account changes. The home-loan cashback case from isSelfTransfer is
    // checked first, and the plain self-transfer view is logged only when that check fails. So a
    // SELF transfer logs one of the two events, never both.
    private fun trackAnalyticsForTransfer() {
        if (isSelfTransfer(formState.transferType, formState.fromAccount)) {
            publishAnalyticsUseCase.publish(TransferAnalyticsEvents.HOME_LOAN_CASHBACK_IDENTIFIED)
        } else if (formState.transferType == PayeeType.SELF) {
            publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_SELF_VIEW)
        }
    }

    // Sets the analytics screen context for the current transfer type. onResume calls it each time
    // the form comes back to the front.
    private fun trackTransferType() {
        when (formState.transferType) {
            PayeeType.SELF -> meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_TRANSFER_SELF)
            PayeeType.OTHERS -> meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_TRANSFER_SOMEONE)
            PayeeType.BPAY -> meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_TRANSFER_BPAY)
        }
    }

    // A null account shows the empty source placeholder and stops there. Otherwise the BSB
    // subtitle is shown only when the account has a BSB, and the account row replaces the
    // placeholder.
    private fun showSelectedAccount(account: Account?) {
        if (account == null) {
            showFromAccountEmptyState(true)
            return
        }
        if (account.bsb.isNullOrEmpty()) {
            display.hideFromAccountSubtitle()
        } else {
            display.showFromAccountSubtitle()
        }

        display.showFromAccount(accountToItem(account))
        showFromAccountEmptyState(false)
    }

    // The full refresh runs only for a saved Payee or a PayID alias, since only those can pay in
    // real time. For an Account, a Biller or no payee at all, the real-time info and status are
    // hidden instead.
    private fun refreshUi() {
        val payee = formState.toAccount

        if (payee is Payee || payee is PayIdAliasAccount) {
            updateSubmitButton()
            updateCharacterLimit()
            updateRealTimeState()
            revalidateForm(formState.amount, formState.description)
        } else {
            display.hideRealTimeInfo()
            display.hideRealTimeStatus()
        }
    }

    // The description limit is 280 code points only for an OTHERS transfer that resolves to real
    // time and has not had a real-time failure. Every other case, scheduled and standard included,
    // uses 18. setDescriptionLengthLimit also refreshes the counter.
    private fun updateCharacterLimit() {
        if (formState.transferType == PayeeType.OTHERS && !formState.realTimeFailed) {
            dispatchByPaymentType(
                onScheduled = { setDescriptionLengthLimit(DefaultDescriptionLimit) },
                onRealTime = { setDescriptionLengthLimit(RealTimeDescriptionLimit) },
                onStandard = { setDescriptionLengthLimit(DefaultDescriptionLimit) }
            )
        } else {
            setDescriptionLengthLimit(DefaultDescriptionLimit)
        }
    }

    // Reads the flag on the source account that matches the current transfer type. For example, a
    // BPAY form on an account whose supportsPayBiller is false offers no schedule.
    private fun isAccountEligible(account: Account): Boolean {
        val features = account.scheduledPaymentFeatures
        return when (formState.transferType) {
            PayeeType.SELF -> features.supportsPaySelf
            PayeeType.OTHERS -> features.supportsPayOther
            PayeeType.BPAY -> features.supportsPayBiller
        }
    }

    // PayID aliases never qualify. For OTHERS, a saved Payee qualifies only with an account number
    // of at most 10 characters, so an 11-character number fails. Own accounts and billers pass
    // this check.
    private fun isPayeeValid(payee: Describable): Boolean {
        val isOthersTransfer = formState.transferType == PayeeType.OTHERS

        return (!isOthersTransfer || payee !is Payee || payee.number.value.length <= 10) &&
                payee !is PayIdAliasAccount
    }

    // The order matters. The source account goes first because setSourceAccount may replace the
    // payee, then the payee, schedule type, frequency and end date. applySchedule redraws the
    // start date last, and refreshUi finishes with a full revalidation.
    private fun restoreState(fromAccount: Account?, toAccount: Describable?) {
        setSourceAccount(fromAccount)
        setPayee(toAccount)
        setScheduleType(formState.recurrenceType)
        setFrequency(formState.frequency)
        setEndDate(formState.endDate)
        applySchedule()
        refreshUi()
    }

    // Shows the stored start date again under the label of the current timing; paying now has none.
    private fun applySchedule() {
        when (formState.recurrenceType) {
            PaymentTiming.NOW -> {}
            PaymentTiming.LATER -> applyLaterStartDate(formState.startDate)
            PaymentTiming.RECURRING -> if (formState.isScheduledTransferEditMode) {
                applyNextPaymentDate(formState.startDate)
            } else {
                applyRecurringStartDate(formState.startDate)
            }
        }
    }

    private fun setUpInputs() {
        display.setUpAmountInput()
        display.setUpDescriptionInput()
    }

    // Edit mode uses one title for every type but keeps BPAY branding. A new transfer gets a title
    // per type, and BPAY also gets its branding.
    private fun updateTitle() {
        if (formState.isScheduledTransferEditMode) {
            display.setTitle(StringResources.title_edit_scheduled_payment)

            if (formState.transferType == PayeeType.BPAY) {
                display.showBpayBranding()
            }
        } else {
            when (formState.transferType) {
                PayeeType.SELF -> display.setTitle(StringResources.title_transfer_self)
                PayeeType.OTHERS -> display.setTitle(StringResources.title_transfer_others)
                PayeeType.BPAY -> {
                    display.setTitle(StringResources.title_transfer_bpay)
                    display.showBpayBranding()
                }
            }
        }
    }

    // Assumes the error is a DomainException, since the cast throws otherwise. The branches are
    // tested in order and the first match wins. The transfer-type dialog takes its two texts from
    // TransferMappers for the current type, with the subtitle passed as the title argument.
    internal fun handlePayeesError(throwable: Throwable) {
        val failure = throwable as DomainException
        if (failure is SessionExpiredException) {
            display.showSessionExpired()
        } else if (failure is PayeesUnavailableException) {
            display.showPayeesUnavailable()
        } else if (failure is DisplayableException) {
            display.showPayeesError()
        } else if (failure is TransferTypeUnavailableException) {
            display.showPayeesUnavailableDialog(
                TransferMappers.subTitle(formState.transferType, stringResolver),
                TransferMappers.title(formState.transferType, stringResolver)
            )
        } else {
            display.showPayeesError()
        }
    }

    // Runs when the source account changes outside edit mode. SELF always clears the payee,
    // because own accounts depend on the source. OTHERS keeps a saved payee but drops a PayID
    // alias. BPAY keeps the biller and hides the amount hint.
    private fun updatePayeeForType() {
        when (formState.transferType) {
            PayeeType.SELF -> setPayee(null)
            PayeeType.OTHERS -> {
                if (formState.toAccount is PayIdAliasAccount) {
                    setPayee(null)
                } else {
                    setPayee(formState.toAccount)
                }
            }
            PayeeType.BPAY -> {
                display.hideAmountHint()
                setPayee(formState.toAccount)
            }
        }
    }

    // Always false outside edit mode. Otherwise it compares the payment as it was opened with a
    // request rebuilt from the current form, so buildTransactionRequest's non-null rules apply
    // here too.
    private fun hasScheduledPaymentChanged(): Boolean {
        if (!formState.isScheduledTransferEditMode) return false

        val scheduledTransfer = toScheduledPayment(formState.editScheduledTransfer!!)
        return !compareScheduledPaymentsUseCase.areContentsTheSame(
            scheduledTransfer,
            buildTransactionRequest()
        )
    }

    private fun hideRealTimeDetails() {
        display.hideRealTimeStatus()
        display.hideRealTimeInfo()
    }

    private fun applyValidationResult(
        transferValidationResult: TransferValidationResult,
        amount: String,
        description: String,
        endToEndPaymentIdentifier: String
    ) {
        // Keeps only the first disclaimer from the validation result. An empty list stores ""
        // rather than null, and the value travels on as memo2 in the transfer and payment
        // requests.
        formState.disclaimer =
            transferValidationResult.disclaimers.takeIf { it.isNotEmpty() }?.get(0).orEmpty()
        submitAfterValidation(amount, description, endToEndPaymentIdentifier)
    }

    // Stores the description before checking, so later validators read the same text. Only OTHERS
    // transfers are checked against the payee's label. The error message appears only once the
    // user has typed in the field, but the field is marked as an error either way.
    private fun validateDescriptionContent(description: String?): Boolean {
        formState.description = description
        if (formState.transferType == PayeeType.OTHERS && !transferDescriptionValidationUseCase.isValid(
                description,
                formState.toAccount?.label
            )
        ) {
            if (formState.descriptionHadValueAtSomePoint) {
                display.showDescriptionErrors(listOf(StringResources.description_error_invalid))
            }
            display.showDescriptionError()
            return false
        }
        return true
    }

    // Kotlin's && binds tighter than ||, so this passes if any one holds: the description is null,
    // the type is not OTHERS, the limit is not 18 and real time has not failed, the text matches
    // the short-description filter and fits the limit, or the payment is scheduled. For example,
    // an OTHERS standard transfer with 18 matching code points passes, and one with an unmatched
    // character fails with the real-time error.
    private fun validateTransferDescription(description: String?): Boolean {
        return if (description == null
            || formState.transferType != PayeeType.OTHERS
            || formState.descriptionLengthLimit != DefaultDescriptionLimit
            && !formState.realTimeFailed
            || AsYouTypeFilterType.TRANSFER_DESCRIPTION_SHORT.filterRegex.matches(description)
            && countCodePoints(formState.description) <= formState.descriptionLengthLimit
            || isScheduledPayment()
        ) {
            true
        } else {
            display.showDescriptionErrors(listOf(StringResources.description_error_real_time))
            display.showDescriptionError()
            false
        }
    }

    // For OTHERS only. More than 2000 code points shows the too-long error. Above the current
    // limit but within 2000, for example 25 code points against 18, it fails silently and clears
    // the error, leaving the over-limit counter to show the problem.
    private fun validateMaxLength(): Boolean {
        return when {
            formState.transferType != PayeeType.OTHERS -> true

            countCodePoints(formState.description) > DefaultTransferDescriptionLimit -> {
                display.showDescriptionErrors(listOf(StringResources.description_error_too_long))
                display.showDescriptionError()
                false
            }

            countCodePoints(formState.description) > formState.descriptionLengthLimit -> {
                display.clearDescriptionError()
                false
            }

            else -> true
        }
    }

    // For an OTHERS transfer, the scheduled-description error is raised when the use case returns
    // true for the description, its code-point count, the current limit and the timing. Other
    // types always pass.
    private fun validateScheduledDescription(description: String?): Boolean {
        return if (formState.transferType == PayeeType.OTHERS
            && validateForSchedulePaymentsDescriptionUseCase.isValidDescription(
                description,
                countCodePoints(formState.description),
                formState.descriptionLengthLimit,
                formState.recurrenceType
            )
        ) {
            display.showDescriptionErrors(listOf(StringResources.description_error_scheduled))
            display.showDescriptionError()
            false
        } else {
            true
        }
    }

    // Short-circuits in this order. A failed content check skips the length checks and their
    // messages, so only one description error is shown at a time.
    private fun validateInputs(description: String?): Boolean =
        validateDescriptionContent(description) && validateTransferDescription(description) && validateMaxLength()

    // Returns false unless the amount is non-empty and produces no errors. An empty amount clears
    // the error list rather than showing one. It reads the source account's balance and redraw
    // limits with !!, so it must run only after revalidateForm has confirmed a source account.
    private fun validateAmount(amount: String?): Boolean {
        var isValid = false
        when {
            amount.isNullOrEmpty() -> display.showAmountErrors(emptyList())
            else -> {
                val errors: List<DomainException> = transferValidationUseCase.validateTransfer(
                    amount,
                    formState.fromAccount!!.balance,
                    formState.fromAccount!!.supportsRedraw,
                    formState.fromAccount!!.minimumRedrawAmount,
                    formState.fromAccount!!.maximumRedrawAmount,
                    formState.recurrenceType
                )
                // Each error becomes a string resource plus an optional argument. Only the redraw
                // bounds carry a dollar figure, for example the account's minimum redraw amount
                // passed through formatDollars. Unknown errors use the generic amount message.
                val messages = errors.map {
                    when (it) {
                        is InvalidAmountException -> StringResources.amount_error_invalid to null
                        is InsufficientFundsException -> StringResources.amount_error_insufficient_funds to null
                        is AmountLimitExceededException -> StringResources.amount_error_limit to null
                        is RedrawAmountException.BelowMinimum -> StringResources.amount_error_below_minimum_redraw to formState.fromAccount?.minimumRedrawAmount?.formatDollars()
                        is RedrawAmountException.AboveMaximum -> StringResources.amount_error_above_maximum_redraw to formState.fromAccount?.maximumRedrawAmount?.formatDollars()
                        else -> StringResources.amount_error_generic to null
                    }
                }
                display.showAmountErrors(messages)
                isValid = messages.isEmpty()
            }
        }
        return isValid
    }

    // Counts Unicode code points rather than UTF-16 chars, so an emoji made of a surrogate pair
    // counts as 1. Null counts as 0. Every description limit in this class is measured this way.
    private fun countCodePoints(str: String?): Int =
        str?.codePointCount(0, str.length) ?: 0

    // Called only when the text exceeds 2000 code points, so offsetByCodePoints always has enough
    // text to cut at. The cut is made on a code-point boundary, so no surrogate pair is split.
    private fun updateDescriptionDisplay(sequence: CharSequence, start: Int, count: Int) {
        val truncatedDescription = sequence.toString().substring(
            0,
            sequence.toString().offsetByCodePoints(0, DefaultTransferDescriptionLimit)
        )
        // The cursor moves back by the number of chars removed. For example, pasting 15 chars at
        // position 1990 into a 2010-char all-BMP text gives 1990 + 15 + 2000 - 2010 = 1995.
        val cursorPosition = start + count + truncatedDescription.length - sequence.length
        display.setTruncatedDescription(truncatedDescription, cursorPosition)
    }

    // BPAY has no description, so both the description field and the transfer details form start
    // hidden. setPayee shows the form again once a biller is chosen.
    private fun showBpayOptions() {
        if (formState.transferType == PayeeType.BPAY) {
            display.hideDescriptionInput()
            display.hideTransferDetailsForm()
        }
    }

    // Redraws a loaded scheduled payment. LATER shows only the start date. RECURRING shows the
    // date under the next-payment label, along with frequency, end date and their sections. Each
    // setter revalidates as it goes.
    private fun applyScheduledPayment(scheduledPayment: ScheduledPayment) {
        setScheduleType(scheduledPayment.recurrenceType)

        when (scheduledPayment.recurrenceType) {
            PaymentTiming.NOW -> {}
            PaymentTiming.LATER -> {
                applyLaterStartDate(scheduledPayment.startDate)
                display.showScheduleDetails()
                display.showStartDateSection()
            }
            PaymentTiming.RECURRING -> {
                applyNextPaymentDate(scheduledPayment.startDate)
                setFrequency(scheduledPayment.note)
                setEndDate(scheduledPayment.endDate)
                display.showScheduleDetails()
                display.showFrequencySection()
                display.showStartDateSection()
                display.showEndDateSection()
            }
        }
    }

    // Builds the standard payment record from the form's two accounts and disclaimer.
    // BigDecimal(amount) throws on text that is not a number, so callers pass an amount that
    // validation has already accepted.
    private fun buildPaymentModel(
        amount: String,
        description: String,
        endToEndPaymentIdentifier: String
    ): TransferRecord =
        createPaymentRequest(
            formState.fromAccount!!,
            formState.toAccount!!,
            BigDecimal(amount),
            description,
            endToEndPaymentIdentifier,
            formState.transferType,
            formState.disclaimer
        )

    // Passes null for the id and reference, since a new payment has neither. An edited payment is
    // updated instead (startTransfer, under the id it was opened with).
    private fun submitTransfer(amount: String, description: String) {
        if (formState.isScheduledTransferEditMode) return startTransfer()
        val fromAccount = formState.fromAccount!!
        val toAccount = formState.toAccount!!
        val request = createTransferRequest(
            fromAccount = fromAccount,
            toAccount = toAccount,
            amountString = amount,
            description = description,
            transferType = formState.transferType,
            reference = null,
            recurrenceType = formState.recurrenceType,
            startDate = formState.startDate,
            endDate = formState.endDate,
            note = formState.frequency,
            memo = null,
            memo2 = formState.disclaimer
        )
        router.navigateToPayment(request)
    }

    // Loading is shown only when the update actually subscribes. The outcome arrives through the
    // subscriptions field, as onUpdateSuccess or handleSubmitFailure.
    private fun startTransfer() {
        subscriptions.subscribe(
            buildTransferCompletable().doOnSubscribe {
                display.showLoading()
            }
        )
    }

    // Storing the limit and refreshing the counter together keeps the visible count and the
    // validators on the same limit.
    private fun setDescriptionLengthLimit(limit: Int) {
        formState.descriptionLengthLimit = limit
        refreshDescriptionCount()
    }

    // Shows the count against the current limit and toggles the over-limit state. For example, 20
    // code points against a limit of 18 shows the over-limit state, while validateMaxLength keeps
    // the form invalid.
    private fun refreshDescriptionCount() {
        display.setDescriptionCount(
            countCodePoints(formState.description),
            formState.descriptionLengthLimit
        )
        if (countCodePoints(formState.description) > formState.descriptionLengthLimit) {
            display.showDescriptionOverLimit()
        } else {
            display.hideDescriptionOverLimit()
        }
    }

    // The later-date label shows even without a date. The placeholder is replaced only when a date
    // is given, and the form is revalidated because ScheduleValidator reads the start date.
    private fun applyLaterStartDate(startDate: String?) {
        formState.startDate = startDate
        display.showLaterDateLabel()
        startDate?.let {
            display.hideLaterDatePlaceholder()
            display.showStartDate(it)
        }
        revalidateForm(formState.amount, formState.description)
    }

    // Unlike the later variant, the recurring label appears only together with a date. A null date
    // is stored and revalidated without touching the placeholder.
    private fun applyRecurringStartDate(startDate: String?) {
        formState.startDate = startDate

        startDate?.let {
            display.showRecurringStartDateLabel()
            display.hideRecurringStartDatePlaceholder()
            display.showStartDate(it)
        }
        revalidateForm(formState.amount, formState.description)
    }

    // Used for recurring payments in edit mode, where the stored start date is shown as the next
    // payment date rather than the first one.
    private fun applyNextPaymentDate(startDate: String?) {
        formState.startDate = startDate
        display.showNextPaymentDateLabel()
        startDate?.let {
            display.hideNextPaymentDatePlaceholder()
            display.showStartDate(it)
        }
        revalidateForm(formState.amount, formState.description)
    }

    // Stores the frequency text (a resource string from the frequency options) and always updates
    // the accessibility text, which shows an empty value when the frequency is null.
    private fun setFrequency(frequency: String?) {
        formState.frequency = frequency
        frequency?.let {
            display.hideFrequencyPlaceholder()
            display.showFrequency(it)
        }
        display.setFrequencyContentDescription(
            frequencyLabel(frequency)
        )
        revalidateForm(formState.amount, formState.description)
    }

    // Fills the label_value_format resource with the frequency label and its value, or "" when
    // there is none.
    private fun frequencyLabel(frequency: String?): String =
        stringResolver.getFormattedString(
            StringResources.label_value_format,
            stringResolver.getString(StringResources.frequency_label),
            frequency ?: ""
        )

    private fun setEndDate(endDate: String?) {
        formState.endDate = endDate
        endDate?.let {
            display.hideEndDatePlaceholder()
            display.showEndDate(it)
        }
        revalidateForm(formState.amount, formState.description)
    }

    // Changing the timing can change the TransferMode and the schedule rules, so the form is
    // revalidated right after the type is stored.
    private fun setScheduleType(data: PaymentTiming) {
        formState.recurrenceType = data
        display.hideScheduleTypePlaceholder()
        display.setScheduleTypeName(data.displayName)
        display.setScheduleTypeContentDescription(
            scheduleLabel(data)
        )
        revalidateForm(formState.amount, formState.description)
    }

    // Like frequencyLabel but for the schedule type. A null type gives an empty value.
    private fun scheduleLabel(data: PaymentTiming?): String =
        stringResolver.getFormattedString(
            StringResources.label_value_format,
            stringResolver.getString(StringResources.schedule_type_label),
            data?.displayName ?: ""
        )

    // Clears the stored amount and its field, hint and errors. setPayee calls it only for SELF and
    // BPAY when the payee is removed, so an OTHERS amount survives a payee change.
    private fun resetForm() {
        formState.amount = null
        display.clearAmount()
        display.hideAmountHint()
        display.showAmountErrors(emptyList())
    }

    // Equality decides whether this is a change. Picking the same account again only redraws the
    // row and skips the reset, analytics, payee update and schedule refresh.
    private fun setSourceAccount(newAccount: Account?) {
        val hasChange = newAccount != formState.fromAccount
        formState.fromAccount = newAccount
        showSelectedAccount(newAccount)

        // A real-time session belongs to one source account, so it is reset here. The check uses
        // the mode resolved with the newly stored account.
        if (hasChange) {
            dispatchByPaymentType(
                onRealTime = { realTimeTransferPresenter.reset() }
            )
            trackAnalyticsForTransfer()

            if (!formState.isScheduledTransferEditMode) {
                updatePayeeForType()
            }

            refreshScheduleAndForm()
            revalidateForm(formState.amount, formState.description)
        }
    }

    // The payee row returns to its placeholder. Choosing a payee is allowed only once a source
    // account exists.
    private fun setSourceState(hasFromAccount: Boolean) {
        resetPayeeFields()
        if (hasFromAccount) {
            display.enableToAccountSelection()
        } else {
            display.disableToAccountSelection()
        }
    }

    private fun resetPayeeFields() {
        display.showToAccountPlaceholder()
        display.hideToAccountView()
        display.hidePayeeView()
    }

    // Shows the schedule section when scheduling is allowed. Otherwise resetSchedule returns the
    // form to now or later and clears the dates and frequency.
    private fun refreshScheduleAndForm() {
        if (supportsScheduledPayment()) {
            display.showScheduleDetails()
            revalidateForm(formState.amount, formState.description)
        } else {
            resetSchedule()
        }
    }

    // Maps saved payees for OTHERS. Every other type loads and maps billers.
    private fun getPayeesAccounts(): Single<PayeesWithDisclaimerItem> {
        return if (formState.transferType == PayeeType.OTHERS) {
            TransferMappers.mapPayees(getTransferToOthersToAccountsUseCase.getToAccounts())
        } else {
            TransferMappers.mapBillers(getTransferToBillerToAccountsUseCase.loadToAccounts())
        }
    }

    // Equality decides hasChanged, which only the saved-Payee branch uses. A null payee tears the
    // details form down, clears the amount field and resets the schedule. A non-null payee redraws
    // the section by its concrete type.
    private fun setPayee(accountSummary: Describable?) {
        val hasChanged = accountSummary != formState.toAccount

        formState.toAccount = accountSummary

        if (accountSummary == null) {
            setSourceState(formState.fromAccount != null)
            if (formState.transferType == PayeeType.SELF || formState.transferType == PayeeType.BPAY) {
                resetForm()
            }
            display.resetToAccount()
            display.clearAmount()
            display.hidePayeeDetails()
            display.disableContinueButton()
            display.hideTransferDetailsForm()
            updateRealTimeState()
            resetSchedule()
        } else {
            display.hideEmptyToAccount()
            display.showSelectedToAccount()
            refreshScheduleAndForm()
            when (accountSummary) {
                is Account -> {
                    showTransferSummary(accountSummary)
                    updateSubmitButton()
                    updateCharacterLimit()
                    display.showTransferDetailsForm()
                }

                is PayIdAliasAccount -> {
                    formState.toPayee = accountSummary
                    showPayeeDetails(accountSummary)
                    updateRealTimeState()
                    updateSubmitButton()
                    updateCharacterLimit()
                    display.showTransferDetailsForm()
                    realTimeTransferPresenter.trackPayIdSelected(accountSummary.payIdType)
                }

                is Payee -> {
                    showPayeeDetails(accountSummary)
                    formState.toPayee = accountSummary
                    // A newly chosen saved payee is handed to the real-time presenter to load, and
                    // the form is not shown yet. Choosing the same payee again skips the load and
                    // runs the same refresh steps as refreshAll.
                    if (hasChanged) {
                        display.showProgress()
                        realTimeTransferPresenter.loadPayee(accountSummary)
                    } else {
                        updateRealTimeState()
                        updateSubmitButton()
                        updateCharacterLimit()
                        display.showTransferDetailsForm()
                    }
                }

                else -> {
                    showPayeeDetails(accountSummary)
                    display.hideTransferDetailsForm()
                }
            }
        }
    }

    // Shows an own destination account the same way the source row is shown, with the BSB subtitle
    // only when present, and hides the payee row, since the to section shows either an account or
    // a payee.
    private fun showTransferSummary(summary: Account) {
        if (summary.bsb.isNullOrEmpty()) {
            display.hideToAccountSubtitle()
        } else {
            display.showToAccountSubtitle()
        }
        display.hidePayeeView()
        display.showToSection()
        display.showToAccount(accountToItem(summary))
        display.showToAccountView()
    }

    // Only PayID aliases, saved payees and billers map to a display item. Any other value, null
    // included, leaves the view unchanged.
    private fun showPayeeDetails(payee: Describable?) {
        val payeeItem: PayeeDisplayItem? = when (payee) {
            is PayIdAliasAccount -> payIdPayeeToItem(payee)
            is Payee -> payeeToItem(payee)
            is Biller -> billerToItem(payee)
            else -> null
        }
        if (payeeItem != null) {
            if (payeeItem.secondaryName == null) {
                display.hidePayeeSubtitle()
            } else {
                display.showPayeeSubtitle()
            }
            display.showPayee(payeeItem)
            display.showPayeeView()
            display.hideToAccountView()
            display.showToSection()
        }
    }

    // Sends the form to server validation. Progress is shown before any check. With no payee it
    // returns at once, and with no source account it shows the generic error. SELF and OTHERS also
    // send the description and end-to-end identifier as strings, while BPAY sends none.
    private fun submitRequest(amount: String, description: String, endToEndPaymentIdentifier: String) {
        display.showProgress()

        if (formState.toAccount == null) return

        formState.fromAccount?.let { fromAccount ->
            when (formState.transferType) {
                PayeeType.SELF -> {
                    requestValidation(
                        toTransferRequest(
                            formState.transferType.toString(),
                            fromAccount.number.value,
                            if (formState.recurrenceType == PaymentTiming.NOW) "Immediate" else "Scheduled",
                            formState.frequency,
                            formState.startDate
                                ?.let {
                                    it.parseLocalDate(DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
                                    )
                                }
                                ?.let {
                                    DateFormatHelper.formatDate(
                                        it, DatePattern.ISO_DATE_PATTERN
                                    )
                                },
                            null,
                            null,
                            null,
                            null,
                            false,
                            null,
                            null
                        ),
                        amount,
                        description,
                        endToEndPaymentIdentifier,
                        StringList(
                            filterNonEmpty(
                                listOfNotNull(
                                    formState.description,
                                    endToEndPaymentIdentifier
                                )
                            )
                        )
                    )
                }

                PayeeType.OTHERS -> {
                    val payment = buildPaymentModel(amount, description, endToEndPaymentIdentifier)
                    requestValidation(
                        toTransferRequest(
                            formState.transferType.toString(),
                            fromAccount.number.value,
                            if (formState.recurrenceType == PaymentTiming.NOW) "Immediate" else "Scheduled",
                            formState.frequency,
                            formState.startDate
                                ?.let {
                                    it.parseLocalDate(DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
                                    )
                                }
                                ?.let {
                                    DateFormatHelper.formatDate(
                                        it, DatePattern.ISO_DATE_PATTERN
                                    )
                                },
                            (formState.toAccount as Payee).number.value,
                            formState.toPayee?.bsb,
                            formState.toPayee?.number?.value,
                            if (payment.toAccount is PayIdAliasAccount) "PayID" else "BankAccount",
                            formState.toPayee?.enabled ?: false &&
                                    formState.fromAccount?.supportsRealTimeExternalPayment ?: false &&
                                    !formState.realTimeFailed,
                            null,
                            null
                        ),
                        amount,
                        description,
                        endToEndPaymentIdentifier,
                        StringList(
                            filterNonEmpty(
                                listOfNotNull(
                                    formState.description,
                                    endToEndPaymentIdentifier
                                )
                            )
                        )
                    )
                }

                // BPAY sends the biller code and label instead of bank details. Real time is
                // always false, and the strings list takes its empty default.
                PayeeType.BPAY -> {
                    requestValidation(
                        toTransferRequest(
                            formState.transferType.toString(),
                            fromAccount.number.value,
                            if (formState.recurrenceType == PaymentTiming.NOW) "Immediate" else "Scheduled",
                            formState.frequency,
                            formState.startDate
                                ?.let {
                                    it.parseLocalDate(DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
                                    )
                                }
                                ?.let {
                                    DateFormatHelper.formatDate(
                                        it,
                                        DatePattern.ISO_DATE_PATTERN
                                    )
                                },
                            null,
                            null,
                            null,
                            null,
                            false,
                            (formState.toAccount as Biller).billerCode,
                            (formState.toAccount as Biller).label
                        ),
                        amount,
                        description,
                        endToEndPaymentIdentifier
                    )
                }
            }
        } ?: run {
            display.showGenericError()
        }
    }

    // doOnSuccess sets the disclaimer and continues to submitAfterValidation before the
    // subscriber's empty success handler runs. Errors reach handleValidationError.
    private fun requestValidation(
        transferRequest: TransferDisclaimerOptions,
        amount: String,
        description: String,
        endToEndPaymentIdentifier: String,
        strings: StringList = StringList(emptyList())
    ) {
        validationRequest.subscribe(
            transferDisclaimersUseCase.validateTransfer(transferRequest, strings)
                .doOnSuccess { applyValidationResult(it, amount, description, endToEndPaymentIdentifier) }
        )
    }

    // Drops blank entries, for example an empty description, so only non-empty strings are sent
    // for validation.
    private fun filterNonEmpty(list: List<String>) =
        list.filter { it.length > 0 }

    // Revalidates with the submitted values first, so a form that changed during validation is not
    // sent. If it is valid, the resolved mode picks the path: scheduled to submitTransfer, real
    // time to the real-time presenter, standard to the confirmation screen.
    private fun submitAfterValidation(amount: String, description: String, endToEndPaymentIdentifier: String) {
        val isFormValid = revalidateForm(amount, description)
        if (isFormValid) {
            display.hideProgress()
            dispatchByPaymentType(
                onScheduled = { submitTransfer(amount, description) },
                onRealTime = { realTimeTransferPresenter.submitPayment(amount, description, endToEndPaymentIdentifier) },
                onStandard = { routeToConfirmation(amount, description, endToEndPaymentIdentifier) }
            )
        }
    }

    // Stores both inputs first, then runs the validators only when both accounts are chosen.
    // Without them every flag stays false and both buttons are disabled. Each validator draws its
    // own errors, so all four run even when an earlier one fails.
    fun revalidateForm(amount: String?, description: String?): Boolean {
        formState.amount = amount
        formState.description = description

        var isDescriptionValid = false
        var isScheduledDescriptionValid = false
        var isAmountValid = false
        var isScheduleValid = false

        if (formState.fromAccount != null && formState.toAccount != null) {
            isDescriptionValid = validateInputs(description)
            isScheduledDescriptionValid = validateScheduledDescription(description)
            isAmountValid = validateAmount(amount)
            isScheduleValid = isTransferRecurringFieldsValidUseCase.isValid(
                supportsScheduledPayment(),
                formState.recurrenceType,
                formState.startDate,
                formState.frequency,
                formState.endDate
            )
            // Old messages are cleared only when both description checks pass. A single failure
            // keeps the error that validator just showed.
            if (isScheduledDescriptionValid && isDescriptionValid) {
                display.showDescriptionErrors(emptyList())
            }
        }

        return if (isDescriptionValid && isAmountValid && isScheduleValid && isScheduledDescriptionValid) {
            // In edit mode an unchanged payment keeps Update disabled, so the user cannot save a
            // payment that has no changes. Continue is enabled in the same branch for new
            // transfers, where hasScheduledPaymentChanged is always false.
            if (hasScheduledPaymentChanged()) {
                display.enableUpdateButton()
            } else {
                display.disableUpdateButton()
                display.enableContinueButton()
            }
            display.clearDescriptionError()
            updateSubmitButton()
            true
        } else {
            display.disableUpdateButton()
            display.disableContinueButton()
            updateSubmitButton()
            false
        }
    }

    // Extra info appears only for a recurring BPAY payment.
    private fun maybeShowBpayRecurring() {
        if (formState.transferType == PayeeType.BPAY &&
            formState.recurrenceType == PaymentTiming.RECURRING
        ) {
            display.showBpayRecurringInfo()
        }
    }

    // Call once after attach. The type is stored first because setSourceAccount and everything
    // after it branch on it. The source account comes from the argument, or from the scheduled
    // payment when the argument is null.
    fun initialize(
        transferType: PayeeType,
        fromAccount: Account?,
        scheduledPayment: ScheduledPayment?,
        isNewTransfer: Boolean
    ) {
        formState.transferType = transferType
        formState.isNewScheduledTransfer = isNewTransfer
        setSourceAccount(fromAccount ?: scheduledPayment?.fromAccount)

        if (scheduledPayment != null) {
            // editScheduledTransfer is stored before the edit flag, because once the flag is true
            // hasScheduledPaymentChanged reads the stored payment with !! during the revalidation
            // that each later setter runs.
            formState.editScheduledTransfer = scheduledPayment
            formState.isScheduledTransferEditMode = true
            formState.recurrenceType = scheduledPayment.recurrenceType
            display.showEditMode()
            setPayee(scheduledPayment.toAccount)
            applyScheduledPayment(scheduledPayment)
            // setAmount does not revalidate. The setDescription call that follows refreshes the
            // form, except for BPAY or a null description.
            setAmount(scheduledPayment.amount)
            handleMissingStartDate(scheduledPayment.startDate)
            setDescription(scheduledPayment.description)
        }

        updateTitle()
        trackViewEvent()
        showBpayOptions()
        lockAccountsInEditMode()
        setUpInputs()
    }

    // Editing cannot change who pays or who is paid. Both rows are locked, and onPayeeAction shows
    // the edit-not-allowed dialog instead.
    private fun lockAccountsInEditMode() {
        if (formState.isScheduledTransferEditMode) {
            display.lockFromAccount()
            display.lockToAccount()
        }
    }

    // A scheduled payment without a start date also loses its end date, so no end date is left
    // without a start.
    private fun handleMissingStartDate(startDate: String?) {
        startDate ?: run {
            display.clearStartDate()
            clearEndDate()
        }
    }

    // BPAY has no description, and a null value leaves the current text. Otherwise the value is
    // stored and a refresh and revalidation run before the field shows it.
    private fun setDescription(value: String?) {
        if (formState.transferType != PayeeType.BPAY && value != null) {
            formState.description = value
            refreshFormState()
            display.setDescription(value)
        }
    }

    private fun refreshFormState() {
        refreshUi()
    }

    // Re-enables the button that fits the mode, Update when editing and Continue otherwise, after
    // a dialog, a cancel or an error has finished.
    private fun showSubmitState() {
        if (formState.isScheduledTransferEditMode) {
            display.enableUpdateButton()
        } else {
            display.enableContinueButton()
        }
    }

    // Stores the plain decimal text (for example 1E+3 becomes "1000") so it validates like typed
    // input, while the field shows the dollar-formatted value.
    private fun setAmount(amount: BigDecimal) {
        formState.amount = amount.toPlainString()
        display.showAmount(amount.formatDollars())
    }

    // BPAY has its own title and message. All other types share one pair.
    private fun showEditNotAllowedDialog() {
        if (formState.transferType == PayeeType.BPAY) {
            display.showEditNotAllowedDialog(
                StringResources.edit_not_allowed_bpay_title,
                StringResources.edit_not_allowed_bpay_message
            )
        } else {
            display.showEditNotAllowedDialog(
                StringResources.edit_not_allowed_title,
                StringResources.edit_not_allowed_message
            )
        }
    }

    // For OTHERS, a source account that supports real-time external payments first offers the
    // choice between a saved payee and a PayID. Otherwise it goes straight to adding a payee. BPAY
    // opens biller selection, and SELF does nothing.
    fun onAddPayeeClick() {
        when (formState.transferType) {
            PayeeType.OTHERS -> if (formState.fromAccount?.supportsRealTimeExternalPayment ?: false) {
                display.showPayeeTypeOptions()
            } else {
                router.openAddPayee()
            }
            PayeeType.BPAY -> router.openBillerSelect()
            else -> {}
        }
    }

    // Shows or hides the description warning, using the warning checker with the description, the
    // real-time failure flag, the type and the resolved transfer mode. The buttons themselves are
    // set in revalidateForm.
    fun updateSubmitButton() {
        val shouldShowWarning = transferShouldSupportEmojisUseCase.needsOthersTransferWarning(
            formState.description,
            formState.realTimeFailed,
            formState.transferType,
            getTransferModeUseCase.resolveTransferType(
                formState.fromAccount,
                formState.toPayee,
                formState.recurrenceType,
                formState.transferType
            )
        )
        if (shouldShowWarning) display.showDescriptionWarning() else display.hideDescriptionWarning()
    }

    // Public full refresh. It repeats the steps setPayee runs for an unchanged saved payee, then
    // revalidates with the stored amount and description.
    fun refreshAll() {
        updateSubmitButton()
        updateCharacterLimit()
        updateRealTimeState()
        display.showTransferDetailsForm()
        revalidateForm(formState.amount, formState.description)
    }

    private fun showFromAccountEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            display.showEmptyFromAccount()
            display.hideFromAccountDetails()
        } else {
            display.hideEmptyFromAccount()
            display.showFromAccountDetails()
        }
    }

    fun onCancel() {
        showSubmitState()
        router.close()
    }

    // Fills the end date with the default text only when none is set. resetEndDate and
    // setDefaultEndDate overwrite any existing value.
    fun ensureDefaultEndDate() {
        if (formState.endDate == null) {
            setEndDate(stringResolver.getString(StringResources.end_date_default))
        }
    }

    fun resetEndDate() {
        display.dismissEndDateOptions()
        setEndDate(stringResolver.getString(StringResources.end_date_default))
    }

    // The typed-in flag turns on the invalid-content message in validateDescriptionContent. The
    // limit is refreshed before counting, because the mode decides between 18 and 280.
    fun onDescriptionChanged(s: CharSequence?, start: Int, count: Int) {
        s?.let { seq ->
            formState.descriptionHadValueAtSomePoint = true
            formState.description = seq.toString()

            updateCharacterLimit()
            // Over 2000 code points, the notice is shown and the view gets the text cut to 2000
            // with the cursor moved. formState keeps the full text until the view reports the cut
            // text.
            if (countCodePoints(formState.description) > DefaultTransferDescriptionLimit) {
                showCharLimitWarning()
                updateDescriptionDisplay(seq, start, count)
                updateDescriptionCursor()
            }
            refreshDescriptionCount()
        }
    }

    private fun showCharLimitWarning() {
        display.showDescriptionTruncated()
    }

    private fun updateDescriptionCursor() {
        display.updateDescriptionCursor()
    }

    fun onDateRefresh() {
        display.dismissEndDateOptions()
        refreshDates()
    }

    // The end date picker's minimum is the day after the start date. For example, a start of 5
    // March gives 6 March, and no start date gives no minimum. The picker opens on the stored end
    // date, or on today when that date parses to null.
    private fun refreshDates() {
        val today = LocalDate.now()
        val selectedDate = formState.startDate
            ?.let {
                it.parseLocalDate(DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH)
            }

        val nextDay: LocalDate? = selectedDate
            ?.plus(1, ChronoUnit.DAYS)

        // toString on a LocalDate gives ISO yyyy-MM-dd, so it is parsed back with the ISO pattern.
        val minimumDate = nextDay?.toString()?.parseLocalDate(DatePattern.ISO_DATE_PATTERN
        )

        val currentDate = formState.endDate
            ?.let {
                it.parseLocalDateOrNull(DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
                )
            }

        if (currentDate != null) {
            display.showEndDatePicker(currentDate, minimumDate)
        } else {
            display.showEndDatePicker(today, minimumDate)
        }
    }

    fun onEditEnabled() {
        showSubmitState()
    }

    // After a failed payee load, hides the retry state and runs the same load again.
    fun onRetry() {
        display.hideRetry()
        display.dismissKeyboard()
        loadPayeeList()
    }

    // Loading shows on subscribe and hides after success or error alike. The result is handled by
    // the payeeRequest field.
    private fun loadPayeeList() {
        payeeRequest.subscribe(
            getPayeesAccounts()
                .doOnSubscribe { display.showLoading() }
                .doAfterTerminate { display.hideLoading() }
        )
    }

    // A validation problem that offers actions shows them in a dialog. Without actions, the
    // generic error is shown.
    override fun showValidationErrors(
        title: String,
        message: String,
        actions: List<ErrorActionItem>
    ) {
        if (actions.isNotEmpty()) {
            display.showActionDialog(title, message, actions)
        } else {
            display.showGenericError()
        }
    }

    // Ends the session display and re-enables the submit button, so the form is not left disabled.
    override fun onSessionExpired() {
        display.showSessionExpired()
        showSubmitState()
    }

    override fun onTokenInvalid() {
        display.showTokenRetry()
        showSubmitState()
    }

    override fun showFieldError(title: String, message: String) {
        display.showInfoDialog(title, message)
    }

    override fun showWarning(title: String, message: String) {
        display.showWarningDialog(title, message)
    }

    // Every rejection is logged under the scheduled-payment edit event, whatever the transfer
    // type.
    override fun showRejection(title: String, message: String) {
        display.showAbuseError(title, message)
        publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_SCHEDULED_PAYMENT_EDIT_ABUSE_IN_TRANSACTION_ERROR)
    }

    // Sets a flag after showing the dialog. refreshPaymentMode then skips the check, so the dialog
    // appears at most once for this form state.
    internal fun showAccountWarning(mayHaveAccountError: Boolean) {
        if (mayHaveAccountError) {
            display.showTransferStatusDialog()
            formState.transferStatusDialogDisabled = true
        }
    }

    // Must come before initialize and before any lifecycle or user callback, since they write to
    // these fields.
    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    // Attaches the real-time presenter to this presenter, its own view and router, and the shared
    // formState.
    fun bind(
        view: PaymentDetailsPresenter.PaymentDetailsView,
        router: PaymentDetailsPresenter.PaymentDetailsRouter
    ) {
        realTimeTransferPresenter.attach(this, view, router, formState)
    }

    fun openPayeeSelect() {
        display.dismissPayeeOptions()
        router.openAddPayee()
    }

    fun openPayIdEntry(payIdType: PayIdKind) {
        display.dismissPayeeOptions()
        router.openPayIdSelect(payIdType)
    }

    // Blocked in edit mode. With a source account, SELF opens the account search for that account
    // number, while OTHERS and BPAY load the list and open selection through onPayeesLoaded.
    // Without one, the user is asked to pick a source, with a separate prompt for BPAY.
    fun onPayeeAction() {
        if (formState.isScheduledTransferEditMode) {
            showEditNotAllowedDialog()
            return
        }

        if (formState.fromAccount?.number != null) {
            when (formState.transferType) {
                PayeeType.SELF -> router.openPayeeSearch(
                    formState.transferType,
                    formState.fromAccount!!.number.value
                )
                PayeeType.OTHERS, PayeeType.BPAY -> loadPayeeList()
                else -> {}
            }
        } else {
            if (formState.transferType == PayeeType.BPAY) {
                display.showSelectFromAccountForBiller()
            } else {
                display.showSelectFromAccount()
            }
        }
    }

    // Only an edited scheduled payment that differs from the original asks before leaving. Every
    // other case goes back at once.
    fun onBackPressed() {
        if (hasScheduledPaymentChanged()) {
            display.showDiscardChangesDialog()
        } else {
            router.navigateBack()
        }
    }

    fun submitTransaction(amount: String, description: String, endToEndPaymentIdentifier: String) {
        submitRequest(amount, description, endToEndPaymentIdentifier)
    }

    fun onSelectPayeeList() {
        router.openPayeeList()
    }

    fun onHelpClick() {
        router.openHelp()
    }

    fun openHelp() {
        router.openHelp()
    }

    // A null result with RESULT_OK clears the payee through setPayee. Compare onResultPayee, which
    // ignores null. The selection is announced only if a payee remains.
    fun onPayeeResult(resultCode: Int, result: Describable?) {
        if (resultCode == Activity.RESULT_OK) {
            setPayee(result)
            if (formState.toAccount != null) {
                display.announceToAccountSelected()
            }
        }
    }

    fun navigateBack() {
        router.navigateBack()
    }

    // The new account is announced even when it is null or unchanged.
    fun onAccountPicked(resultCode: Int, result: Account?) {
        if (resultCode == Activity.RESULT_OK) {
            setSourceAccount(result)
            display.announceFromAccountSelected()
        }
    }

    // Needs a stored amount and description, or the !! throws. After reloading real-time data, the
    // form and counter are redrawn with the new limit and status.
    fun onRealTimeResult(resultCode: Int, result: Boolean?) {
        if (resultCode != Activity.RESULT_OK) return

        if (result != null) {
            realTimeTransferPresenter.reload()
            val amount = formState.amount!!
            val description = formState.description!!
            revalidateForm(amount, description)
            refreshDescriptionCount()
        }
    }

    fun onDescriptionInfoClick() {
        display.showDescriptionInfo()
    }

    // Only a SELF edit passes the current destination account. Every other case opens the options
    // without one.
    fun openAccountFlow() {
        if (formState.isScheduledTransferEditMode && formState.transferType == PayeeType.SELF) {
            router.openTransferOptions(
                formState.transferType,
                formState.isScheduledTransferEditMode,
                formState.toAccount
            )
        } else {
            router.openTransferOptions(
                formState.transferType,
                formState.isScheduledTransferEditMode,
                null
            )
        }
    }

    // Ignores a null result, so the current payee stays, then announces if one is set.
    fun onResultPayee(resultCode: Int, result: Describable?) {
        if (resultCode == Activity.RESULT_OK) {
            result?.let {
                setPayee(it)
            }
            if (formState.toAccount != null) {
                display.announceToAccountSelected()
            }
        }
    }

    fun openDetailsScreen() {
        router.openDetails()
    }

    fun openUri(uri: URI?) {
        if (uri != null) {
            router.openUri(uri)
        }
    }

    // Fields are cleared before setScheduleType, so its revalidation sees an empty recurring
    // schedule. In edit mode the next-payment label replaces the start-date label.
    fun switchToRecurring() {
        clearFrequency()
        clearStartDate()
        clearEndDate()
        display.hideScheduleTypeOptions()
        display.showFrequencySection()
        display.showStartDateSection()
        display.showRecurringStartDateLabel()
        setScheduleType(PaymentTiming.RECURRING)
        maybeShowBpayRecurring()
        refreshUi()

        if (formState.isScheduledTransferEditMode) {
            display.showNextPaymentDateLabel()
        }
    }

    // Clears only the start date. The end date is cleared separately by the callers that need it.
    private fun clearStartDate() {
        formState.startDate = null
        display.clearStartDate()
        display.hideStartDateError()
    }

    // Same order as switchToRecurring, but the frequency section is hidden and the timing becomes
    // LATER.
    fun onSelectLater() {
        clearFrequency()
        clearStartDate()
        clearEndDate()
        display.hideScheduleTypeOptions()
        display.showStartDateSection()
        display.showLaterDateLabel()
        display.hideFrequencySection()
        setScheduleType(PaymentTiming.LATER)
        refreshUi()
    }

    private fun clearFrequency() {
        formState.frequency = null
        display.clearFrequency()
        display.hideFrequencyError()
    }

    fun openDetailsPanel() {
        router.openDetails()
    }

    fun onErrorDismissed() {
        showSubmitState()
    }

    fun onWarningDismissed() {
        showSubmitState()
    }

    fun onStartTransfer() {
        startTransfer()
    }

    fun onSelectPayee() {
        loadPayeeList()
    }

    fun onFirstFrequencySelected() {
        setFrequency(stringResolver.getString(StringResources.frequency_first_option))
        display.dismissFrequencyOptions()
    }

    // The date is stored as display text in the short-month pattern, the same format that
    // refreshDates and submitRequest parse back.
    fun setStartDate(date: LocalDate) {
        applyLaterStartDate(
            DateFormatHelper.formatDate(
                date,
                DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
            )
        )
    }

    // Opens the picker that fits the timing. It starts on the stored start date or today, and the
    // minimum is today. LATER allows up to oneYearFromNow(), RECURRING up to sixtyDaysFromNow(),
    // and NOW opens nothing.
    fun showDatePickers() {
        val selectedDate = formState.startDate
            ?.let {
                it.parseLocalDate(DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
                )
            } ?: LocalDate.now()

        val currentDate = LocalDate.now()

        when (formState.recurrenceType) {
            PaymentTiming.LATER -> {
                val maximumDate = oneYearFromNow()
                display.showLaterDatePicker(selectedDate, currentDate, maximumDate)
            }
            PaymentTiming.RECURRING -> {
                val maximumDate = sixtyDaysFromNow()
                if (formState.isScheduledTransferEditMode) {
                    display.showNextPaymentDatePicker(selectedDate, currentDate, maximumDate)
                } else {
                    display.showRecurringStartDatePicker(selectedDate, currentDate, maximumDate)
                }
            }
            else -> return
        }
    }

    fun onSecondFrequencySelected() {
        setFrequency(stringResolver.getString(StringResources.frequency_second_option))
        display.dismissFrequencyOptions()
    }

    fun onThirdFrequencySelected() {
        setFrequency(stringResolver.getString(StringResources.frequency_third_option))
        display.dismissFrequencyOptions()
    }

    // The end date is cleared because it may now fall before the new date. The end date section
    // then opens for a fresh choice.
    fun setNextPaymentDate(date: LocalDate) {
        applyNextPaymentDate(
            DateFormatHelper.formatDate(
                date,
                DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
            )
        )
        clearEndDate()
        display.enableEndDate()
        display.showEndDateSection()
    }

    // Same as setNextPaymentDate, but under the recurring start label for a new payment.
    fun setRecurringStartDate(date: LocalDate) {
        applyRecurringStartDate(
            DateFormatHelper.formatDate(
                date,
                DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
            )
        )
        clearEndDate()
        display.enableEndDate()
        display.showEndDateSection()
    }

    // The Now option is hidden when editing or when the form was opened as a new scheduled
    // transfer, since both need a future timing.
    fun onScheduleTypeClick() {
        if (formState.isScheduledTransferEditMode or formState.isNewScheduledTransfer) {
            display.hideNowScheduleOption()
        }
        display.prepareScheduleTypeOptions()
        display.showScheduleTypeOptions()
    }

    private fun clearEndDate() {
        formState.endDate = null
        display.clearEndDate()
        display.hideEndDateError()
    }

    // Clears every date and the frequency before setting NOW, so revalidation sees no leftover
    // schedule fields.
    fun resetToNow() {
        clearStartDate()
        clearFrequency()
        clearEndDate()
        display.hideScheduleTypeOptions()
        display.hideFrequencySection()
        setScheduleType(PaymentTiming.NOW)
        refreshUi()
    }

    fun setDefaultEndDate() {
        setEndDate(stringResolver.getString(StringResources.end_date_default))
    }

    fun onEndDateClick() {
        refreshDates()
    }

    // A null date stores a null end date.
    fun onEndDateSelected(date: LocalDate?) {
        setEndDate(
            date?.let {
                DateFormatHelper.formatDate(
                    it, DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
                )
            }
        )
    }

    // setScheduleLaterOrNow sets the timing without revalidating, then the view's default is
    // selected and the fields are cleared.
    private fun resetSchedule() {
        setScheduleLaterOrNow()
        display.selectDefaultScheduleType()
        display.hideFrequencySection()
        clearStartDate()
        clearFrequency()
        clearEndDate()
    }

    // Edit mode keeps the payment's own timing. A new scheduled transfer falls back to LATER, and
    // any other transfer to NOW, with title and accessibility text to match.
    private fun setScheduleLaterOrNow() {
        if (!formState.isScheduledTransferEditMode) {
            if (formState.isNewScheduledTransfer) {
                formState.recurrenceType = PaymentTiming.LATER
                display.setScheduleTypeTitle(stringResolver.getString(StringResources.schedule_type_later))
            } else {
                formState.recurrenceType = PaymentTiming.NOW
                display.setScheduleTypeTitle(stringResolver.getString(StringResources.schedule_type_now))
            }
            display.setScheduleTypeContentDescription(scheduleLabel(formState.recurrenceType))
        }
    }

    // Progress hides first. The first matching type wins: a session expiry re-enables submit, an
    // abuse error is shown and logged for SELF and OTHERS, and any other displayable error shows
    // its own title and message. Everything else gets the generic texts.
    internal fun handleValidationError(error: Throwable) {
        display.hideProgress()
        if (error is SessionExpiredException) {
            onSessionExpired()
        } else if (error is AbuseInTransactionException) {
            display.showAbuseError(error.title, error.message)
            trackAbuseInTransactionError()
        } else if (error is DisplayableException) {
            display.showErrorDialog(error.title, error.message)
        } else {
            display.showErrorDialog(
                stringResolver.getString(StringResources.generic_error_title),
                stringResolver.getString(StringResources.generic_error_message)
            )
        }
    }

    // BPAY abuse errors are not logged.
    private fun trackAbuseInTransactionError() {
        when (formState.transferType) {
            PayeeType.SELF -> publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_SELF_ABUSE_IN_TRANSACTION_ERROR)
            PayeeType.OTHERS -> publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_OTHERS_ABUSE_IN_TRANSACTION_ERROR)
            else -> {}
        }
    }

    override fun onUnknownError() {
        display.showGenericError()
    }

    override fun onTimeout() {
        display.showSessionExpired()
    }

    override fun onServerError() {
        display.showGenericError()
    }

    override fun onAuthenticationReferenceFailed() {
        display.showAuthenticationError(TokenVerificationPresenter.Action.AUTHENTICATION_METHOD_REFERENCE)
    }

    override fun onTokenValidationFailed() {
        display.showAuthenticationError(TokenVerificationPresenter.Action.TOKEN_VALIDATION)
    }

    override fun onAuthenticationReferenceNotRegistered() {
        display.showAuthenticationReferenceNotRegistered()
    }

    // Runs on each resume until the status dialog has been shown once. The result goes to
    // showAccountWarning.
    fun refreshPaymentMode() {
        if (isTransferStatusDialogDisabled()) return

        transferStatusRequest.subscribe(
            transferStatusUseCase.checkTransferAvailability(formState.transferType)
        )
    }

    private fun isTransferStatusDialogDisabled(): Boolean {
        return formState.transferStatusDialogDisabled
    }

    // The loading state is hidden before the base class's handleError shows a message for this
    // transfer type.
    internal fun handleSubmitFailure(error: Throwable) {
        display.hideLoading()
        handleError(error, formState.transferType)
    }

    // Only a real-time mode asks the real-time presenter for status. Scheduled and standard modes
    // hide the real-time rows.
    private fun updateRealTimeState(): Unit? =
        dispatchByPaymentType(
            onScheduled = { hideRealTimeDetails() },
            onRealTime = { realTimeTransferPresenter.updateStatus() },
            onStandard = { hideRealTimeDetails() }
        )

    // Resolves the mode once per call from the source account, toPayee, timing and type, and runs
    // the matching callback. A callback left out does nothing and returns null. Because toPayee is
    // a separate field from toAccount, a cleared destination can still leave the earlier payee in
    // play here.
    private fun dispatchByPaymentType(
        onScheduled: (() -> Unit)? = null,
        onRealTime: (() -> Unit)? = null,
        onStandard: (() -> Unit)? = null
    ): Unit? =
        when (
            getTransferModeUseCase.resolveTransferType(
                formState.fromAccount,
                formState.toPayee,
                formState.recurrenceType,
                formState.transferType
            )
        ) {
            TransferMode.SCHEDULED -> onScheduled?.invoke()
            TransferMode.REAL_TIME -> onRealTime?.invoke()
            TransferMode.STANDARD -> onStandard?.invoke()
        }

    // Standard transfers go to the confirmation screen with the payment record. Scheduled ones go
    // through submitTransfer instead.
    private fun routeToConfirmation(
        amount: String,
        description: String,
        endToEndPaymentIdentifier: String
    ) {
        router.navigateToPayment(buildPaymentModel(amount, description, endToEndPaymentIdentifier))
    }

    // Called when an edited scheduled payment has been saved. It hides loading, confirms to the
    // user and logs completion.
    internal fun onUpdateSuccess() {
        display.hideLoading()
        display.showUpdateSuccess()
        publishAnalyticsUseCase.publish(TransferAnalyticsEvents.SCHEDULED_PAYMENTS_UPDATE_COMPLETED)
    }

    private fun trackScheduledEditView() {
        publishAnalyticsUseCase.publish(TransferAnalyticsEvents.SCHEDULED_PAYMENTS_EDIT_VIEW)
    }

    internal fun onPayeesLoaded(payees: PayeesWithDisclaimerItem) {
        routeToSelection(payees)
    }

    // Only OTHERS passes the source account's real-time capability. BPAY always passes false, and
    // SELF, which uses the account search, opens nothing.
    private fun routeToSelection(data: PayeesWithDisclaimerItem) {
        when (formState.transferType) {
            PayeeType.OTHERS -> router.openPayeeSelection(
                PaymentType.OTHERS,
                formState.fromAccount?.supportsRealTimeExternalPayment ?: false,
                data
            )
            PayeeType.BPAY -> router.openPayeeSelection(
                PaymentType.BPAY,
                false,
                data
            )
            else -> {}
        }
    }

    companion object {
        /**
         * Description limit, in code points, for scheduled and standard transfers, and for OTHERS
         * after a real-time failure.
         */
        private const val DefaultDescriptionLimit = 18
        /**
         * Limit for an OTHERS transfer that resolves to real time.
         */
        private const val RealTimeDescriptionLimit = 280
        /**
         * Hard cap. Text over it is cut in onDescriptionChanged and rejected by validateMaxLength.
         */
        private const val DefaultTransferDescriptionLimit = 2000
    }
}
