/*
 * Drives an email-verification screen: it checks or confirms the user's verification status
 * through reactive use cases and turns each outcome into calls on a view and a router. attachView
 * must run before any other method, because every handler reads the lateinit view and router. On
 * start, a stored token is verified if the pending flag was set, then the cached email is shown
 * and an analytics event is published. The status check and the token verification feed one shared
 * subscriber, so they reach the same success and error handlers. Resending uses its own
 * subscriber.
 */
package app.elvavo

import annotations.ObservedAnnotation
import app.auth8.CachedUserCredentialsProvider
import app.auth8.EmailVerificationTokenProvider
import app.auth8.IsFingerprintAvailableUseCase
import app.auth8.ResendEmailVerificationUseCase
import app.auth8.SetEmailVerificationTokenUseCase
import app.auth8.UserDetailsRefresher
import app.auth8.VerifyEmailUseCase
import app.error.XmlFailure
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import au.com.mivozo.marketplace.base.domain.analytics.ElvaVoAnalyticEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class EmailVerificationPresenter(
    private val getCachedUserCredentialsUseCase: CachedUserCredentialsProvider,
    private val getUserDetailsUseCase: UserDetailsRefresher,
    private val verifyEmailUseCase: VerifyEmailUseCase,
    private val getEmailVerificationTokenUseCase: EmailVerificationTokenProvider,
    private val storeEmailVerificationTokenUseCase: SetEmailVerificationTokenUseCase,
    private val resendEmailVerificationUseCase: ResendEmailVerificationUseCase,
    private val isFingerprintAvailableUseCase: IsFingerprintAvailableUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    private lateinit var display: EmailVerificationView
    private lateinit var router: EmailVerificationRouter

    /**
     * Set only through setPendingVerification and read in onStart. While it stays false, onStart
     * never looks up or verifies a stored token.
     */
    private var pendingVerification = false

    /**
     * Shared by checkEmailVerified and verifyEmailToken. It delivers the emitted verified flag to
     * onEmailVerificationSuccess and any failure to onEmailError.
     */
    @field:ObservedAnnotation
    private val verificationSubscription = SingleSubscriber(::onEmailVerificationSuccess, ::onEmailError)

    @field:ObservedAnnotation
    private val resendSubscription = CompletableSubscriber(::onEmailResendSuccess, ::onEmailError)

    fun attachView(display: EmailVerificationView, router: EmailVerificationRouter) {
        this.display = display
        this.router = router
    }

    fun checkEmailVerified() {
        // Refreshes the user details and reduces them to the emailVerified flag. The checking
        // indicator appears on subscribe and is hidden after either success or error.
        val checkEmailSingle = getUserDetailsUseCase.refreshUserDetails()
            .map { userDetails -> userDetails.emailVerified }
            .doOnSubscribe { display.showChecking() }
            .doAfterTerminate { display.hideProgress() }

        verificationSubscription.subscribe(checkEmailSingle)
    }

    fun showProgress() {
        display.showLoading()
    }

    fun navigateBack() {
        router.navigateBackToLogin()
    }

    fun resendVerificationEmail() {
        // Errors share onEmailError with verification, so a failed resend shows a network or
        // generic error rather than a resend-specific one.
        val resendCompletable = resendEmailVerificationUseCase.resendEmailVerification()
            .doOnSubscribe { display.showResendInProgress() }
            .doAfterTerminate {
                display.hideResendProgress()
            }

        resendSubscription.subscribe(resendCompletable)
    }

    fun setPendingVerification(emailVerificationPending: Boolean) {
        pendingVerification = emailVerificationPending
    }

    // region Display updaters
    private fun onEmailError(throwable: Throwable) = when (throwable) {
        is XmlFailure -> display.showNetworkError()
        else -> display.showGenericError()
    }

    private fun onEmailVerificationSuccess(isEmailVerified: Boolean) {
        if (isEmailVerified) {
            // Navigation is wrapped in an action handed to the view, so routing happens only when
            // the view invokes it. Fingerprint availability is read at that moment, not when the
            // result arrives.
            display.showVerifiedAction {
                if (isFingerprintAvailableUseCase.isFingerprintAvailable()) {
                    router.navigateToFingerprintSetup()
                } else {
                    router.navigateToHome()
                }
            }
        } else {
            display.showNotVerified()
        }
    }

    /**
     * Refreshes details first. If the user is already verified, the step becomes
     * Completable.complete() and verifyEmail is skipped. Either way, details are refreshed a
     * second time, so the emitted flag reflects the state after any verification.
     */
    private fun verifyEmailToken(token: String) {
        // Only verify when the user is not verified yet, then reload the user details
        val verifyEmailObservable: Single<Boolean> = getUserDetailsUseCase.refreshUserDetails()
            .map { user ->
                if (!user.emailVerified) {
                    verifyEmailUseCase.verifyEmail(token)
                } else {
                    Completable.complete()
                }
            }.flatMap { it.andThen(getUserDetailsUseCase.refreshUserDetails()) }
            .map { userDetails -> userDetails.emailVerified }
            .doOnSubscribe { display.showChecking() }
            .doAfterTerminate {
                // Clears the stored token after the chain ends, whether it succeeded or failed.
                storeEmailVerificationTokenUseCase.setEmailVerificationToken(null)
                display.hideProgress()
            }

        verificationSubscription.subscribe(verifyEmailObservable)
    }

    private fun onEmailResendSuccess() {
        display.showResendSuccess()
    }
    // endregion

    // region LifeCycle
    override fun onResume() {
        // Called on every resume, leaving it to each subscriber to decide whether to subscribe
        // again.
        verificationSubscription.subscribeIfNeeded()
        resendSubscription.subscribeIfNeeded()
    }

    override fun onStart() {
        // Check if there is a token to verify on start
        if (pendingVerification) {
            // A null or blank token is skipped, so verification starts only for a non-blank token.
            getEmailVerificationTokenUseCase.getEmailVerificationToken()
                ?.takeUnless(String::isBlank)
                ?.run(::verifyEmailToken)
        }

        val email = getCachedUserCredentialsUseCase.getCachedUserCredentials().email

        // When no cached email exists, nothing is shown.
        email?.let { display.showEmail(email) }

        publishAnalyticsUseCase.publish(ElvaVoAnalyticEvents.Registration.EMAIL_VERIFICATION_SENT_SCREEN)
    }
    // endregion

    // region Required Views
    interface EmailVerificationView {
        fun showResendSuccess()
        /**
         * Receives the navigation callback built in onEmailVerificationSuccess and decides when to
         * run it.
         */
        fun showVerifiedAction(action: () -> Unit)
        fun showEmail(email: String)
        fun showNotVerified()
        fun hideProgress()
        fun showNetworkError()
        fun showLoading()
        fun showResendInProgress()
        fun hideResendProgress()
        fun showChecking()
        fun showGenericError()
    }

    interface EmailVerificationRouter {
        fun navigateBackToLogin()
        fun navigateToHome()
        fun navigateToFingerprintSetup()
    }
    // endregion
}
