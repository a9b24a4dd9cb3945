/*
 * Drives an email-verification screen: it refreshes the user's details to see whether the email is
 * verified, and it can resend the verification email. It reports loading and errors to the
 * attached Display and navigation to the Router. Each request is built as an Rx source, kept in a
 * field (single or completable) and subscribed at once. The stored source and its Disposable let a
 * paused screen drop its subscription and subscribe again on resume. When a request ends, the
 * presenter hides loading, disposes the subscription and clears the source, so a finished request
 * is not run again. attach must come first, because display and router are lateinit.
 */
package app.auth3

import app.auth7.UserInfo
import app.auth8.CachedUserCredentialsProvider
import app.auth8.ResendEmailVerificationUseCase
import app.auth8.UserDetailsRefresher
import app.error.NoticeFailure
import app.error.XmlFailure
import au.com.mivozo.marketplace.common.application.LifecycleListener
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

class EmailVerificationPresenter(

    private val resendEmailVerificationUseCase: ResendEmailVerificationUseCase,
    private val getCachedUserCredentialsUseCase: CachedUserCredentialsProvider,
    private val getUserDetailsUseCase: UserDetailsRefresher

) : LifecycleListener {

    interface Display {
        fun showUnavailableError()
        fun showGenericError()
        fun showNoConnectionError()
        fun hideLoading()
        fun showLoading()
        fun showEmail(email: String)
        fun showServerError()
        fun showNetworkError()
    }

    interface Router {
        fun openVerificationSuccess()
        fun openEmailVerified()
        fun close()
    }

    private lateinit var display: Display
    private lateinit var router: Router
    /**
     * Pending resend request, non-null from resendEmail until it terminates or onStop clears it.
     */
    private var completable: Completable? = null
    private var single: Single<UserInfo>? = null
    /**
     * Starts as disposed so the first subscribe goes ahead; a disposed value means no subscription
     * is active.
     */
    private var completableSubscription: Disposable = Disposable.disposed()
    private var singleSubscription: Disposable = Disposable.disposed()

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    /**
     * Loading shows when the subscription starts, and the terminate hook runs after the success or
     * error callback has handled the result.
     */
    private fun loadUserDetails(): Single<UserInfo> {
        return getUserDetailsUseCase.refreshUserDetails()
            .doOnSubscribe { display.showLoading() }
            .doAfterTerminate(::onSingleTerminated)
    }

    /**
     * Clearing single stops onResume from re-running a request that already finished.
     */
    private fun onSingleTerminated() {
        display.hideLoading()
        singleSubscription.dispose()
        single = null
    }

    private fun resendVerificationEmail(): Completable =
        resendEmailVerificationUseCase.resendEmailVerification()
            .doOnSubscribe { display.showLoading() }
            .doAfterTerminate(::onCompletableTerminated)

    private fun onCompletableTerminated() {
        display.hideLoading()
        completableSubscription.dispose()
        completable = null
    }

    private fun handleResendError(e: Throwable) {
        when (e) {
            is NoticeFailure -> display.showNoConnectionError()
            is XmlFailure -> display.showUnavailableError()
            else -> display.showGenericError()
        }
    }

    private fun handleLoadError(e: Throwable) {
        when (e) {
            is NoticeFailure -> display.showNetworkError()
            is XmlFailure -> display.showServerError()
            else -> display.showGenericError()
        }
    }

    private fun handleUserDetails(userInfo: UserInfo) {
        // An unverified email causes no navigation, so the screen stays where it is.
        if (userInfo.emailVerified)
            router.openEmailVerified()
    }

    private fun subscribeToUserDetails() {
        // Subscribes only when no subscription is active, so calling this again while a request
        // runs starts nothing new.
        if (singleSubscription.isDisposed) {
            val single = this.single
            if (single != null) {
                singleSubscription = single.subscribe({ handleUserDetails(it) }) {
                    handleResendError(it)
                }
            }
        }
    }

    private fun subscribeToResend() {
        if (completableSubscription.isDisposed) {
            val completable = this.completable
            if (completable != null) {
                completableSubscription = completable.subscribe({ onResendComplete() }) {
                    handleLoadError(it)
                }
            }
        }
    }

    private fun onResendComplete() {
        router.openVerificationSuccess()
    }

    fun load() {
        single = loadUserDetails()
        subscribeToUserDetails()
    }

    fun resendEmail() {
        completable = resendVerificationEmail()
        subscribeToResend()
    }

    fun onRetryClicked() {
        load()
    }

    fun onResendClicked() {
        resendEmail()
    }

    fun navigateBack() {
        router.close()
    }

    override fun onStart() {
        // The email is shown only when the cached credentials hold one; a null email leaves the
        // display unchanged.
        getCachedUserCredentialsUseCase.getCachedUserCredentials().email?.let { display.showEmail(it) }
    }

    /**
     * Disposing does not trigger doAfterTerminate, so the stored sources survive and onResume
     * subscribes to them again, which calls showLoading once more.
     */
    override fun onPause() {
        completableSubscription.dispose()
        singleSubscription.dispose()
    }

    /**
     * With the sources cleared here, a request cut off by a stop is not subscribed again on the
     * next resume.
     */
    override fun onStop() {
        completable = null
        single = null
    }

    /**
     * Each call does nothing when its source is null or its subscription is still active.
     */
    override fun onResume() {
        subscribeToResend()
        subscribeToUserDetails()
    }
}
