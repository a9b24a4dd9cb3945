/*
 * Drives a review screen for either an immediate transfer or a scheduled payment, and posts it.
 * attach supplies the view, router and string lookup; setTransfer then stores the record and binds
 * every row, button and title. The overridden onTokenValidated and performAction are the entry
 * points that post the record. An immediate transfer goes through receiptObservable and
 * displayDisposable, and a scheduled payment goes through postDisposer. Results end as a receipt,
 * a long-running notice or an error dialog. onPause disposes the subscriptions, onResume
 * subscribes them again and onStop drops them, so a transfer still in flight survives a pause but
 * not a stop.
 */
package app.biller.add

import androidx.annotation.StringRes
import account.model.PayeeType
import account.model.EditMode as TransferFailureAction
import app.analytics.Analytics2
import app.auth8.AuthenticationMethodReferenceFilter
import app.biller.add.TokenVerificationPresenter.Action
import app.error.ActionableError
import app.error.AuthenticationError
import app.error.BaseError
import app.error.CardFailure
import app.error.DeclinedError
import app.error.MaintenanceError
import app.error.NoticeFailure
import app.error.PaymentError
import app.error.ServerError
import app.error.ValidationError
import app.error.XmlFailure
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import app.otp.api.RsaTokenValidator
import app.res.R
import app.schedule.mapper.isNoEndDate
import app.schedule.mapper.toPaymentSummary
import app.schedule.mapper.toScheduledPayment
import app.schedule.mapper.toScheduledTransfer
import app.scheduledpayments.DeleteScheduledPaymentUseCase
import app.scheduledpayments.PostScheduledPaymentToBillerUseCase
import app.scheduledpayments.PostScheduledPaymentToOthersUseCase
import app.scheduledpayments.PostScheduledPaymentToSelfUseCase
import app.transfer.FlagIdentity
import app.transfer.PostOtherTransferUseCase
import app.transfer.PostTransferToSelfUseCase
import app.transfer.PostTransferUseCase
import app.transfer.PostTransferToPayIdUseCase
import app.transfer.ReceiptNumberValidator
import app.transfer.TransferWarningResolver
import app.transfer.mapper.accountNumberContentDescription
import app.transfer.mapper.editScheduledTitleRes
import app.transfer.mapper.formatAccountNumber
import app.transfer.mapper.TransferMappers
import app.transfer.mapper.accountToItem
import app.transfer.mapper.billerToItem
import app.transfer.mapper.isSelfTransfer
import app.transfer.mapper.payIdPayeeToItem
import app.transfer.mapper.payeeToItem
import app.transfer.mapper.toAccountTransferModel
import app.transfer.mapper.toBillerTransferModel
import app.transfer.mapper.toPayIdTransferModel
import app.transfer.mapper.toPayeeTransferModel
import app.util.formatDollars
import au.com.mivozo.marketplace.base.domain.analytics.TransferAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import payid.PayIdAliasAccount as PayIdPayee
import app.payments.model.Account
import app.payments.model.PayeeAccountDetails as BankAccountPayee
import app.payments.model.Biller as BillerPayee
import app.payments.model.ErrorActionItem
import app.payments.model.Describable as Payee
import app.payments.model.PayeeDisplayItem
import app.payments.model.ScheduledPayment
import app.payments.model.PaymentReceipt as ScheduledTransferReceipt
import app.payments.model.TransferReceipt
import app.payments.model.TransferRecord
import au.com.mivozo.marketplace.common.application.AppConfig
import meltatec.MeltaTecContextChanger
import meltatec.TransferContextMapper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import payments.PaymentTiming
import java.net.URI

/**
 * The two token-related collaborators and config are not kept as fields; they go straight to
 * TokenVerificationPresenter, which runs the token and authentication-reference checks and reports
 * back through the overridden callbacks at the end of this class.
 */
class ScheduledTransferPresenter(
    private val transferToSelfUseCase: PostTransferToSelfUseCase,
    private val transferToOthersUseCase: PostOtherTransferUseCase,
    private val transferToBillerUseCase: PostTransferUseCase,
    private val transferToPayIdUseCase: PostTransferToPayIdUseCase,
    private val deleteScheduledPaymentUseCase: DeleteScheduledPaymentUseCase,
    validateRsaTokenUseCase: RsaTokenValidator,
    isUserRegisteredForAuthenticationReferenceUseCase: AuthenticationMethodReferenceFilter,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val isOskoLogoDisplayedUseCase: FlagIdentity,
    private val transferRealTimeFailedUseCase: TransferWarningResolver,
    private val isRealTimeTransferLongRunningUseCase: ReceiptNumberValidator,
    private val schedulePaymentToSelfUseCase: PostScheduledPaymentToSelfUseCase,
    private val schedulePaymentToOthersUseCase: PostScheduledPaymentToOthersUseCase,
    private val schedulePaymentToBillerUseCase: PostScheduledPaymentToBillerUseCase,
    private val config: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val getMeltaTecContextByTransferTypeUseCase: TransferContextMapper,
    private val dynatraceRepository: Analytics2,
) : TokenVerificationPresenter(
    isUserRegisteredForAuthenticationReferenceUseCase,
    validateRsaTokenUseCase,
    config,
) {
    /**
     * Set only by attach. Any bind, click or lifecycle call made before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: TransferDisplay
    private lateinit var router: TransferRouter
    private lateinit var stringFromResource: StringResolver
    /**
     * Holds the decorated transfer Single built by postTransfer, so that subscribeTransfer can
     * subscribe to it again after onPause disposed the first subscription. It is nulled when the
     * Single terminates and in onStop, and while it is null subscribeTransfer does nothing.
     */
    private var receiptObservable: Single<TransferReceipt>? = null
    /**
     * Starts already disposed, so onPause can call dispose before any transfer has been posted.
     */
    private var displayDisposable: Disposable = Disposable.disposed()
    /**
     * Subscriber for deleting a scheduled payment, with its success and failure callbacks bound
     * here. Like postDisposer, it is disposed in onPause, subscribed again through
     * subscribeIfNeeded in onResume and cleared in onStop.
     */
    private var deleteDisposer = CompletableSubscriber(
        ::onDeleteScheduledPaymentSuccess,
        ::onDeleteScheduledPaymentFailure,
    )
    /**
     * Subscriber for posting a scheduled payment. It receives the result already mapped by
     * toPaymentSummary in postScheduledTransfer.
     */
    private var postDisposer: SingleSubscriber<ScheduledTransferReceipt> = SingleSubscriber(
        ::onPostSchedulePaymentSuccess,
        ::onPostSchedulePaymentError,
    )
    /**
     * Assigned by setTransfer and replaced by onContinueWithoutDescription. Every bind, post and
     * track method reads it, so setTransfer must run before any of them.
     */
    private lateinit var transfer: TransferRecord
    /**
     * True exactly when transfer is a ScheduledPayment. The many `as ScheduledPayment` casts run
     * only on paths reached when this is true, or on paths that assume it, such as edit and
     * delete.
     */
    private var scheduled = false
    /**
     * Passed to router.finishTransfer. Once onDoneClicked or onContinueWithoutDescription sets it,
     * close finishes the transfer instead of just closing.
     */
    private var returning = false
    /**
     * Chooses between editing a scheduled payment (save button and edit title) and viewing it
     * (edit and delete buttons). It also picks which scheduled analytics event fires.
     */
    private var editMode = false

    /**
     * Must be called before setTransfer, because the bind methods use display and
     * stringFromResource.
     */
    fun attach(
        display: TransferDisplay,
        router: TransferRouter,
        stringFromResource: StringResolver,
    ) {
        this.display = display
        this.router = router
        this.stringFromResource = stringFromResource
    }

    /**
     * Rebinds the whole screen for the given record. Calling it again with another record is
     * supported, because bindSchedule resets the date rows first and bindNote resets the note.
     * Each call publishes a confirm or schedule analytics event again.
     */
    fun setTransfer(
        transfer: TransferRecord,
        editMode: Boolean,
    ) {
        this.transfer = transfer
        this.editMode = editMode
        // Computed before any bind call, because bindTitle, bindSchedule, bindNote and bindButtons
        // all branch on it.
        scheduled = transfer is ScheduledPayment
        bindTitle()
        bindAccounts()
        bindSchedule()
        bindReference()
        bindDescription()
        bindOskoLogo()
        bindNote()
        bindButtons()
        trackConfirmEvent()
    }

    /**
     * Example: after onDoneClicked has set returning, this calls finishTransfer(true). Before
     * that, it only closes.
     */
    fun onCloseClicked() {
        if (returning) {
            router.finishTransfer(returning)
        } else {
            router.close()
        }
    }

    /**
     * The dialog is dismissed even when uri is null, so a tap on a link with no target still
     * closes the dialog.
     */
    fun handleDeepLink(uri: URI?) {
        display.dismissDialog()
        if (uri != null) {
            router.openUri(uri)
        }
    }

    fun onDoneClicked() {
        returning = true
        router.finishTransfer(returning)
    }

    /**
     * Rebuilds the record from the current fields, with an empty string in the fourth position
     * where the description would go. reference is force-unwrapped, so a record with a null
     * reference throws here.
     */
    fun onContinueWithoutDescription() {
        returning = true
        transfer = TransferRecord(
            transfer.fromAccount,
            transfer.toAccount,
            transfer.amount,
            "",
            transfer.reference!!,
            transfer.type,
            transfer.memo,
            transfer.flagged,
        )
        // Only the note and the logo are bound again. The description row keeps whatever
        // bindDescription showed last.
        display.dismissDialog()
        bindNote()
        bindOskoLogo()
    }

    /**
     * Valid only for a ScheduledPayment; any other record throws ClassCastException from the cast.
     */
    fun navigateToEdit() {
        router.openEditScheduledPayment(transfer as ScheduledPayment, true)
    }

    /**
     * The back, error-back, maintenance-back and long-running-done handlers all lead to
     * router.navigateBack.
     */
    fun onBackClicked() {
        router.navigateBack()
    }

    fun onErrorBackClicked() {
        router.navigateBack()
    }

    fun onMaintenanceBackClicked() {
        router.navigateBack()
    }

    fun onLongRunningTransferDone() {
        router.navigateBack()
    }

    fun onContactUsClicked() {
        router.openSupport()
    }

    fun onSupportClicked() {
        router.openSupport()
    }

    fun onScheduledPaymentsClicked() {
        display.dismissDialog()
        router.openScheduledPayments()
    }

    fun onViewLimitsClicked() {
        display.dismissDialog()
        router.openTransferLimits()
    }

    fun onDialogDismissed() {
        display.dismissDialog()
    }

    fun onCancelDeleteClicked() {
        display.dismissDialog()
    }

    fun onWarningDismissed() {
        display.dismissDialog()
    }

    fun onDeleteClicked() {
        display.showDeleteConfirmation()
    }

    /**
     * The analytics event is published before the delete request, so it fires even when the delete
     * later fails. The cast requires a scheduled record.
     */
    fun onDeleteConfirmed() {
        publishAnalyticsUseCase.publish(TransferAnalyticsEvents.SCHEDULED_PAYMENTS_DELETE)
        deleteScheduledPayment((transfer as ScheduledPayment).id)
    }

    /**
     * Both retries post the current transfer field again, including any change made by
     * onContinueWithoutDescription.
     */
    fun retryScheduledTransfer() {
        postScheduledTransfer()
    }

    fun retryTransfer() {
        postTransfer()
    }

    /**
     * Maps delete failures: CardFailure shows that deletion is not allowed, XmlFailure shows
     * session expiry, and any other error shows the generic delete error. Loading is hidden first
     * in every case.
     */
    private fun onDeleteScheduledPaymentFailure(error: Throwable) {
        display.hideLoading()
        when (error) {
            is CardFailure -> display.showDeleteNotAllowedError()
            is XmlFailure -> display.showSessionExpired()
            else -> display.showDeleteError()
        }
    }

    private fun onDeleteScheduledPaymentSuccess() {
        display.hideLoading()
        display.showDeleteSuccess()
    }

    /**
     * Error mapping for scheduled posts is left to the base class's handleError, given the payee
     * type.
     */
    private fun onPostSchedulePaymentError(error: Throwable) {
        display.hideLoading()
        handleError(error, transfer.type)
    }

    private fun onPostSchedulePaymentSuccess(receipt: ScheduledTransferReceipt) {
        display.hideLoading()
        router.showReceipt(receipt)
    }

    /**
     * Loading was already hidden by doOnError in postTransfer. The `when` takes its first matching
     * branch, so NoticeFailure and XmlFailure get their own handling even if they are BaseError
     * subtypes. Any non-BaseError throwable shows a retryable error whose TRANSFER action
     * performAction turns back into postTransfer.
     */
    private fun onTransferError(error: Throwable) {
        when (error) {
            is NoticeFailure -> display.showLimitError()
            is XmlFailure -> onSessionExpired()
            is BaseError -> handleTransferError(error)
            else -> display.showRetryableError(Action.TRANSFER)
        }
    }

    /**
     * isSelfTransfer is checked before the plain SELF type. A SELF transfer that isSelfTransfer
     * accepts therefore publishes only the cashback event, not TRANSFER_SELF_COMPLETED.
     */
    private fun onTransferSuccess(receipt: TransferReceipt) {
        if (isSelfTransfer(transfer.type, transfer.fromAccount)) {
            publishAnalyticsUseCase.publish(TransferAnalyticsEvents.HOME_LOAN_CASHBACK_COMPLETED)
        } else if (transfer.type == PayeeType.SELF) {
            publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_SELF_COMPLETED)
        }
        // When the receipt's recurring flag and receipt number count as a zero receipt, no receipt
        // is opened. The long-running notice is shown instead, and its done button navigates back.
        if (isRealTimeTransferLongRunningUseCase.isZeroReceipt(receipt.recurring, receipt.receiptNumber)) {
            display.showLongRunningTransfer()
        } else {
            router.showReceipt(receipt)
        }
    }

    /**
     * Requires a ScheduledPayment, because the cast throws otherwise. The `when` has no else, so
     * SELF, OTHERS and BPAY cover every PayeeType. OTHERS always uses the others endpoint here,
     * unlike postOthersTransfer, which separates PayID payees.
     */
    private fun postScheduledTransfer() {
        val request = toScheduledPayment(transfer as ScheduledPayment)
        val single = when (transfer.type) {
            PayeeType.SELF -> schedulePaymentToSelfUseCase.postToSelf(request)
            PayeeType.OTHERS -> schedulePaymentToOthersUseCase.postToOthers(request)
            PayeeType.BPAY -> schedulePaymentToBillerUseCase.postToBiller(request)
        }
        // Loading is shown on subscribe and hidden by onPostSchedulePaymentSuccess or
        // onPostSchedulePaymentError.
        postDisposer.subscribe(
            single
                .doOnSubscribe { display.showLoading() }
                .map { toPaymentSummary(it) },
        )
    }

    /**
     * A new chain is built on every call, including retries and performAction. Each call
     * overwrites receiptObservable and displayDisposable without disposing the previous
     * subscription.
     */
    private fun postTransfer() {
        dynatraceRepository.logEvent("Post Transfer Started")
        // Each subscription runs doOnSubscribe again: it disables actions and shows loading and
        // the in-progress state. Loading is hidden on success, error or dispose. doAfterTerminate
        // runs only after success or error, not after dispose. A transfer disposed by onPause
        // therefore keeps actions disabled and keeps receiptObservable, so onResume can subscribe
        // again.
        receiptObservable = createTransferSingle(transfer)
            .doOnSubscribe {
                dynatraceRepository.logEvent("Transfer Subscriber Started")
                display.setActionsEnabled(false)
                display.showLoading()
                display.showTransferInProgress()
            }
            .doOnDispose { display.hideLoading() }
            .doOnSuccess { display.hideLoading() }
            .doOnError { display.hideLoading() }
            .doAfterTerminate {
                display.setActionsEnabled(true)
                // Once finished there is nothing left to resubscribe to on resume.
                receiptObservable = null
                dynatraceRepository.logEvent("Transfer Subscriber Ended")
            }
        subscribeTransfer()
    }

    /**
     * Loading is shown on subscribe and hidden by both delete callbacks.
     */
    private fun deleteScheduledPayment(id: String) {
        deleteDisposer.subscribe(
            deleteScheduledPaymentUseCase.delete(id)
                .doOnSubscribe { display.showLoading() },
        )
    }

    /**
     * A scheduled record gets edit, save or delete actions; an immediate one gets the confirm
     * button.
     */
    private fun bindButtons() {
        if (scheduled) {
            bindScheduledActions()
        } else {
            bindTransferButton()
        }
    }

    /**
     * The balance passed to both account rows is null for scheduled records; see
     * balanceIfNotScheduled.
     */
    private fun bindAccounts() {
        val current = transfer
        bindFromAccount(transfer.fromAccount)
        bindToAccount(transfer.toAccount)
        display.showAmount(current.amount.formatDollars())
    }

    /**
     * Scheduled records publish only through trackScheduledEvent. For immediate ones, the
     * type-specific confirm event and the self or cashback event are two independent checks, so a
     * single call can publish one event from each.
     */
    private fun trackConfirmEvent() {
        val current = transfer
        if (!scheduled) {
            when (current.type) {
                // A flagged OTHERS transfer publishes a pay-someone confirm tagged with the payee
                // kind; an unflagged one publishes the generic others confirm.
                PayeeType.OTHERS -> if (current.flagged) {
                    publishPaySomeoneConfirm()
                } else {
                    publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_OTHERS_CONFIRM)
                }
                PayeeType.BPAY -> publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_BPAY_CONFIRM)
                else -> {}
            }
            if (isSelfTransfer(current.type, current.fromAccount)) {
                publishAnalyticsUseCase.publish(TransferAnalyticsEvents.HOME_LOAN_CASHBACK_CONFIRM)
            } else if (current.type == PayeeType.SELF) {
                publishAnalyticsUseCase.publish(TransferAnalyticsEvents.TRANSFER_SELF_CONFIRM)
            }
        } else {
            trackScheduledEvent()
        }
    }

    /**
     * Example: a BPAY record with reference "123" still hides the row. Any other type shows it
     * only when the reference is not null or blank.
     */
    private fun bindReference() {
        val current = transfer
        if (!current.reference.isNullOrBlank() && transfer.type != PayeeType.BPAY) {
            display.showReferenceRow()
            display.showReference(current.reference)
        } else {
            display.hideReference()
        }
    }

    /**
     * A PayID payee is tagged with its PayID type's analyticsTrackingName; every other payee is
     * tagged "bsb".
     */
    private fun publishPaySomeoneConfirm() {
        if (transfer.toAccount is PayIdPayee) {
            publishAnalyticsUseCase.publish(
                TransferAnalyticsEvents.publishPaySomeoneConfirm(
                    (transfer.toAccount as PayIdPayee).payIdType.analyticsTrackingName,
                ),
            )
        } else {
            publishAnalyticsUseCase.publish(TransferAnalyticsEvents.publishPaySomeoneConfirm("bsb"))
        }
    }

    /**
     * The note text is set and reset even when memo is null. A memo of only spaces counts as
     * present, because isNullOrEmpty is used rather than isNullOrBlank. The payee warning is
     * considered only when a note is shown.
     */
    private fun bindNote() {
        display.setNoteText(transfer.memo)
        display.resetNote()
        if (!transfer.memo.isNullOrEmpty()) {
            display.showNote(transfer.memo.toString())
            bindPayeeWarning()
        }
    }

    /**
     * View mode publishes a single details-view event. Edit mode publishes a recurring or one-time
     * event for the payee type.
     */
    private fun trackScheduledEvent() {
        if (!editMode) {
            publishAnalyticsUseCase.publish(TransferAnalyticsEvents.SCHEDULED_PAYMENTS_DETAILS_VIEW)
        } else {
            when (transfer.type) {
                PayeeType.SELF -> trackSelfScheduleEvent()
                PayeeType.OTHERS -> trackOthersScheduleEvent()
                PayeeType.BPAY -> trackBpayScheduleEvent()
            }
        }
    }

    /**
     * Nothing is shown for a null or blank end date. When isNoEndDate accepts the value, the
     * accessibility text says there is no end date instead of reading the stored date, and
     * bindEndDateHint shows the note only for a real end date.
     */
    private fun bindEndDate(payment: ScheduledPayment) {
        if (!payment.endDate.isNullOrBlank()) {
            display.showEndDate(payment.endDate)
            display.showEndDateRow()
            bindEndDateHint()
            if (isNoEndDate(payment.endDate)) {
                display.setEndDateContentDescription(
                    stringFromResource.getString(R.string.scheduled_no_end_date),
                )
            } else {
                display.setEndDateContentDescription(
                    stringFromResource.getString(
                        R.string.scheduled_end_date_description,
                        payment.endDate.toString(),
                        stringFromResource.getString(R.string.scheduled_date_suffix),
                    ),
                )
            }
        }
    }

    private fun trackBpayScheduleEvent() {
        if (isRecurringTransfer()) {
            publishAnalyticsUseCase.publish(TransferAnalyticsEvents.SCHEDULED_RECURRING_PAYMENT_TO_BPAY)
        } else {
            publishAnalyticsUseCase.publish(TransferAnalyticsEvents.SCHEDULED_ONE_TIME_PAYMENT_TO_BPAY)
        }
    }

    /**
     * Shown only for OTHERS records with a non-blank description; BPAY and SELF always hide the
     * row.
     */
    private fun bindDescription() {
        val current = transfer
        if (!current.description.isNullOrBlank() &&
            transfer.type != PayeeType.BPAY &&
            transfer.type != PayeeType.SELF
        ) {
            display.showDescriptionRow()
            display.showDescription(current.description)
        } else {
            display.hideDescription()
        }
    }

    private fun trackOthersScheduleEvent() {
        if (isRecurringTransfer()) {
            publishAnalyticsUseCase.publish(TransferAnalyticsEvents.SCHEDULED_RECURRING_PAYMENT_TO_OTHERS)
        } else {
            publishAnalyticsUseCase.publish(TransferAnalyticsEvents.SCHEDULED_ONE_TIME_PAYMENT_TO_OTHERS)
        }
    }

    /**
     * The start date row appears only for a non-blank startDate. Nothing hides it here, so
     * bindSchedule's reset is what clears an earlier value.
     */
    private fun bindStartDate(payment: ScheduledPayment) {
        if (!payment.startDate.isNullOrBlank()) {
            display.showStartDate(payment.startDate)
            display.setStartDateContentDescription(
                stringFromResource.getString(R.string.scheduled_start_date_description, payment.startDate),
            )
            display.showStartDateRow()
        }
    }

    private fun trackSelfScheduleEvent() {
        if (isRecurringTransfer()) {
            publishAnalyticsUseCase.publish(TransferAnalyticsEvents.SCHEDULED_RECURRING_PAYMENT_TO_SELF)
        } else {
            publishAnalyticsUseCase.publish(TransferAnalyticsEvents.SCHEDULED_ONE_TIME_PAYMENT_TO_SELF)
        }
    }

    /**
     * All four date rows are hidden first, so rebinding from a recurring record to a one-off
     * record leaves no stale start or end date. Both the recurring date and the one-off date are
     * taken from memo2.
     */
    private fun bindSchedule() {
        resetScheduleFields()
        if (scheduled) {
            val payment = transfer as ScheduledPayment
            display.showFrequency(payment.recurrenceType.displayName)
            if (payment.recurring) {
                display.setScheduleLabel(R.string.scheduled_recurring_label)
                bindStartDate(payment)
                bindRecurringDate(payment)
                bindEndDate(payment)
            } else {
                display.setScheduleLabel(R.string.scheduled_one_off_label)
                bindOneOffDate(payment)
            }
        } else {
            // Immediate transfers show the NOW timing label in the frequency row.
            display.showFrequency(PaymentTiming.NOW.displayName)
            display.setScheduleLabel(R.string.transfer_now_label)
        }
    }

    /**
     * Runs on every onResume, so the context always follows the current transfer, including one
     * replaced by onContinueWithoutDescription.
     */
    private fun updateMeltaTecContext() {
        meltaTecChangeContextUseCase.changeContext(getMeltaTecContextByTransferTypeUseCase.toContextName(transfer))
    }

    /**
     * In view mode, an inactive scheduled payment gets neither edit nor delete buttons.
     */
    private fun bindScheduledActions() {
        if (editMode) {
            display.showEditTitle(editScheduledTitleRes(transfer.type))
            display.showSaveButton()
        } else if ((transfer as ScheduledPayment).active) {
            display.showEditButton()
            display.showDeleteButton()
        }
    }

    /**
     * Both account rows receive the same four values: name or empty, the formatted BSB and number,
     * the balance (null when scheduled) and an accessibility description built from the BSB and
     * number.
     */
    private fun bindFromAccount(account: Account) {
        val item = accountToItem(account)
        display.showFromAccountDetails(
            item.name.orEmpty(),
            formatAccountNumber(item.bsb, item.number),
            balanceIfNotScheduled(item.balance.orEmpty()),
            accountNumberContentDescription(item.bsb, item.number),
        )
    }

    private fun bindOneOffDate(payment: ScheduledPayment) {
        if (!payment.memo2.isNullOrBlank()) {
            display.showOneOffDate(payment.memo2.orEmpty())
            display.showOneOffDateRow()
            display.setOneOffDateContentDescription(
                stringFromResource.getString(
                    R.string.scheduled_one_off_date_description,
                    payment.memo2.orEmpty(),
                    stringFromResource.getString(R.string.scheduled_date_suffix),
                ),
            )
        }
    }

    /**
     * Any Account target is shown as one of the user's own accounts; every other Describable goes
     * to bindPayee. The Unit? result is not used by bindAccounts.
     */
    private fun bindToAccount(payee: Payee): Unit? =
        if (payee is Account) {
            bindToOwnAccount(payee)
        } else {
            bindPayee(payee)
        }

    /**
     * Draws from the same memo2 field as bindOneOffDate; bindSchedule chooses between them by
     * payment.recurring.
     */
    private fun bindRecurringDate(payment: ScheduledPayment) {
        if (!payment.memo2.isNullOrBlank()) {
            display.showRecurringDate(payment.memo2.orEmpty())
            display.showRecurringDateLabel()
            display.setRecurringDateContentDescription(
                stringFromResource.getString(
                    R.string.scheduled_recurring_date_description,
                    payment.memo2.orEmpty(),
                    stringFromResource.getString(R.string.scheduled_date_suffix),
                ),
            )
        }
    }

    private fun bindEndDateHint() {
        if (!isNoEndDate((transfer as ScheduledPayment).endDate)) {
            display.showEndDateNote()
        }
    }

    /**
     * Edit mode uses the type-specific edit title. View mode uses one fixed details title, and
     * immediate transfers use a review title for each type.
     */
    private fun bindTitle() {
        if (scheduled) {
            if (editMode) {
                display.setScheduledTitle(editScheduledTitleRes(transfer.type))
            } else {
                display.setTitle(R.string.scheduled_payment_details_title)
            }
        } else {
            when (transfer.type) {
                PayeeType.SELF -> display.setTitle(R.string.transfer_self_review_title)
                PayeeType.OTHERS -> display.setTitle(R.string.transfer_others_review_title)
                PayeeType.BPAY -> display.setTitle(R.string.transfer_bpay_review_title)
            }
        }
    }

    /**
     * resolveWarning decides from the description and reference whether the failure asks the user
     * to edit those details or shows the default real-time failure.
     */
    private fun handleRealTimeFailure() {
        when (transferRealTimeFailedUseCase.resolveWarning(transfer.description, transfer.reference)) {
            TransferFailureAction.EDIT_INFORMATION -> display.showEditInformationFailure()
            TransferFailureAction.DEFAULT -> display.showRealTimeFailure()
        }
    }

    /**
     * OTHERS and BPAY share the pay label; only SELF has its own.
     */
    private fun bindTransferButton() {
        when (transfer.type) {
            PayeeType.SELF -> display.setConfirmButtonText(R.string.transfer_self_button)
            PayeeType.OTHERS -> display.setConfirmButtonText(R.string.transfer_pay_button)
            PayeeType.BPAY -> display.setConfirmButtonText(R.string.transfer_pay_button)
        }
        display.showConfirmButton()
    }

    /**
     * Swaps the target area to the own-account row and hides the payee row, which is the reverse
     * of bindPayee.
     */
    private fun bindToOwnAccount(account: Account) {
        val item = accountToItem(account)
        display.showToAccountDetails(
            item.name.orEmpty(),
            formatAccountNumber(item.bsb, item.number),
            balanceIfNotScheduled(item.balance.orEmpty()),
            accountNumberContentDescription(item.bsb, item.number),
        )
        display.hidePayee()
        display.showToAccount()
    }

    /**
     * Only immediate, unflagged OTHERS transfers get the not-real-time warning. The warning is
     * skipped when the display already shows that text, so repeated calls from bindNote do not
     * show it twice.
     */
    private fun bindPayeeWarning() {
        if (!scheduled && !isPayeeWarningShown()) {
            if (transfer.type == PayeeType.OTHERS && !transfer.flagged) {
                display.showPayeeWarning(R.string.transfer_not_real_time_warning)
                display.showWarningBanner()
            }
        }
    }

    /**
     * A payee that is not PayID, bank account or biller maps to null. In that case nothing is
     * drawn and the target rows keep their previous visibility.
     */
    private fun bindPayee(payee: Payee): Unit? {
        val item: PayeeDisplayItem? = when (payee) {
            is PayIdPayee -> payIdPayeeToItem(payee)
            is BankAccountPayee -> payeeToItem(payee)
            is BillerPayee -> billerToItem(payee)
            else -> null
        }
        return item?.let {
            if (it.secondaryName == null) {
                display.hidePayeeSubtitle()
            } else {
                display.showPayeeSubtitle()
            }
            display.showPayeeDetails(it)
            // The same flagged check as bindOskoLogo chooses between the payee layouts with and
            // without the logo.
            if (isOskoLogoDisplayedUseCase.passThrough(transfer.flagged)) {
                display.showPayeeWithOsko(it)
            } else {
                display.showPayeeWithoutOsko(it)
            }
            display.hideToAccount()
            display.showPayee()
        }
    }

    /**
     * Does nothing when no transfer is in flight. Otherwise it replaces displayDisposable with the
     * new subscription, which onPause disposes.
     */
    private fun subscribeTransfer(): Unit? = receiptObservable?.let { single ->
        displayDisposable = single.subscribe(
            { receipt -> onTransferSuccess(receipt) },
            { error -> onTransferError(error) },
        )
    }

    /**
     * The choice rests on the target type alone: a PayID alias uses the PayID endpoint and receipt
     * mapper, and every other payee uses the bank-account endpoint.
     */
    private fun postOthersTransfer(): Single<TransferReceipt> {
        val single = if (transfer.toAccount is PayIdPayee) {
            transferToPayIdUseCase.postTransfer(toPayIdTransferModel(transfer)).map { TransferMappers.toPayIdReceipt(it) }
        } else {
            transferToOthersUseCase.postTransfer(toPayeeTransferModel(transfer)).map { TransferMappers.toOthersReceipt(it) }
        }
        return single
    }

    private fun bindOskoLogo() {
        if (isOskoLogoDisplayedUseCase.passThrough(transfer.flagged)) {
            display.showOskoLogo()
        } else {
            display.hideOskoLogo()
        }
    }

    /**
     * Reads the type from its parameter, but the OTHERS branch calls postOthersTransfer, which
     * reads the transfer field; postTransfer passes that same field.
     */
    private fun createTransferSingle(transfer: TransferRecord): Single<TransferReceipt> =
        when (transfer.type) {
            PayeeType.SELF -> transferToSelfUseCase.postTransferToSelf(toAccountTransferModel(transfer))
                .map { TransferMappers.toSelfReceipt(it) }
            PayeeType.OTHERS -> postOthersTransfer()
            PayeeType.BPAY -> transferToBillerUseCase.postTransfer(toBillerTransferModel(transfer))
                .map { TransferMappers.toBpayReceipt(it) }
        }

    /**
     * An ActionableError with an empty actions list falls back to the generic error. ServerError
     * shows the same limit error as NoticeFailure.
     */
    private fun handleTransferError(error: BaseError) {
        // The first matching branch wins. AuthenticationError starts the base class's
        // authentication-reference request instead of showing a dialog, and PaymentError is
        // resolved further by handleRealTimeFailure.
        when (error) {
            is DeclinedError -> display.showDeclinedError(error.title, error.message)
            is ActionableError -> if (error.errorActions.isNotEmpty()) {
                display.showActionableError(error.title, error.message, TransferMappers.toErrorActions(error.errorActions))
            } else {
                display.showGenericError()
            }
            is MaintenanceError -> display.showMaintenanceError()
            is PaymentError -> handleRealTimeFailure()
            is ValidationError -> display.showValidationError(error.title, error.message)
            is AuthenticationError -> requestAuthenticationReference()
            is ServerError -> display.showLimitError()
            else -> display.showRetryableError(Action.TRANSFER)
        }
    }

    /**
     * Only hides the rows; text and content descriptions set earlier stay until overwritten.
     */
    private fun resetScheduleFields() {
        display.hideStartDate()
        display.hideRecurringDate()
        display.hideOneOffDate()
        display.hideEndDate()
    }

    /**
     * Compared ignoring case. Example: a displayed text that differs from the resource only in
     * letter case still counts as shown.
     */
    private fun isPayeeWarningShown(): Boolean {
        val warning = stringFromResource.getString(R.string.transfer_not_real_time_warning)
        return display.getWarningText().equals(warning, true)
    }

    /**
     * Immediate transfers are never recurring, and no cast is attempted for them.
     */
    private fun isRecurringTransfer(): Boolean =
        if (scheduled) {
            (transfer as ScheduledPayment).recurring
        } else {
            false
        }

    // Balances are not shown for scheduled payments.
    private fun balanceIfNotScheduled(balance: String): String? = if (scheduled) NULL_STRING else balance

    /**
     * The scheduled flag alone chooses the endpoint, so edit mode also posts the scheduled payment
     * again.
     */
    override fun onTokenValidated() {
        if (scheduled) {
            postScheduledTransfer()
        } else {
            postTransfer()
        }
    }

    /**
     * The open error is dismissed first. TRANSFER and SCHEDULED_TRANSFER come from retryable
     * errors raised in this class; the authentication and token actions go to the base class.
     */
    override fun performAction(action: Action) {
        display.dismissError()
        when (action) {
            Action.TRANSFER -> postTransfer()
            Action.SCHEDULED_TRANSFER -> postScheduledTransfer()
            else -> super.performAction(action)
        }
    }

    override fun showValidationErrors(
        title: String,
        message: String,
        actions: List<ErrorActionItem>,
    ) {
        display.showActionableError(title, message, actions)
    }

    /**
     * Disposing displayDisposable triggers the chain's doOnDispose, which hides loading.
     * receiptObservable is kept so onResume can subscribe again.
     */
    override fun onPause() {
        super.onPause()
        display.hideLoading()
        displayDisposable.dispose()
        deleteDisposer.dispose()
        postDisposer.dispose()
    }

    /**
     * setTransfer must have run before the first onResume, because updateMeltaTecContext reads the
     * lateinit transfer.
     */
    override fun onResume() {
        super.onResume()
        updateMeltaTecContext()
        // Subscribes again to a transfer that was still running when the screen paused; this does
        // nothing after completion or onStop.
        subscribeTransfer()
        deleteDisposer.subscribeIfNeeded()
        postDisposer.subscribeIfNeeded()
    }

    /**
     * Clearing receiptObservable means a resume after a stop does not subscribe to the transfer
     * again.
     */
    override fun onStop() {
        super.onStop()
        receiptObservable = null
        deleteDisposer.clear()
        postDisposer.clear()
    }

    /**
     * Also reached from onTimeout and from XmlFailure in onTransferError.
     */
    override fun onSessionExpired() {
        display.showSessionExpired()
        display.dismissDialog()
    }

    override fun showWarning(title: String, message: String) {
        display.showErrorDialog(title, message)
    }

    override fun showRejection(title: String, message: String) {
        display.showErrorDialog(title, message)
    }

    override fun showNetworkError() {
        display.showTokenLocked()
        display.dismissDialog()
    }

    override fun onTokenRequired() {
        display.showTokenEntry(stringFromResource.getString(R.string.transfer_token_message))
    }

    override fun hideProgress() {
        display.hideLoading()
    }

    override fun showProgress() {
        display.showLoading()
    }

    override fun onServerError() {
        display.showTokenExpired()
    }

    override fun onTokenInvalid() {
        display.showTokenInvalid()
    }

    override fun onUnknownError() {
        display.showGenericError()
    }

    /**
     * The retry action is SCHEDULED_TRANSFER, which performAction turns into
     * postScheduledTransfer.
     */
    override fun showEmptyState() {
        display.showRetryableError(Action.SCHEDULED_TRANSFER)
    }

    override fun onTimeout() {
        onSessionExpired()
    }

    override fun onAuthenticationReferenceNotRegistered() {
        display.showAuthenticationSetup()
    }

    // Inline errors are not shown on this screen.
    override fun showFieldError(title: String, message: String) {
    }

    /**
     * The actions raised here are not handled by this class's performAction and are forwarded to
     * the base class.
     */
    override fun onAuthenticationReferenceFailed() {
        display.showRetryableError(Action.AUTHENTICATION_METHOD_REFERENCE)
    }

    override fun onTokenValidationFailed() {
        display.showRetryableError(Action.TOKEN_VALIDATION)
    }

    /**
     * View contract that the presenter drives. Parameters are positional, and their meaning comes
     * from the call sites in this class.
     */
    interface TransferDisplay {
        // Off while a transfer is being posted, so it can't be sent twice.
        fun setActionsEnabled(p0: Boolean)

        fun showEndDate(p0: String?)

        fun showActionableError(p0: String?, p1: String?, p2: List<ErrorActionItem>)

        fun showTokenLocked()

        fun showPayeeWithoutOsko(p0: PayeeDisplayItem)

        fun showEditButton()

        fun showAmount(p0: String)

        fun showDeleteNotAllowedError()

        fun hideToAccount()

        fun showTransferInProgress()

        fun showPayeeDetails(p0: PayeeDisplayItem)

        fun hideReference()

        fun showRetryableError(p0: Action)

        fun showLoading()

        fun showRecurringDateLabel()

        fun showTokenEntry(p0: String)

        fun showDeleteError()

        fun hideEndDate()

        fun showEditTitle(@StringRes p0: Int)

        fun hideLoading()

        fun hideOneOffDate()

        fun setConfirmButtonText(p0: Int)

        fun showRecurringDate(p0: String)

        fun setOneOffDateContentDescription(p0: String)

        fun showStartDateRow()

        fun showPayeeWithOsko(p0: PayeeDisplayItem)

        fun showDeclinedError(p0: String?, p1: String?)

        fun showOneOffDate(p0: String)

        fun showConfirmButton()

        fun showPayeeWarning(@StringRes p0: Int)

        fun showToAccount()

        fun showDeleteSuccess()

        /**
         * Arguments in order: account name or empty, formatted BSB and number, balance (null for
         * scheduled records) and accessibility text.
         */
        fun showToAccountDetails(p0: String, p1: String, p2: String?, p3: String)

        fun showMaintenanceError()

        fun setTitle(p0: Int)

        fun showFromAccountDetails(p0: String, p1: String, p2: String?, p3: String)

        fun showEndDateNote()

        fun hideOskoLogo()

        fun showAuthenticationSetup()

        fun showValidationError(p0: String?, p1: String?)

        /**
         * Read by isPayeeWarningShown to avoid adding the same warning again.
         */
        fun getWarningText(): String

        fun resetNote()

        fun showLongRunningTransfer()

        fun hidePayeeSubtitle()

        fun showSaveButton()

        fun setStartDateContentDescription(p0: String)

        fun showGenericError()

        fun showSessionExpired()

        fun showOskoLogo()

        fun setEndDateContentDescription(p0: String)

        fun setScheduledTitle(@StringRes p0: Int)

        fun showRealTimeFailure()

        fun showDeleteConfirmation()

        fun setRecurringDateContentDescription(p0: String)

        fun hideRecurringDate()

        fun setScheduleLabel(@StringRes p0: Int)

        fun showDeleteButton()

        fun setNoteText(p0: String?)

        fun showReferenceRow()

        fun dismissError()

        fun showReference(p0: String?)

        fun showFrequency(p0: String)

        fun showDescriptionRow()

        fun dismissDialog()

        fun showEditInformationFailure()

        fun showNote(p0: String)

        fun showTokenExpired()

        fun showLimitError()

        fun showPayee()

        fun showTokenInvalid()

        fun showErrorDialog(p0: String, p1: String)

        fun showDescription(p0: String?)

        fun showEndDateRow()

        fun hidePayee()

        fun showStartDate(p0: String?)

        fun hideStartDate()

        fun hideDescription()

        fun showOneOffDateRow()

        fun showPayeeSubtitle()

        fun showWarningBanner()
    }

    /**
     * Navigation contract. finishTransfer receives the presenter's returning flag.
     */
    interface TransferRouter {
        fun finishTransfer(p0: Boolean)

        fun openEditScheduledPayment(p0: ScheduledPayment, p1: Boolean)

        fun openUri(p0: URI)

        fun showReceipt(p0: TransferReceipt)

        fun openSupport()

        fun openScheduledPayments()

        fun close()

        fun openTransferLimits()

        fun navigateBack()
    }

    /**
     * Resolves a string resource with optional format arguments. It is used for accessibility
     * text, the token prompt and the warning comparison.
     */
    interface StringResolver {
        fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String
    }

    private companion object {
        /**
         * A typed null; balanceIfNotScheduled returns it so that scheduled records pass no balance
         * to the account rows.
         */
        private val NULL_STRING: Nothing? = null
    }
}
