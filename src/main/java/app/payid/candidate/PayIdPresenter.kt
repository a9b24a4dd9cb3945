/*
 * Drives a screen where the user enters a PayID of one of four kinds (phone, email, ABN/ACN,
 * organisation ID), checks it locally, verifies it remotely and can fill it from device contacts.
 * attach must run first to supply the display, router and string resolver, and setPayIdType must
 * run next, because almost every method branches on the stored kind. verifyPayId feeds a remote
 * lookup into payIdInfoSubscription, whose callbacks show the payee or an error, while loadPayIds
 * feeds a contacts lookup into payIdsSubscription. The lifecycle overrides dispose and clear both
 * subscriptions on pause and stop and resubscribe only the verification one on resume.
 */
package app.payid.candidate

import android.app.Activity
import androidx.annotation.StringRes
import analytics.screens.AnalyticsScreen
import app.lifecycle.SingleSubscriber
import app.payid.domain.ContactsLookupUseCase
import app.payid.domain.IsValidAustralianBusinessNumberUseCase
import app.payid.domain.IsValidEmailAddressUseCase
import app.payid.domain.IsValidOrganisationIdUseCase
import app.payid.domain.IsValidPhoneNumberUseCase
import app.payid.domain.PayIdInfoValidator
import app.payid.domain.VerifyPayIdUseCase
import app.payid.kind.PayIdKind
import app.receipt.BankingNavigator
import app.error.ConnectionError
import app.error.ConnectionFailure
import app.error.GenericError
import app.error.PaymentError
import app.error.ValidationException
import app.res.StringResources
import app.transfer.mapper.TransferMappers
import app.transfer.mapper.toPresentationPayIdType
import app.ui.util.expandPayId
import app.ui.util.spaceOutAcronym
import au.com.mivozo.marketplace.base.domain.analytics.TransferAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import app.payid.model.PayIdAliasItem as PayIdPayee
import au.com.mivozo.marketplace.common.application.AppConfig
import meltatec.MeltaTecContextChanger
import io.reactivex.rxjava3.core.Single
import payid.PayIdAliasAccount
import solrenia.SolreNiaItem
import java.util.Locale

/**
 * The validator use cases are invoked as functions returning Boolean, except the PayID validator,
 * which is called through validate with a mapped type.
 */
class PayIdPresenter(
    private val verifyPayIdUseCase: VerifyPayIdUseCase,
    private val getPayIdFromContactsUseCase: ContactsLookupUseCase,
    private val isValidPhoneNumberUseCase: IsValidPhoneNumberUseCase,
    private val isValidAustralianBusinessNumberUseCase: IsValidAustralianBusinessNumberUseCase,
    private val isValidOrganisationIdUseCase: IsValidOrganisationIdUseCase,
    private val isValidEmailAddressUseCase: IsValidEmailAddressUseCase,
    private val isValidPayIdUseCase: PayIdInfoValidator,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger
) : BankingNavigator() {

    /**
     * Set only by attach, so any call that touches display before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: PayIdDisplay
    private lateinit var router: PayIdRouter
    /**
     * Set only by setPayIdType; updateActions, showEmptyMessage, lookupPayIds, onContinue and
     * verifyPayId all read it and throw if it has not been set.
     */
    private lateinit var payIdType: PayIdKind
    private lateinit var stringResource: StringResolver

    // When set, resolved texts are expanded before they are shown
    var accessibilityEnabled: Boolean = false

    private companion object

    /**
     * Carries the result of verifyPayId to the success and failure handlers below; it is disposed
     * in onPause, cleared in onStop and resubscribed through subscribeIfNeeded in onResume.
     */
    private val payIdInfoSubscription = SingleSubscriber<PayIdPayee>(
        ::onGetPayIdInfoSuccess,
        ::onGetPayIdInfoFailure
    )

    /**
     * Carries contact lookup results from loadPayIds; unlike the info subscription it is not
     * resubscribed in onResume.
     */
    private val payIdsSubscription = SingleSubscriber<List<String>>(
        ::onGetPayIdsSuccess,
        ::onGetPayIdsFailure
    )

    /*
     * An error was received from the use case.
     * Show this error to the user.
     */
    private fun onGetPayIdInfoFailure(error: Throwable) {
        // A ConnectionFailure is not shown as a dialog: it goes through showEmptyMessage and lands
        // as an inline error on the field for the current kind. Any type not listed falls to the
        // generic error.
        when (error) {
            is ValidationException -> display.showNetworkError()
            is GenericError ->
                display.showRetryDialog(
                    resolveText { stringResource.getString(StringResources.I4) },
                    resolveText { stringResource.getString(StringResources.J4) }
                )
            is ConnectionFailure -> showEmptyMessage()
            is ConnectionError -> display.showTitledError(error.title, error.message)
            is PaymentError -> display.showErrorDialog(error.title, error.message)
            else -> display.showGenericError()
        }
    }

    /*
     * A payIdInfo was received from the use case.
     * Show this payIdInfo to the user.
     */
    private fun onGetPayIdInfoSuccess(payIdInfo: PayIdPayee) {
        // The mapped PayIdAliasAccount is what showPayee receives and what onPayeeSelected later
        // passes to the router.
        val payIdAlias = TransferMappers.toPayIdPayee(payIdInfo)

        display.showPayee(
            payIdAlias,
            resolveText { stringResource.getString(StringResources.G4) },
            resolveText {
                // The hint is formatted with two arguments, the alias and the display form of its
                // number, and like the title it is expanded only when accessibilityEnabled is
                // true.
                stringResource.getString(StringResources.H4, payIdAlias.alias, payIdAlias.number.display)
            }
        )
    }

    /*
     * payIds were received from the use case.
     * Show these payIds to the user.
     */
    private fun onGetPayIdsSuccess(payIds: List<String>) {

        // Two or more entries show a picker and zero shows the empty message. Exactly one is
        // applied directly: ["a"] goes straight to onPayIdFromContactsSelected("a") with no
        // picker.
        when {
            payIds.isNotEmpty() && payIds.size > 1 -> display.showPayIdOptions(payIds)
            payIds.isEmpty() -> display.showNoPayIds()
            else -> onPayIdFromContactsSelected(payIds.first())
        }
    }

    /**
     * The error is not surfaced; only the loading state is hidden.
     */
    private fun onGetPayIdsFailure(error: Throwable) {
        display.hideLoadingState()
    }

    private fun setTitleAndHint(titleRes: Int, hintRes: Int) {
        display.setTitleRes(titleRes)
        display.setHintRes(hintRes)
    }

    /**
     * The text is produced inside the call, so the lookup happens once either way; with
     * accessibility on, the looked-up string is passed through expandPayId before being returned.
     */
    private fun resolveText(id: () -> String): String =
        if (accessibilityEnabled)
            id().expandPayId()
        else
            id()

    /**
     * Unlike resolveText, this and formatSecondaryText expand the text whatever
     * accessibilityEnabled is.
     */
    private fun formatPrimaryText(text: String): String = text.expandPayId()

    private fun formatSecondaryText(text: String): String = text.expandPayId()

    /**
     * Only PHONE searches phone numbers; every other kind, including ABN/ACN and organisation ID,
     * searches emails.
     */
    private fun lookupPayIds(payId: String): Single<List<String>> {
        return if (payIdType == PayIdKind.PHONE) {
            getPayIdFromContactsUseCase.getPhoneNumbersFromContacts(payId)
        } else {
            getPayIdFromContactsUseCase.getEmailsFromContacts(payId)
        }
    }

    /**
     * The field is stored before the branch so the analytics names below and every later caller
     * see the new kind. Only the phone and email branches hide the PayID input.
     */
    fun setPayIdType(payIdType: PayIdKind, solreNia: SolreNiaItem?) {
        this.payIdType = payIdType
        when (payIdType) {
            PayIdKind.PHONE -> {
                display.showPhoneInput()
                display.hidePayIdInput()
                setTitleAndHint(StringResources.R4, StringResources.S4)
                display.setHint(formatSecondaryText(stringResource.getString(StringResources.S4)))

                // Locale.ROOT keeps the analytics label independent of the device locale, so PHONE
                // always becomes "phone"; ABN/ACN and organisation ID send fixed labels instead of
                // the enum name.
                val payIdType = this.payIdType.name.lowercase(Locale.ROOT)
                publishEvent(
                    TransferAnalyticsEvents.publishPayIdPaymentsView(
                        payIdType
                    )
                )
            }
            PayIdKind.EMAIL -> {
                display.showEmailInput()
                display.hidePayIdInput()
                setTitleAndHint(StringResources.T4, StringResources.U4)
                display.setHint(formatSecondaryText(stringResource.getString(StringResources.U4)))

                val payIdType = this.payIdType.name.lowercase(Locale.ROOT)
                publishEvent(
                    TransferAnalyticsEvents.publishPayIdPaymentsView(
                        payIdType
                    )
                )
            }
            PayIdKind.ABNACN -> {
                display.showAbnInput()
                setTitleAndHint(StringResources.V4, StringResources.W4)

                // The same Z4 string is handed to spaceOutAcronym for both the ABN display text
                // and the hint.
                display.setAbnDisplay(
                    stringResource
                        .getString(StringResources.V4)
                        .spaceOutAcronym(stringResource.getString(StringResources.Z4))
                )

                display.setHint(
                    formatSecondaryText(stringResource.getString(StringResources.W4))
                        .spaceOutAcronym(stringResource.getString(StringResources.Z4))
                )
                publishEvent(
                    TransferAnalyticsEvents.publishPayIdPaymentsView(
                        "abn"
                    )
                )
            }
            PayIdKind.ORGANISATIONID -> {
                display.showOrganisationIdInput()
                setTitleAndHint(StringResources.X4, StringResources.Y4)
                display.setHint(formatSecondaryText(stringResource.getString(StringResources.Y4)))
                publishEvent(
                    TransferAnalyticsEvents.publishPayIdPaymentsView(
                        "organisation-id"
                    )
                )
            }
        }
        // Runs after the branch for every kind, after setTitleRes has already been called inside
        // the branch.
        display.setTitle(formatPrimaryText(stringResource.getString(StringResources.Q4)))

        // A null selection leaves the display as it is.
        solreNia?.let {
            display.showSelection(it)
        }
    }

    fun onPayeeSelected(payIdPayee: PayIdAliasAccount) {
        router.navigateToPayee(payIdPayee)
    }

    /**
     * Any result code other than RESULT_OK is ignored silently. Progress is shown on subscribe and
     * hidden after success or error.
     */
    fun loadPayIds(payIdFromContacts: String, resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            val observer = lookupPayIds(payIdFromContacts)
                .doOnSubscribe { display.showProgress() }
                .doAfterTerminate { display.hideProgress() }
            payIdsSubscription.subscribe(observer)
        }
    }

    /**
     * Calling updateActions after clearing shows the format hint for the current kind again, so
     * payIdType must already be set.
     */
    fun resetFields() {
        display.clearInput()
        updateActions()
    }

    fun updateActions() {
        when (payIdType) {
            PayIdKind.PHONE -> display.showPhoneFormat()
            PayIdKind.EMAIL -> display.showEmailFormat()
            PayIdKind.ABNACN -> display.showAbnFormatHint()
            PayIdKind.ORGANISATIONID -> display.showOrganisationIdFormat()
        }
    }

    /**
     * Every kind shows the same single message, L4, in its own error slot.
     */
    fun showEmptyMessage() {
        when (payIdType) {
            PayIdKind.PHONE -> display.showPhoneErrors(listOf(StringResources.L4))
            PayIdKind.EMAIL -> display.showEmailErrors(listOf(StringResources.L4))
            PayIdKind.ABNACN -> display.showAbnErrors(listOf(StringResources.L4))
            PayIdKind.ORGANISATIONID -> display.showOrganisationIdErrors(listOf(StringResources.L4))
        }
    }

    /**
     * For phone the number is validated before it is put in the field, which clears any phone
     * errors when it passes; the Boolean result is ignored. Other kinds are written to the PayID
     * field with no validation.
     */
    fun onPayIdFromContactsSelected(payIdFromContacts: String) {
        if (payIdType == PayIdKind.PHONE) {
            validatePhone(payIdFromContacts)
            display.setPayIdFromContacts(payIdFromContacts)
        } else {
            display.setPayIdText(payIdFromContacts)
        }
    }

    /**
     * A null argument becomes the string "null" through Kotlin's nullable toString, so it is
     * checked as that text. On failure the display is left as it is, so earlier errors stay
     * visible; the same pattern holds for the email, organisation ID and phone checks.
     */
    fun validateAbn(abn: CharSequence?): Boolean =
        if (isValidAustralianBusinessNumberUseCase(abn.toString())) {
            display.showAbnErrors(emptyList())
            display.clearValidationError()
            true
        } else {
            false
        }

    fun validateEmail(emailAddress: CharSequence?): Boolean =
        if (isValidEmailAddressUseCase(emailAddress.toString())) {
            display.showEmailErrors(emptyList())
            display.clearValidationError()
            true
        } else {
            false
        }

    fun validateOrganisationId(organisationId: CharSequence?): Boolean =
        if (isValidOrganisationIdUseCase(organisationId.toString())) {
            display.clearValidationError()
            display.showOrganisationIdErrors(emptyList())
            true
        } else {
            false
        }

    /**
     * A value that fails the local check never reaches the network; it gets the L4 field error
     * plus the invalid-input state. The local check and the remote call take the kind in different
     * forms: the mapped presentation type and the string from toString.
     */
    fun verifyPayId(payId: CharSequence?) {
        val isValid =
            isValidPayIdUseCase.validate(
                payId.toString(),
                toPresentationPayIdType(payIdType)
            )
        if (isValid) {
            val observer = verifyPayIdUseCase(payId.toString(), payIdType.toString())
                .doOnSubscribe { display.showProgress() }
                .doAfterTerminate { display.hideProgress() }
            payIdInfoSubscription.subscribe(observer)
        } else {
            showEmptyMessage()
            display.showInvalidInput()
        }
    }

    fun validatePhone(phone: CharSequence?): Boolean =
        if (isValidPhoneNumberUseCase(phone.toString())) {
            display.showPhoneErrors(emptyList())
            display.clearValidationError()
            true
        } else {
            false
        }

    /**
     * Disposing stops the result callbacks, and RxJava does not run doAfterTerminate on dispose,
     * so progress is hidden here explicitly.
     */
    override fun onPause() {
        payIdInfoSubscription.dispose()
        payIdsSubscription.dispose()
        display.hideProgress()
    }

    /**
     * The analytics context is switched before resubscribing.
     */
    override fun onResume() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_MANAGE_PAYID)
        payIdInfoSubscription.subscribeIfNeeded()
    }

    /**
     * Both subscriptions are cleared, but onResume only calls subscribeIfNeeded on the info
     * subscription.
     */
    override fun onStop() {
        payIdsSubscription.clear()
        payIdInfoSubscription.clear()
    }

    /**
     * The request UI is shown before the system permission request is made.
     */
    fun requestContactsPermission() {
        display.showPermissionRequest()
        display.requestPermissions()
    }

    fun showPermissionDenied() {
        display.hideLoadingState()
        display.showPermissionDeniedDialog()
    }

    /**
     * Only PHONE opens phone contacts; every other kind opens email contacts, matching
     * lookupPayIds.
     */
    fun onContinue() {
        display.hideLoadingState()
        if (payIdType == PayIdKind.PHONE) {
            router.navigateToPhoneContacts()
        } else {
            router.navigateToEmailContacts()
        }
    }

    fun showEmptyState() {
        display.hideLoadingState()
        display.showPermissionRationale()
    }

    /**
     * Must be called before setPayIdType or any other method that uses these three.
     */
    fun attach(display: PayIdDisplay, router: PayIdRouter, stringResource: StringResolver) {
        this.display = display
        this.router = router
        this.stringResource = stringResource
    }

    private fun publishEvent(event: AnalyticsEvent) {
        publishAnalyticsUseCase.publish(event)
    }

    /**
     * The error methods take lists of string resource IDs; passing an empty list is how the
     * validators clear the errors.
     */
    interface PayIdDisplay {

        fun showSelection(item: SolreNiaItem)

        fun showAbnErrors(errorResList: List<Int>)

        fun showEmailErrors(errorResList: List<Int>)

        fun setTitle(title: String)

        fun showPhoneErrors(errorResList: List<Int>)

        fun showPhoneFormat()

        fun showProgress()

        fun hideProgress()

        fun showNetworkError()

        fun clearInput()

        fun showEmptyList()

        fun setHintRes(hintRes: Int)
        fun setPayIdFromContacts(payIdFromContacts: String)
        fun setTitleRes(titleRes: Int)
        fun showNoPayIds()
        fun clearValidationError()
        fun setHint(hint: String)
        fun showOrganisationIdErrors(errorResList: List<Int>)
        fun showEmailFormat()
        fun showPhoneInput()
        fun showPayIdOptions(payIdOptions: List<String>)
        fun showGenericError()
        fun showOrganisationIdInput()
        fun showOrganisationIdFormat()
        fun hideLoadingState()
        fun showPermissionRequest()
        fun showPayee(payee: PayIdAliasAccount, payeeHint: String, payIdHint: String)
        fun showRetryDialog(title: String, message: String)
        fun showPermissionRationale()
        fun setPayIdText(payIdFromContacts: String)
        fun showInvalidInput()
        fun hidePayIdInput()
        fun showEmailInput()
        fun showAbnFormatHint()
        fun requestPermissions()
        fun showAbnInput()
        fun showTitledError(title: String, message: String)
        fun showPermissionDeniedDialog()
        fun showErrorDialog(title: String, message: String)
        fun setAbnDisplay(abn: String)
    }

    interface PayIdRouter {
        fun navigateToAddPayIdScreen()
        fun navigateToPayee(payee: PayIdAliasAccount)
        fun navigateToPhoneContacts()
        fun navigateToEmailContacts()
        fun showRouterMessage(message: String)
        fun navigateBack()
    }

    interface StringResolver {
        /**
         * Extra arguments are used as format arguments, as with the alias and number passed for
         * H4.
         */
        fun getString(@StringRes id: Int, vararg args: Any): String
    }

    fun navigateToAddPayId() {
        router.navigateToAddPayIdScreen()
    }


    fun navigateHome() {
        router.navigateBack()
    }

    fun showMessage() {
        // The message text is looked up through the resolver without resolveText, so it is never
        // expanded.
        router.showRouterMessage(stringResource.getString(StringResources.un))
    }

    fun showLoading() {
        display.showEmptyList()
    }
}
