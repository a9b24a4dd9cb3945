/*
 * Drives a login screen through four asynchronous steps in a fixed chain: login, linking an
 * existing banking user, refreshing user details, then revoking a brand token. Each step starts
 * from the previous step's success callback. Each pending step is kept in a nullable field until
 * it finishes, and its Disposable is kept apart from it, so onPause can cancel subscriptions while
 * onResume subscribes again to any step still stored. attach must run before anything else,
 * because display and router are lateinit and almost every method uses them.
 */
package registration

import app.annotation.FieldAnnotation
import app.auth7.UserInfo
import app.auth8.BrandTokenRevoker
import app.auth8.LinkExistingBankingUserUseCase
import app.auth8.LoginUseCase
import app.auth8.UserDetailsRefresher
import app.contract.SavablePresenter
import app.error.AppFailure
import app.error.CardFailure
import app.error.NoticeFailure
import app.error.OrderFailure
import app.error.XmlFailure
import app.res.StringResources
import validation.EmptyFieldError
import validation.InvalidFormatError
import validation.ValidationError
import au.com.mivozo.marketplace.base.domain.analytics.RegistrationBankingAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

class LoginPresenter(private val loginUseCase: LoginUseCase, private val linkUseCase: LinkExistingBankingUserUseCase, private val revokeTokenUseCase: BrandTokenRevoker, private val userDetailsUseCase: UserDetailsRefresher, private val publishAnalyticsUseCase: PublishAnalyticsUseCase) : SavablePresenter() {
    private lateinit var display : LoginDisplay
    private lateinit var router : LoginRouter
    private var email: String? = null
    /**
     * A non-null value means that step has been built but has not finished yet; doOnComplete or
     * doOnSuccess clears it, and so does onStop.
     */
    private var loginCompletable: Completable? = null
    private var userDetailsObservable: Single<UserInfo>? = null
    private var linkCompletable: Completable? = null
    /**
     * Set once revocation succeeds and read only in onResume, so forward navigation always waits
     * for the next resume.
     */
    @FieldAnnotation private var pendingNavigation = false
    private var revokeCompletable: Completable? = null

    /**
     * Starting each handle as already disposed lets onPause call dispose before any step has ever
     * been subscribed.
     */
    private var loginSubscription: Disposable = Disposable.disposed()
    private var linkSubscription: Disposable = Disposable.disposed()
    private var revokeSubscription: Disposable = Disposable.disposed()
    private var userDetailsSubscription: Disposable = Disposable.disposed()

    /**
     * Handles errors from the link, user-details and revoke steps; it differs from
     * handleLoginError only in mapping OrderFailure and CardFailure to the network error.
     */
    private fun handleFlowError(failure: AppFailure) {
        when (failure) {
            is OrderFailure -> display.showNetworkError()
            is CardFailure -> display.showNetworkError()
            is NoticeFailure -> display.showAuthError()
            is XmlFailure -> display.showTimeoutError()
            else -> display.showGenericError()
        }
    }

    private fun revokeTokens() {
        // The completion hook clears the field before running the success path, so a later
        // onResume finds nothing left to subscribe to, then hides the loading indicator.
        revokeCompletable = revokeTokenUseCase.revokeBrandToken()
                .doOnComplete {
                    revokeCompletable = null
                    onRevokeCompleted()
                    display.hideLoading()
                }
        subscribeRevoke()
    }

    private fun onRevokeCompleted() {
        revokeCompletable = null
        onInsuranceCompleted()
    }

    /**
     * Publishes the completion event and shows success, but navigation is only flagged here and
     * performed by onResume.
     */
    private fun onInsuranceCompleted() {
        publishAnalyticsUseCase.publish(RegistrationBankingAnalyticsEvents.INSURANCE_COMPLETED)
        display.showSuccess()
        pendingNavigation = true
    }

    private fun handleLoginError(failure: AppFailure) {
        when (failure) {
            is OrderFailure -> display.showRetryError()
            is CardFailure -> display.showServerError()
            is NoticeFailure -> display.showAuthError()
            is XmlFailure -> display.showTimeoutError()
            else -> display.showGenericError()
        }
    }

    /**
     * Only the subscriptions are cancelled; the stored streams are kept so that onResume can
     * subscribe to any unfinished step again.
     */
    override fun onPause() {

        loginSubscription.dispose()
        linkSubscription.dispose()
        revokeSubscription.dispose()
        userDetailsSubscription.dispose()

        display.releaseResources()
        display.hideLoading()
    }

    override fun onResume() {

        // For example, if revocation finished before the screen resumed, the flag is true, so the
        // router moves forward once and the flag is cleared before the subscribe calls below.
        if (pendingNavigation) {
            router.navigateForward()
            pendingNavigation = false
        }
        // Each subscribe helper does nothing when its stream field is null, so only unfinished
        // steps are subscribed again here.
        subscribeLogin()
        subscribeLink()
        subscribeUserDetails()
        subscribeRevoke()
    }

    override fun onStart() {
        display.showEmail(email)
        publishAnalyticsUseCase.publish(RegistrationBankingAnalyticsEvents.INSURANCE)
    }

    /**
     * Dropping every stored stream means a step cut off by onPause followed by onStop is not
     * resumed, and the chain must be started again through login.
     */
    override fun onStop() {
        loginCompletable = null
        linkCompletable = null
        revokeCompletable = null
        userDetailsObservable = null
    }

    fun attach(display: LoginDisplay, router: LoginRouter) {
        this.display = display
        this.router = router
    }

    fun dismiss() {
        router.navigateBack()
        display.showHomeScreen()
    }

    /**
     * Loading is shown first, so every early exit hides it: an invalid form, or a null email when
     * setEmail was never called.
     */
    fun login(password: String) {
        display.showLoading()
        if (display.isFormValid()) {
            email?.let {
                loginCompletable = loginUseCase.login(it, password)
                        .doOnSubscribe { display.showProgress() }
                        .doOnComplete { loginCompletable = null }
                subscribeLogin()
            } ?: display.hideLoading()
        } else {
            display.showFormInvalid()
            display.hideLoading()
        }
    }

    fun setEmail(emailData: String) {
        email = emailData
    }

    /**
     * Only EmptyFieldError and InvalidFormatError add a message id, so any other ValidationError
     * subtype adds nothing to the list. An empty input clears the errors and still passes an empty
     * list to showErrors.
     */
    fun showValidationErrors(validationErrors: List<ValidationError>) {
        val errors = mutableListOf<Int>()
        validationErrors.forEach { error ->
            when (error) {
                is EmptyFieldError -> errors.add(StringResources.validationErrorMessage)
                is InvalidFormatError -> errors.add(StringResources.validationErrorMessage)
            }
        }
        if (validationErrors.isEmpty()) {
            display.clearErrors()
        } else {
            display.showValidationFailed()
        }
        display.showErrors(errors)
    }

    fun navigateBack() {
        router.navigateBack()
    }

    fun navigateForward() {
        router.navigateForward()
    }

    fun resetDisplay() {
        display.showHomeScreen()
    }

    private fun linkAccount() {
        // Built and subscribed at once from the login success callback, and stored so that a pause
        // before completion can be resumed.
        linkCompletable = linkUseCase.linkExistingBankingUser()
                .doOnComplete { linkCompletable = null }
        subscribeLink()
    }

    private fun fetchUserDetails() {
        // Uses doOnSuccess because this step is a Single, which emits a value rather than
        // completing.
        userDetailsObservable = userDetailsUseCase.refreshUserDetails()
                .doOnSuccess { userDetailsObservable = null }
        subscribeUserDetails()
    }

    private fun subscribeLogin() {
        loginCompletable?.apply {
            loginSubscription = subscribe({
                // on login complete
                // when login is complete, start account linking
                linkAccount()
            }, { error ->
                // on error
                handleLoginError(error as AppFailure)
                display.hideLoading()
            })
        }
    }

    private fun subscribeLink() {
        linkCompletable?.apply {
            linkSubscription = subscribe({
                // on link complete
                // when linking is complete, start fetching user details
                fetchUserDetails()
            }, { error ->
                handleFlowError(error as AppFailure)
                display.hideLoading()
            })
        }
    }

    private fun subscribeRevoke() {
        revokeCompletable?.apply {
            // The success callback is empty because the doOnComplete attached in revokeTokens
            // already runs the completion path.
            revokeSubscription = subscribe({}, { error ->
                handleFlowError(error as AppFailure)
                display.hideLoading()
            })
        }
    }

    private fun subscribeUserDetails() {
        userDetailsObservable?.apply {
            // The fetched UserInfo is not used; success only starts the token revocation.
            userDetailsSubscription = subscribe({
                // on fetching details complete
                revokeTokens()
            }, { error ->
                handleFlowError(error as AppFailure)
                display.hideLoading()
            })
        }
    }

    /**
     * The presenter's navigation target, used on dismissal, on the explicit navigate calls, and on
     * deferred navigation after success.
     */
    interface LoginRouter {
        fun navigateForward()
        fun navigateBack()
    }

    /**
     * The view contract; isFormValid is its only query, and login relies on it before starting the
     * chain.
     */
    interface LoginDisplay {
        fun showNetworkError()
        fun showRetryError()
        fun showSuccess()
        fun showValidationFailed()
        fun isFormValid(): Boolean
        fun showServerError()
        fun releaseResources()
        fun clearErrors()
        fun showHomeScreen()
        fun showGenericError()
        fun showTimeoutError()
        fun hideLoading()
        fun showProgress()
        fun showAuthError()
        fun showLoading()
        fun showFormInvalid()
        fun showEmail(email: String?)
        fun showErrors(errors: List<Int>)
    }
}
