/*
 * Drives a new-password screen in a reset flow. It checks the typed password against validator
 * errors, the cached user's names and email, and the confirmation field, then runs the reset
 * chain. A matching pair stores the password. If a reset code is pending, the code is validated
 * first. The password change follows, then a login, a 2000 ms slow-loading pause and a
 * terms-version check whose Boolean routes home or to the error screen. Each step's stream is kept
 * in a nullable field so a retry resubscribes to it, and attach must run before any call that
 * reaches display or router.
 */
package app.auth6

import androidx.annotation.StringRes
import app.auth7.CachedResetPasswordUserData
import app.auth7.UserInfo
import app.auth8.CachedResetPasswordUserDataProvider
import app.auth8.ChangePasswordUseCase
import app.auth8.ClearResetPasswordDataUseCase
import app.auth8.LoginAndCleanUpUseCase
import app.auth8.TermsAndConditionsChecker
import app.error.ConnectionFailure
import app.error.EmailFailure
import app.error.NoticeFailure
import app.error.QueueFailure
import app.error.ValidationException
import app.otp.api.ForgotPasswordCodeValidator
import app.res.StringResources
import au.com.mivozo.marketplace.base.domain.analytics.ResetPasswordAnalyticsPageEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import validation.EmailFormatError
import validation.EmptyFieldError
import validation.NameInPasswordError
import validation.PasswordMatchError
import validation.PasswordWeakError
import validation.ValidationError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Talks to the screen only through Display2 and Router, both supplied by attach, and takes every
 * data or network step from the injected use cases.
 */
class NewPasswordPresenter(
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val validateResetPasswordCodeUseCase: ForgotPasswordCodeValidator,
    private val loginUseCase: LoginAndCleanUpUseCase,
    private val isTermsAndConditionsVersionValidUseCase: TermsAndConditionsChecker,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val clearCachedResetPasswordUserDataUseCase: ClearResetPasswordDataUseCase,
    private val getCachedResetPasswordUserDataUseCase: CachedResetPasswordUserDataProvider
) : LifecycleListener {

    /**
     * lateinit, so any use before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var display: Display2
    private lateinit var router: Router

    private var pendingRequest: Single<UserInfo>? = null
    private var validationCompletable: Completable? = null
    private var resetCompletable: Completable? = null
    private var loginFlow: Single<Boolean>? = null
    /**
     * Last combined message list from showPasswordErrors; checkPasswordsMatch only accepts the
     * form while this is null or empty.
     */
    private var validationMessages: List<Int>? = null
    /**
     * When non-null, a submit validates this code before changing the password; onCodeAccepted
     * nulls it so a retry goes straight to the change.
     */
    private var resetCode: String? = null
    /**
     * Filled in onStart; while null, personal-info checks add nothing and login uses an empty
     * email.
     */
    private var cachedUser: CachedResetPasswordUserData? = null
    /**
     * Per-rule states where DEFAULT means not yet judged; several checks skip or reset work based
     * on it.
     */
    private var requiredState = PasswordState.DEFAULT
    private var complexityState = PasswordState.DEFAULT
    private var personalInfoState = PasswordState.DEFAULT
    private var matchState = PasswordState.DEFAULT
    /**
     * Start disposed so onPause can dispose them before any request has run.
     */
    private var idleDisposable: Disposable = Disposable.disposed()
    private var validationDisposable: Disposable = Disposable.disposed()
    private var resetDisposable: Disposable = Disposable.disposed()
    private var termsDisposable: Disposable = Disposable.disposed()
    /**
     * Set only once the passwords match in submitPassword, before the change and login streams
     * that read it are built.
     */
    private var newPassword = ""

    /**
     * Maps a code-validation failure to one on-screen error, dismissing loading first in every
     * case.
     */
    private fun handleResetError(e: Throwable) {
        display.dismissLoading()
        when (e) {
            is ValidationException -> display.showConnectionError()
            is NoticeFailure -> display.showTimeoutError()
            is EmailFailure -> display.showGenericError()
            else -> display.showUnknownError()
        }
    }

    /**
     * Resets the required, complexity and personal-info rules in both state and view; matchState
     * is not touched.
     */
    private fun resetFieldStates() {
        requiredState = PasswordState.DEFAULT
        display.clearRequiredState()
        complexityState = PasswordState.DEFAULT
        display.clearComplexityState()
        personalInfoState = PasswordState.DEFAULT
        display.clearPersonalInfoState()
    }

    /**
     * Returns at once if no login chain is cached. Any emitted result, true or false, clears the
     * cached reset data; an error only shows the terms error.
     */
    private fun observeLoginResult() {
        val flow = loginFlow ?: return
        termsDisposable = flow.subscribe(
            { success ->
                clearCachedResetPasswordUserDataUseCase.clearResetPasswordUserData()
                if (success) router.navigateToHome()
                else {
                    display.dismissLoading()
                    router.navigateToError()
                }
            },
            {
                display.showTermsError()
            }
        )
    }

    /**
     * Swaps the normal spinner for the slow-loading indicator on subscribe, using a 2000 ms timing
     * on the main thread scheduler. finishLoading runs after it ends.
     */
    private fun buildLoadingFlow() =
        Completable.complete().cache()
            .delay(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Dismissing first keeps the normal and slow indicators from showing together.
                display.dismissLoading()
                display.showSlowLoading()
            }
            .doAfterTerminate { finishLoading() }

    private fun finishLoading() {
        display.dismissLoading()
        display.onRequestComplete()
    }

    /**
     * Builds the code check once and reuses it while the field holds it. doFinally nulls the field
     * after success, error or disposal, so the next call builds a fresh stream.
     */
    private fun validateResetCode(code: String) {
        if (validationCompletable == null) {
            validationCompletable = validateResetPasswordCodeUseCase
                .validate(code)
                .doOnSubscribe { display.showLoading() }
                .doFinally { clearValidationJob() }
        }
        validationCompletable?.let {
            validationDisposable = it.subscribe(
                { onCodeAccepted() },
                { error -> handleResetError(error) }
            )
        }
    }

    private fun clearValidationJob() {
        validationCompletable = null
    }

    /**
     * With resetCode cleared, a later retry skips code validation and resubmits only the change.
     */
    private fun onCodeAccepted() {
        resetCode = null
        display.dismissLoading()
        submitReset()
    }

    /**
     * Shared by submit and retry: with no pending code the change is sent at once, otherwise the
     * code is validated first and the change follows on success.
     */
    private fun retryPendingCode() {
        val code = resetCode
        if (code == null) submitReset()
        else validateResetCode(code)
    }

    /**
     * Returns only personal-info messages; an empty password is not checked and yields an empty
     * list. The warning shows when an earlier check left personalInfoState non-DEFAULT and this
     * password holds no personal info, otherwise it is hidden.
     */
    private fun validatePassword(password: String): List<Int> {
        val errors = mutableListOf<Int>()
        if (password.lowercase().isNotEmpty()) {
            val hasPersonalInfo = collectPersonalInfoErrors(password, errors)
            if (personalInfoState != PasswordState.DEFAULT && !hasPersonalInfo) {
                display.showPersonalInfoWarning()
            } else {
                display.hidePersonalInfoWarning()
            }
        }
        return errors
    }

    /**
     * Returns true only when the view reports no errors, the last message list is empty and both
     * fields are equal. Otherwise it still updates matchState and the message; for example, a
     * matching pair with a weak-password error leaves matchState SUCCESS but returns false.
     */
    private fun checkPasswordsMatch(
        password: String,
        confirmPassword: String
    ): Boolean {
        if (display.getValidationErrors().isEmpty() &&
            validationMessages.isNullOrEmpty()
        ) {
            if (password != confirmPassword) {
                matchState = PasswordState.FAILED
                display.showPasswordMessages(listOf(StringResources.passwordMismatchMessage))
                return false
            }
            matchState = PasswordState.SUCCESS
            return true
        }
        if (confirmPassword.isEmpty()) {
            matchState = PasswordState.DEFAULT
            display.showPasswordMessages(listOf(StringResources.emptyConfirmPasswordMessage))
        } else if (password != confirmPassword) {
            matchState = PasswordState.FAILED
            display.showPasswordMessages(listOf(StringResources.passwordMismatchMessage))
        } else {
            matchState = PasswordState.SUCCESS
        }
        return false.also { display.clearPasswordError() }
    }

    /**
     * Turns validator errors into string resource ids in input order. For example,
     * [EmailFormatError, PasswordWeakError] yields the email and weak messages, sets requiredState
     * and complexityState to FAILED, and shows both rule errors. An EmptyFieldError instead resets
     * all three rule states.
     */
    private fun mapValidationErrors(errors: List<ValidationError>): List<Int> {
        val messages = mutableListOf<Int>()
        var emailInvalid = false
        var policyError = false
        for (error in errors) {
            when (error) {
                is EmptyFieldError -> {
                    messages.add(StringResources.emptyPasswordMessage)
                    resetFieldStates()
                }

                is EmailFormatError -> {
                    emailInvalid = true
                    messages.add(StringResources.emailFormatMessage)
                    requiredState = PasswordState.FAILED
                }

                is PasswordWeakError -> {
                    policyError = true
                    messages.add(StringResources.weakPasswordMessage)
                    complexityState = PasswordState.FAILED
                }

                is NameInPasswordError -> {
                    policyError = true
                    messages.add(StringResources.nameInPasswordMessage)
                    complexityState = PasswordState.FAILED
                }

                is PasswordMatchError -> {
                    policyError = true
                    messages.add(StringResources.passwordMatchMessage)
                    complexityState = PasswordState.FAILED
                }
            }
        }
        when {
            emailInvalid -> display.showRequiredError()
            requiredState != PasswordState.DEFAULT ->
                display.clearRequiredError()
        }
        when {
            policyError -> display.showComplexityError()
            complexityState != PasswordState.DEFAULT ->
                display.clearComplexityError()
        }
        return messages
    }

    /**
     * Nulls the change stream so a later submit builds a new one, then records the success event.
     */
    private fun onResetComplete() {
        resetCompletable = null
        publishAnalyticsUseCase.publish(ResetPasswordAnalyticsPageEvents.RESET_PASSWORD_SUCCESS)
    }

    // Flags a password that contains the cached user's first name, surname or email.
    private fun collectPersonalInfoErrors(
        password: String,
        messages: MutableList<Int>
    ): Boolean {
        // Matching ignores case, and each matching field adds its own message, so a password
        // holding both names gets two messages.
        var hasError = false
        cachedUser?.let { user ->
            if (password.contains(user.firstName, ignoreCase = true)) {
                hasError = true
                messages.add(StringResources.firstNameInPasswordMessage)
                personalInfoState = PasswordState.FAILED
            }
            if (password.contains(user.surname, ignoreCase = true)) {
                hasError = true
                messages.add(StringResources.surnameInPasswordMessage)
                personalInfoState = PasswordState.FAILED
            }
            if (password.contains(user.email, ignoreCase = true)) {
                hasError = true
                messages.add(StringResources.emailInPasswordMessage)
                personalInfoState = PasswordState.FAILED
            }
        }
        return hasError
    }

    /**
     * Built once: login with the cached email and new password, then the 2000 ms loading step,
     * then the terms-version check whose Boolean becomes the result. doFinally dismisses loading
     * and nulls the field.
     */
    private fun startLogin() {
        if (loginFlow == null) {
            loginFlow = loginUseCase.login(cachedUser?.email.orEmpty(), newPassword)
                .andThen(buildLoadingFlow())
                .andThen(isTermsAndConditionsVersionValidUseCase.checkTermsAndConditionsVersion())
                .doFinally { onLoginComplete() }
        }
        observeLoginResult()
    }

    private fun onLoginComplete() {
        display.dismissLoading()
        loginFlow = null
    }

    /**
     * Maps failures from the change step to a screen error, dismissing loading first; unmatched
     * types get the generic error.
     */
    private fun handleLoginError(e: Throwable) {
        display.dismissLoading()
        when (e) {
            is ValidationException -> display.showConnectionError()
            is NoticeFailure -> display.showTimeoutError()
            is QueueFailure -> display.showServerError()
            is ConnectionFailure -> display.showRateLimitError()
            else -> display.showGenericError()
        }
    }

    /**
     * Validator messages come first, then personal-info ones; the combined list is kept for the
     * next match check.
     */
    fun showPasswordErrors(validationErrors: List<ValidationError>, password: String) {
        val mappedErrors = mapValidationErrors(validationErrors)
        val personalInfoErrors = validatePassword(password)
        val combinedErrors = mappedErrors + personalInfoErrors
        validationMessages = combinedErrors
        display.showValidationErrors(combinedErrors)
    }

    /**
     * Only a fully valid, matching pair stores the password and starts the chain.
     */
    fun submitPassword(password: String, confirmPassword: String) {
        if (checkPasswordsMatch(password, confirmPassword)) {
            newPassword = password
            retryPendingCode()
        }
    }

    fun attach(display: Display2, router: Router) {
        this.display = display
        this.router = router
    }

    /**
     * Disposing runs the doFinally steps of the code and login streams, which null their fields,
     * while the change stream stays cached until completion, error or onStop.
     */
    override fun onPause() {
        display.clearFocus()
        display.hideKeyboard4()
        display.hideProgress()
        display.resetView()
        resetFieldStates()
        idleDisposable.dispose()
        validationDisposable.dispose()
        resetDisposable.dispose()
        termsDisposable.dispose()
    }

    /**
     * Only a non-null cache result replaces cachedUser, so an earlier value survives a null read.
     */
    override fun onStart() {
        publishAnalyticsUseCase.publish(ResetPasswordAnalyticsPageEvents.NEW_PASSWORD_PAGE)
        getCachedResetPasswordUserDataUseCase.getCachedResetPasswordUserData()?.let { cachedUser = it }
    }

    /**
     * Drops every cached stream so the next submit rebuilds them; nothing is disposed here.
     */
    override fun onStop() {
        pendingRequest = null
        validationCompletable = null
        resetCompletable = null
        loginFlow = null
    }

    fun clearCachedDataAndExit() {
        clearCachedResetPasswordUserDataUseCase.clearResetPasswordUserData()
        router.navigateBack()
    }

    /**
     * A manual call changes nothing. An empty confirm field resets matchState to DEFAULT and shows
     * the required message.
     */
    fun validateConfirmPassword(
        isManual: Boolean,
        password: String,
        confirmPassword: String
    ) {
        if (!isManual) {
            if (confirmPassword.isEmpty()) {
                matchState = PasswordState.DEFAULT
                display.showPasswordMessages(listOf(StringResources.confirmPasswordRequiredMessage))
            } else if (password != confirmPassword) {
                matchState = PasswordState.FAILED
                display.showPasswordMessages(listOf(StringResources.passwordMismatchMessage))
            } else {
                matchState = PasswordState.SUCCESS
            }
        }
    }

    /**
     * An EmptyFieldError forces matchState to DEFAULT, which skips the comparison, so only the
     * empty message shows. Once matchState has been judged, the fields are compared again, and the
     * list is sent even when empty.
     */
    fun showConfirmErrors(
        validationErrors: List<ValidationError>,
        password: String,
        confirmPassword: String
    ) {
        val errors = mutableListOf<Int>()
        if (validationErrors.isNotEmpty()) {
            for (error in validationErrors) {
                if (error is EmptyFieldError) {
                    errors.add(StringResources.emptyConfirmPasswordMessage)
                    matchState = PasswordState.DEFAULT
                }
            }
        }
        if (matchState != PasswordState.DEFAULT) {
            matchState = if (password != confirmPassword) {
                errors.add(StringResources.passwordMismatchMessage)
                PasswordState.FAILED
            } else {
                PasswordState.SUCCESS
            }
        }
        display.showPasswordMessages(errors)
    }

    /**
     * The cache is cleared first, but cachedUser stays in memory, so the code-entry screen still
     * receives the email.
     */
    fun openCodeEntry() {
        clearCachedResetPasswordUserDataUseCase.clearResetPasswordUserData()
        router.navigateToCodeEntry(cachedUser?.email.orEmpty())
    }

    /**
     * Stores the code the next submit must validate; a null code makes the submit go straight to
     * the change.
     */
    fun setResetCode(code: String?, first: Boolean) {
        resetCode = code
        if (first) {
            display.setTitle12(StringResources.resetCodeTitle)
            display.showMessage3(StringResources.resetCodeMessage)
        }
    }

    /**
     * On a visible screen every rule still DEFAULT becomes SUCCESS, while failed rules keep their
     * state.
     */
    fun finishValidation(
        isOffScreen: Boolean,
    ) {
        if (!isOffScreen) {
            if (requiredState == PasswordState.DEFAULT) {
                requiredState = PasswordState.SUCCESS
                display.clearRequiredError()
            }
            if (complexityState == PasswordState.DEFAULT) {
                complexityState = PasswordState.SUCCESS
                display.clearComplexityError()
            }
            if (personalInfoState == PasswordState.DEFAULT) {
                personalInfoState = PasswordState.SUCCESS
                display.showPersonalInfoWarning()
            }
            display.getPasswordRules()
        }
    }

    fun onRetry() {
        retryPendingCode()
    }

    private fun submitReset() {
        // The same reuse applies here. resetCompletable is nulled after the stream ends, whether
        // it succeeded or failed.
        if (resetCompletable == null) {
            // The field is nulled by doOnComplete and doOnError rather than doFinally, so a
            // disposed subscription leaves it cached until onStop.
            resetCompletable = changePasswordUseCase
                .changePassword(newPassword)
                .doOnSubscribe { display.showLoading() }
                .doOnComplete { onResetComplete() }
                .doOnError { resetCompletable = null }
        }
        resetCompletable?.let {
            // A completed change starts the login; change errors go through handleLoginError.
            resetDisposable = it.subscribe(
                { startLogin() },
                { error -> handleLoginError(error) }
            )
        }
    }

    fun showSpinnerOverlay() {
        display.showErrorDialog()
    }

    fun dismissSpinnerOverlay() {
        display.showErrorDialog()
    }

    /**
     * Implemented by the screen; Int arguments are string resource ids, and the two getters return
     * the view's current rule results.
     */
    interface Display2 {
        fun showLoading()
        fun dismissLoading()
        fun showUnknownError()
        fun showRequiredError()
        fun clearRequiredError()
        fun clearComplexityError()
        fun showComplexityError()
        fun showPersonalInfoWarning()
        fun hidePersonalInfoWarning()
        fun clearFocus()
        fun clearPasswordError()
        fun clearRequiredState()
        fun clearComplexityState()
        fun clearPersonalInfoState()
        fun getPasswordRules(): List<ValidationError>
        fun getValidationErrors(): List<ValidationError>
        fun showValidationErrors(errors: List<Int>)
        fun showPasswordMessages(messages: List<Int>)
        fun showConnectionError()
        fun showTimeoutError()
        fun showServerError()
        fun showGenericError()
        fun showRateLimitError()
        fun showTermsError()
        fun showMessage3(@StringRes message: Int)
        fun setTitle12(@StringRes title: Int)
        fun showSlowLoading()
        fun onRequestComplete()
        fun resetView()
        fun hideKeyboard4()
        fun hideProgress()
        fun showErrorDialog()
    }

    interface Router {
        fun navigateToCodeEntry(email: String)
        fun navigateToHome()
        fun navigateToError()
        fun navigateBack()
    }

    private enum class PasswordState {
        DEFAULT,
        FAILED,
        SUCCESS
    }

    private companion object
}
