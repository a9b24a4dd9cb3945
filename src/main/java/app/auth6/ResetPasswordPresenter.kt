/*
 * Checks the reset password form and runs the reset flow in two steps. Field validation turns
 * ValidationError lists into string resource ids and enables submit only when there are no errors
 * and the display reports complete details. A submit writes the details into the shared
 * resetRequest and subscribes to a verification Single. On success, a two-step Completable runs,
 * and when it completes the request is cached and the router goes to verification. onPause
 * disposes the live subscriptions, and onStop drops the cached chains so the next submit builds
 * them again.
 */
package app.auth6

import analytics.screens.AnalyticsScreen
import au.com.mivozo.marketplace.base.domain.analytics.ResetPasswordAnalyticsPageEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import brand.Brand
import brandresponse.findBrandIgnoreCase
import app.error.EmailFailure
import app.error.NoticeFailure
import app.error.ProfileFailure
import app.error.XmlFailure
import app.error.YieldFailure
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.time.LocalDate
import app.auth7.ResetPasswordTwoStepVerification
import app.auth7.ResetPasswordUserData
import app.otp.api.TriggerResetPasswordVerification
import app.res.MeltaTecResources
import app.res.StringResources
import app.auth8.ResetPasswordUserDataSaver
import app.auth8.ResetPasswordVerifier
import validation.EmailFormatError
import validation.EmptyFieldError
import validation.FutureDateError
import validation.InvalidFormatError2
import validation.RangeError
import validation.TooLongError
import validation.TooLongError2
import validation.ValidationError

public class ResetPasswordPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val resetPasswordUserDataVerificationUseCase: ResetPasswordVerifier,
    private val resetPasswordTwoStepVerificationUseCase: TriggerResetPasswordVerification,
    private val setCachedResetPasswordUserDataUseCase: ResetPasswordUserDataSaver,
    private val configuration: AppConfig,
    private val resourceResolverComponent: ResourceHelper,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : LifecycleListener {

    private lateinit var display: ResetPasswordDisplay
    private lateinit var router: ResetPasswordRouter
    /**
     * One instance serves every submission: showAuthDetails sets its brand, submitDetails
     * overwrites its other fields, and this same object is cached and passed to the router.
     */
    private val resetRequest = ResetPasswordUserData()
    /**
     * Starts disposed, so the first verifyRequest passes its guard; the retry disposable starts
     * the same way.
     */
    private var verificationDisposable = Disposable.disposed()
    private var retryDisposable = Disposable.disposed()
    /**
     * Cached verification chain; its own doFinally or onStop resets it to null so the next attempt
     * builds a new one.
     */
    private var pendingVerification: Single<ResetPasswordTwoStepVerification>? = null
    private var retryCompletable: Completable? = null

    public fun attach(display: ResetPasswordDisplay, router: ResetPasswordRouter) {
        this.display = display
        this.router = router
    }

    public fun navigateBackToStart() {
        router.navigateBack()
    }

    /**
     * Error types not listed in the when are skipped without a message. For example,
     * [EmptyFieldError, RangeError] gives [errorFieldRequired, errorDetailsOutOfRange], and since
     * that list is not empty, submit is disabled.
     */
    public fun showDetailsErrors(validationErrors: List<ValidationError>) {
        val details = ArrayList<Int>()
        for (it in validationErrors) {
            when (it) {
                is EmptyFieldError -> details += StringResources.errorFieldRequired
                is InvalidFormatError2 -> details += StringResources.errorDetailsInvalidFormat
                is TooLongError2 -> details += StringResources.errorDetailsTooLong
                is RangeError -> details += StringResources.errorDetailsOutOfRange
            }
        }
        display.showFirstNameErrors(details)

        val isValid =
            details.isEmpty() && display.isDetailsComplete()
        display.setSubmitEnabled(isValid)
    }

    public fun showEmailErrors(validationErrors: List<ValidationError>) {
        val details = ArrayList<Int>()
        for (it in validationErrors) {
            when (it) {
                is EmptyFieldError -> details += StringResources.errorFieldRequired
                is EmailFormatError -> details += StringResources.errorEmailFormat
                is FutureDateError -> details += StringResources.errorEmailFutureDate
            }
        }
        display.showEmailErrorList(details)

        // This checks the raw validationErrors, not details, so an unlisted error type shows no
        // message but still disables submit.
        val isValid =
            validationErrors.isEmpty() && display.isDetailsComplete()
        display.setSubmitEnabled(isValid)
    }

    public fun showPasswordErrors(validationErrors: List<ValidationError>) {
        // Unlike the other mappers, an unlisted error type throws IllegalArgumentException, and
        // the ids are shown only after the submit state has been set.
        val details = validationErrors.map {
            when (it) {
                is EmptyFieldError -> StringResources.errorFieldRequired
                is EmailFormatError -> StringResources.errorPasswordFormat
                is TooLongError -> StringResources.errorPasswordTooLong
                else -> throw IllegalArgumentException()
            }
        }
        val isValid =
            details.isEmpty() && display.isDetailsComplete()
        display.setSubmitEnabled(isValid)
        display.showFieldErrors(details)
    }

    /**
     * Collects name errors and shows them through showPasswordErrorList; unlisted error types add
     * nothing.
     */
    public fun showNameErrors(validationErrors: List<ValidationError>) {
        val passwordErrorList = ArrayList<Int>()
        for (it in validationErrors) {
            when (it) {
                is EmptyFieldError -> passwordErrorList += StringResources.errorFieldRequired
                is EmailFormatError -> passwordErrorList += StringResources.errorNameFormat
                is FutureDateError -> passwordErrorList += StringResources.errorNameFutureDate
            }
        }
        display.showPasswordErrorList(passwordErrorList)

        val isValid =
            passwordErrorList.isEmpty() && display.isDetailsComplete()
        display.setSubmitEnabled(isValid)
    }

    public fun showAuthDetails(name: String?, surname: String?) {
        // Matches the auth client name to a Brand ignoring case; when nothing matches, the lookup
        // yields null and Brand.MIVOZO is used.
        resetRequest.brand =
            findBrandIgnoreCase(configuration.getAuthClientName())
                ?: Brand.MIVOZO
        display.showUserDetails(name, surname)
    }

    public fun submitDetails(
        emailAddress: String,
        firstName: String,
        lastName: String,
        dateOfBirth: LocalDate,
    ) {
        resetRequest.emailAddress = emailAddress
        resetRequest.firstName = firstName
        resetRequest.lastName = lastName
        resetRequest.dateOfBirth = dateOfBirth
        // The fields are overwritten in place, so any chain already built sees the latest values.
        verifyRequest(resetRequest)
    }

    private fun verifyRequest(request: ResetPasswordUserData) {
        // The chain is built once and reused until it finishes or the presenter stops.
        if (!verificationDisposable.isDisposed) return
        // A chain is built only when none is cached, so a submit while a chain is cached but
        // unsubscribed reuses it instead of making a new one.
        if (pendingVerification == null) {
            pendingVerification =
                resetPasswordUserDataVerificationUseCase
                    .triggerResetPasswordVerification(request)
                    .doOnSubscribe {
                        // Runs on each subscription, before any result arrives, so both loading
                        // and the sent notice show up front.
                        display.showLoading()
                        display.showVerificationSent()
                    }
                    .doOnError { display.hideLoading() }
                    .doFinally { pendingVerification = null }
        }
        // On success the two-step step starts; loading is then hidden by that step's doFinally,
        // not here.
        pendingVerification?.subscribe(
            { retryVerification() },
            { t ->
                when {
                    // A ProfileFailure still moves forward when the resource flag is exactly true:
                    // the request is cached and navigateToNext receives it. A false or null flag
                    // shows the unknown error.
                    t is ProfileFailure -> {
                        if (resourceResolverComponent.getBoolean(
                                MeltaTecResources.KEY_ENABLE_DEVICE_AND_BEHAVIOURAL_DATA_COLLECTION_SSPR
                            ) == true
                        ) {
                            setCachedResetPasswordUserDataUseCase
                                .saveResetPasswordUserData(resetRequest)
                            router.navigateToNext(resetRequest)
                        } else display.showUnknownError()
                    }

                    // Network, server and timeout failures each get their own message;
                    // EmailFailure and any other type show the unknown error.
                    t is YieldFailure -> display.showNetworkError()
                    t is XmlFailure -> display.showServerError()
                    t is NoticeFailure -> display.showTimeoutError()
                    t is EmailFailure -> display.showUnknownError()
                    else -> display.showUnknownError()
                }
            }
        )?.let { verificationDisposable = it }
    }

    /**
     * Maps failures of the two-step step only; with no YieldFailure branch, such a failure falls
     * to else and shows the unknown error.
     */
    private fun handleVerifyError(t: Throwable) {
        when (t) {
            is XmlFailure -> display.showServerError()
            is NoticeFailure -> display.showTimeoutError()
            is EmailFailure -> display.showUnknownError()
            else -> display.showUnknownError()
        }
    }

    private fun retryVerification() {
        // The chain is built once and reused until it finishes or the presenter stops.
        if (retryCompletable == null) {
            // doFinally runs on completion, error or dispose, so loading is always hidden and the
            // cache is cleared for the next attempt.
            retryCompletable =
                resetPasswordTwoStepVerificationUseCase
                    .execute()
                    .doFinally { display.hideLoading(); retryCompletable = null }
        }
        subscribeRetry()
    }

    private fun subscribeRetry() {
        retryCompletable?.subscribe(
            {
                // The same request object is cached before navigation; only its email address goes
                // to the verification screen.
                setCachedResetPasswordUserDataUseCase.saveResetPasswordUserData(resetRequest)
                router.navigateToVerification(resetRequest.emailAddress)
            },
            { handleVerifyError(it) }
        )?.let { retryDisposable = it }
    }

    override fun onResume() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_SSPR)
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(ResetPasswordAnalyticsPageEvents.ENTER_DETAILS_PAGE)
        // Starts the countdown with 120 and 11 as countDownTimer and intervalDuration on every
        // onStart.
        display.showTimerCountdown(
            120, 11
        )
    }

    override fun onPause() {
        // Disposing fires each chain's doFinally: pendingVerification becomes null, and the retry
        // chain hides loading and clears itself.
        verificationDisposable.dispose()
        retryDisposable.dispose()
    }

    override fun onStop() {
        // Drops any chain that is still cached, so the next submit after a restart builds new
        // ones.
        pendingVerification = null
        retryCompletable = null
    }

    public interface ResetPasswordRouter {
        public fun navigateToVerification(email: String)
        public fun navigateToNext(resetPasswordUserData: ResetPasswordUserData)
        public fun navigateBack()
    }

    public interface ResetPasswordDisplay {
        public fun setSubmitEnabled(enabled: Boolean)
        public fun showFieldErrors(errors: List<Int>)
        public fun showEmailErrorList(errors: List<Int>)
        public fun showPasswordErrorList(errors: List<Int>)
        public fun showFirstNameErrors(errors: List<Int>)
        public fun showUserDetails(name: String?, surname: String?)
        public fun showNetworkError()
        public fun showServerError()
        public fun showTimeoutError()
        public fun showUnknownError()
        public fun showVerificationSent()
        public fun showLoading()
        public fun hideLoading()
        public fun isDetailsComplete(): Boolean
        public fun showTimerCountdown(countDownTimer: Int, intervalDuration: Int)
    }
}
