/*
 * Confirms a registration email: onEmailConfirmed asks whether the address is already in use,
 * sends unused addresses to the registration form, and runs a link-and-reset-password request for
 * used ones before going to the check-email screen. Each pending request is kept as a Single field
 * and its subscription as a Disposable, so onPause can dispose the subscriptions and onStop can
 * drop the requests. attach and setUserDetails must both run before onStart or onEmailConfirmed,
 * because those read lateinit fields. Failures from either request are mapped to a matching
 * display error.
 */
package registration

import app.auth7.ResetPasswordTwoStepVerification
import app.auth7.ResetPasswordUserData
import app.auth8.IsEmailInUseUseCase
import app.auth8.LinkAndResetPasswordUseCase
import app.auth8.ResetPasswordUserDataSaver
import app.error.CardFailure
import app.error.NoticeFailure
import app.error.XmlFailure
import app.res.StringResources
import au.com.mivozo.marketplace.base.domain.analytics.RegistrationBankingAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Single
import validation.EmptyFieldError
import validation.InvalidFormatError
import validation.MismatchError
import validation.TooLongError
import validation.ValidationError

internal class EmailConfirmationPresenter(
    private val isEmailRegistered: IsEmailInUseUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val linkAndResetPasswordUseCase: LinkAndResetPasswordUseCase,
    private val setCachedResetPasswordUserDataUseCase: ResetPasswordUserDataSaver
) : LifecycleListener {

    /**
     * Set only by attach; reading it first throws UninitializedPropertyAccessException, as do the
     * other lateinit fields until setUserDetails or onEmailConfirmed assigns them.
     */
    private lateinit var display: Display
    private lateinit var firstName: String
    private lateinit var surname: String
    private lateinit var router: Router
    private lateinit var userEmail: String
    private lateinit var confirmedUserEmail: String
    /**
     * Holds the link-and-reset request while it is pending; null means there is none, and
     * doFinally or onStop resets it.
     */
    private var linkAndResetSingle: Single<ResetPasswordTwoStepVerification>? = null
    /**
     * Starts already disposed, so onPause can call dispose before any request has been made
     * without checking for null.
     */
    private var linkAndResetDisposable = Disposable.disposed()
    private var isEmailRegisteredSingle: Single<Boolean>? = null
    private var isEmailRegisteredDisposable = Disposable.disposed()

    interface Display {
        fun isReady(): Boolean
        fun showUserEmail(emailData: String)
        fun showFormNotReady()
        fun clearErrors()
        fun showErrorList(errors: List<Int>)
        fun showLoading()
        fun hideLoading()
        fun showServerError()
        fun showNetworkError()
        fun showGenericError()
        fun showTimeoutError()
    }

    interface Router {
        fun navigateToCheckEmail(emailData: String?)
        fun navigateToRegistrationForm(firstName: String, surname: String, email: String)
    }

    /**
     * Disposing also fires each request's doFinally, which clears its Single field and, for the
     * reset request, hides loading.
     */
    override fun onPause() {
        isEmailRegisteredDisposable.dispose()
        linkAndResetDisposable.dispose()
    }

    override fun onStart() {
        display.showUserEmail(userEmail)
        publishAnalyticsUseCase.publish(RegistrationBankingAnalyticsEvents.EMAIL)
    }

    override fun onStop() {
        isEmailRegisteredSingle = null
        linkAndResetSingle = null
    }

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun setUserDetails(firstName: String, surname: String, emailData: String) {
        this.firstName = firstName
        this.surname = surname
        this.userEmail = emailData
    }

    fun onEmailConfirmed(confirmedEmail: String) {
        display.clearErrors()
        confirmedUserEmail = confirmedEmail
        // While the form is not ready, no request is started and only the not-ready state is
        // shown.
        if (display.isReady()) {
            // Show loading once subscribed; drop the pending request when it ends
            isEmailRegisteredSingle = isEmailRegistered.isEmailInUse(
                confirmedUserEmail
            ).doOnSubscribe { display.showLoading() }
                .doFinally {
                    isEmailRegisteredSingle = null
                }
            subscribeIsEmailRegisteredSingle()
        } else {
            display.showFormNotReady()
        }
    }

    private fun subscribeIsEmailRegisteredSingle() {
        // A local copy is needed for the null check and smart cast, since the field is a mutable
        // property.
        val isEmailRegisteredFn = isEmailRegisteredSingle
        if (isEmailRegisteredFn != null) {
            isEmailRegisteredDisposable = isEmailRegisteredFn.subscribe({
                // A true result means the address is already in use. Loading is left showing
                // because the reset request's doFinally hides it later.
                if (it) {
                    startLinkAndResetPasswordFlow()
                } else {
                    display.hideLoading()
                    router.navigateToRegistrationForm(firstName, surname, confirmedUserEmail)
                }
            }, {
                display.hideLoading()
                handleEmailConfirmationErrors(it)
            })
        }
    }

    private fun subscribeLinkAndResetFlow() {
        val linkAndResetFn = linkAndResetSingle
        if (linkAndResetFn != null) {
            linkAndResetDisposable = linkAndResetFn.subscribe({
                // The name and confirmed email are cached before navigation, so they are saved
                // only when the reset request succeeds.
                setCachedResetPasswordUserDataUseCase.saveResetPasswordUserData(
                    ResetPasswordUserData(
                        emailAddress = confirmedUserEmail,
                        firstName = firstName,
                        lastName = surname
                    )
                )
                router.navigateToCheckEmail(it.value)
            }, {
                handleResetPasswordError(it)
            })
        }
    }

    /**
     * NoticeFailure leads to the server error, XmlFailure to the network error, and any other
     * throwable to the generic error.
     */
    private fun handleEmailConfirmationErrors(nonEmailError: Throwable) {
        if (nonEmailError is NoticeFailure) {
            display.showServerError()
        } else if (nonEmailError is XmlFailure) {
            display.showNetworkError()
        } else {
            display.showGenericError()
        }
    }

    /**
     * Runs from doFinally, so it runs on success, on error and on dispose alike.
     */
    private fun completeLinkAndResetPasswordFlow() {
        display.hideLoading()
        linkAndResetSingle = null
    }

    private fun startLinkAndResetPasswordFlow() {
        // Hide loading and drop the pending request when it ends
        linkAndResetSingle = linkAndResetPasswordUseCase.linkAndResetPassword(
            confirmedUserEmail
        ).doFinally { completeLinkAndResetPasswordFlow() }
        subscribeLinkAndResetFlow()
    }

    private fun handleResetPasswordError(nonEmailError: Throwable) {
        // Only CardFailure is shown as a timeout. Every other failure of the reset request gets
        // the generic message.
        if (nonEmailError is CardFailure) {
            display.showTimeoutError()
        } else {
            display.showGenericError()
        }
    }

    /**
     * Maps each error, in order, to a string resource id. Subtypes not listed in the when are
     * skipped. An empty input still calls showErrorList, with an empty list. For example,
     * [TooLongError, MismatchError] becomes [tooLongErrorMessage, mismatchErrorMessage].
     */
    fun showValidationErrors(validationErrors: List<ValidationError>) {
        val errorList = mutableListOf<Int>()
        validationErrors.forEach {
            when (it) {
                is EmptyFieldError -> errorList.add(StringResources.emptyFieldErrorMessage)
                is TooLongError -> errorList.add(StringResources.tooLongErrorMessage)
                is InvalidFormatError -> errorList.add(StringResources.invalidFormatErrorMessage)
                is MismatchError -> errorList.add(StringResources.mismatchErrorMessage)
            }
        }
        display.showErrorList(errorList)
    }
}
