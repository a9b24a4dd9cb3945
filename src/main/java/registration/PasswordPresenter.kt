/*
 * Runs the password step of registration for an existing banking user. Validation callbacks from
 * the view update per-field ValidationState values and lists of string-resource ids, and submit is
 * enabled only while both namesValid and passwordValid are true. On submit, three Completables are
 * chained: register, then revoke the brand token, then login. Each step is built and subscribed
 * from the callback of the step before it. attach and setUserDetails must run before any
 * validation or submit, because display, router and the user detail fields are lateinit.
 */
package registration

import app.auth8.BrandTokenRevoker
import app.auth8.LoginUseCase
import app.auth8.RegisterExistingBankingUserUseCase
import app.error.AppFailure
import app.error.CardFailure
import app.error.NoticeFailure
import app.error.OrderFailure
import app.error.XmlFailure
import app.links.AppUrl
import app.res.StringResources
import validation.EmailFormatError
import validation.EmptyFieldError
import validation.NameInPasswordError
import validation.PasswordMatchError
import validation.PasswordWeakError
import validation.ValidationError
import au.com.mivozo.marketplace.base.domain.analytics.RegistrationBankingAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import chat.navigation.ChatNavigator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale

class PasswordPresenter(private val loginUseCase: LoginUseCase, private val registerUseCase: RegisterExistingBankingUserUseCase, private val revokeTokenUserCase: BrandTokenRevoker, private val publishAnalyticsUseCase: PublishAnalyticsUseCase, private val contextExtensionsRouterComponent: ChatNavigator): LifecycleListener {

    private lateinit var display: PasswordView
    private lateinit var router: PasswordRouter
    private lateinit var firstName: String
    private lateinit var surname: String
    private lateinit var userEmail: String
    /**
     * namesValid is set only by validatePassword and passwordValid only by onPasswordValidated, so
     * both callbacks must have passed before updateSubmitState enables submit.
     */
    private var namesValid = false
    private var passwordValid = false
    /**
     * These hold each step of the register chain between building it and subscribing to it. Each
     * is nulled in its own doOnComplete and again by onStop.
     */
    private var registerCompletable: Completable? = null
    private var revokeTokenCompletable: Completable? = null
    private var loginCompletable: Completable? = null

    /**
     * Starting as already disposed lets onPause call dispose before any request has been made,
     * with no null checks.
     */
    private var registerSubscription: Disposable = Disposable.disposed()
    private var revokeSubscription: Disposable = Disposable.disposed()
    private var loginSubscription: Disposable = Disposable.disposed()

    /**
     * Holds the string-resource ids from the last validatePassword call; checkPasswords reads it,
     * so submit is refused while it is non-empty.
     */
    private var errors = mutableListOf<Int>()

    /**
     * surnameState is set to FAILED by any name or email match in validatePassword, not only a
     * surname match. onPasswordStateChanged promotes any of the first three states from DEFAULT to
     * SUCCESS.
     */
    private var emailState =
        ValidationState.DEFAULT
    private var passwordState =
        ValidationState.DEFAULT
    private var surnameState =
        ValidationState.DEFAULT
    private var confirmState =
        ValidationState.DEFAULT

    fun attach(display: PasswordView, router: PasswordRouter) {
        this.display = display
        this.router = router
    }

    fun setUserDetails(firstName: String, surname: String, emailData: String) {
        this.userEmail = emailData
        this.firstName = firstName
        this.surname = surname
    }

    /**
     * Acts only when isValid is false. When both passwords are equal it sets SUCCESS without
     * calling showErrorList, so whatever error list was shown before stays visible.
     */
    fun validateConfirm(isValid: Boolean, password: String, confirmPassword: String) {
        if (!isValid) {
            if (confirmPassword.isEmpty()) {
                confirmState =
                    ValidationState.DEFAULT
                display.showErrorList(listOf(StringResources.confirmPasswordEmptyError))
            } else {
                if (password != confirmPassword) {
                    confirmState =
                        ValidationState.FAILED
                    display.showErrorList(listOf(StringResources.passwordsMismatchError))
                } else {
                    confirmState =
                        ValidationState.SUCCESS
                }
            }
        }
    }

    fun validatePassword(validationErrors: List<ValidationError>, password: String) {
        // mapErrors replaces the list and, as a side effect, updates emailState, passwordState and
        // the matching view states before the name checks add to it.
        this.errors = mapErrors(validationErrors)
        // An empty password skips the name and email checks and both banner calls, so namesValid
        // then depends only on the mapped errors.
        if (password.isNotEmpty()) {
            var showSurnameState = false

            // This is a case-insensitive substring test, using Locale.ROOT so casing does not
            // change with the device language. For example, firstName "Ann" and password "joANNa1"
            // lowercase to "ann" and "joanna1", so the first-name error is added.
            if ((password.lowercase(Locale.ROOT).contains(firstName.lowercase(Locale.ROOT)))) {
                this.errors.add(StringResources.passwordContainsFirstNameError)
                surnameState =
                    ValidationState.FAILED
                showSurnameState = true
            }

            if (password.lowercase(Locale.ROOT)
                    .contains(surname.lowercase(Locale.ROOT))
            ) {
                this.errors.add(StringResources.passwordContainsSurnameError)
                surnameState =
                    ValidationState.FAILED
                showSurnameState = true
            }

            if (password.lowercase(Locale.ROOT)
                    .contains(userEmail.lowercase(Locale.ROOT))
            ) {
                this.errors.add(StringResources.passwordContainsEmailError)
                surnameState =
                    ValidationState.FAILED
                showSurnameState = true
            }

            // hideErrorsBanner (the error mark) runs only when this call found a name or email
            // match, whatever surnameState was. Otherwise a "no errors" state is shown.
            if (showSurnameState) {
                display.hideErrorsBanner()
            } else {
                display.showNoErrors()
            }
        }
        // For example, no mapped errors and no name or email match give an empty list, so
        // namesValid is true.
        namesValid = this.errors.isEmpty()
        updateSubmitState()
        display.showErrors(this.errors)
    }

    /**
     * Each EmptyFieldError adds one confirm-required id and resets confirmState to DEFAULT, which
     * makes the comparison below skip.
     */
    fun onPasswordValidated(validationErrors: List<ValidationError>, password: String, confirmedPassword: String) {
        val confirmErrors = mutableListOf<Int>()
        if (validationErrors.isNotEmpty()) {
            validationErrors.forEach {
                if (it is EmptyFieldError) {
                    confirmErrors.add(StringResources.confirmPasswordRequiredError)
                    confirmState =
                        ValidationState.DEFAULT
                }
            }
        }

        // The comparison runs only once confirmState has left DEFAULT through validateConfirm or
        // checkPasswords. For example, with state SUCCESS, "abc1" against "abc2" adds the mismatch
        // id, sets FAILED and leaves passwordValid false.
        if (confirmState != ValidationState.DEFAULT) {
            if (password != confirmedPassword) {
                confirmErrors.add(StringResources.passwordsMismatchError)
                confirmState =
                    ValidationState.FAILED
            } else {
                confirmState =
                    ValidationState.SUCCESS
            }
        }
        passwordValid = confirmErrors.isEmpty()
        updateSubmitState()
        display.showErrorList(confirmErrors)
    }

    fun navigateBack() {
        router.navigateBack()
    }

    /**
     * The completion message closes after registration and sign-in have both succeeded; the user
     * then goes on to the app's home screen.
     */
    fun onSuccessDialogDismissed() {
        router.navigateBack()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        // Each later step is subscribed only from an earlier step's callback, so disposing here
        // also stops revoke and login from ever starting.
        registerSubscription.dispose()
        revokeSubscription.dispose()
        loginSubscription.dispose()
    }

    override fun onStop() {
        // After this, the subscribe helpers find null and do nothing until submitPassword builds a
        // new chain.
        registerCompletable = null
        revokeTokenCompletable = null
        loginCompletable = null
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(RegistrationBankingAnalyticsEvents.PASSWORD)
    }

    fun submitPassword(newPassword: String, confirmedPassword: String) {
        display.hideSubmitProgress()
        val matches = checkPasswords(
            newPassword,
            confirmedPassword
        )
        if (matches) {
            // doOnSubscribe shows loading only when performLogin subscribes. doOnComplete clears
            // the field before the subscriber's own success callback starts the revoke step.
            registerCompletable = registerUseCase.registerExistingBankingUser(userEmail, newPassword)
                .doOnSubscribe {
                    display.showLoading()
                }.doOnComplete {
                    registerCompletable = null
                }
            performLogin(userEmail, newPassword)
        } else {
            display.showPasswordMismatch()
        }
    }

    /**
     * Runs only when isValid is false. Each of the email, password and surname states still at
     * DEFAULT becomes SUCCESS, with its own view call, and then the view's password errors are
     * requested.
     */
    fun onPasswordStateChanged(isValid: Boolean) {
        if (!isValid) {
            if (emailState == ValidationState.DEFAULT) {
                emailState =
                    ValidationState.SUCCESS
                display.showEmailState()
            }
            if (passwordState == ValidationState.DEFAULT) {
                passwordState =
                    ValidationState.SUCCESS
                display.showSurnameState()
            }
            if (surnameState == ValidationState.DEFAULT) {
                surnameState =
                    ValidationState.SUCCESS
                display.showNoErrors()
            }
            display.getPasswordErrors()
        }
    }

    fun navigateToComponent() {
        router.navigateToComponent(contextExtensionsRouterComponent)
    }

    /**
     * Login is started from revoke's doOnComplete rather than from the subscriber, so it begins
     * before the empty success handler in subscribeRevoke runs.
     */
    private fun startRevokeAndLogin(emailData: String, passwordData: String) {
        revokeTokenCompletable = revokeTokenUserCase.revokeBrandToken()
            .doOnComplete {
                loginAfterRevoke(emailData, passwordData)
            }
        subscribeRevoke()
    }

    /**
     * The revoke reference is dropped before the login Completable is built and subscribed.
     */
    private fun loginAfterRevoke(emailData: String, passwordData: String) {
        revokeTokenCompletable = null
        loginCompletable = loginUseCase.login(emailData, passwordData)
            .doOnComplete {
                loginCompletable = null
            }
        subscribeLogin()
    }

    private fun subscribeRevoke() {
        revokeTokenCompletable?.let {
            // Success needs no handling here, because login is already chained in doOnComplete. A
            // revoke error hides loading and finishes registration, just as a login error does.
            revokeSubscription = it.subscribe({}, {
                display.hideLoading()
                showRegistrationDone()
            })
        }
    }

    /**
     * This is the end of a fully successful chain: register, revoke and login have all completed.
     */
    private fun onPasswordCompleted() {
        display.hideLoading()
        display.showPasswordCompleted()
        publishAnalyticsUseCase.publish(RegistrationBankingAnalyticsEvents.PASSWORD_COMPLETED)
    }

    // Returns true only when no validation errors remain and both passwords match.
    private fun checkPasswords(newPassword: String, retypedPassword: String): Boolean {
        // The view's current errors and the presenter's stored errors must both be empty. The else
        // branch still updates confirmState and the messages, but the method returns false. For
        // example, no errors and "Pw1!" against "Pw1!" gives SUCCESS and true.
        if (display.getCurrentErrors().isEmpty() && errors.isEmpty()) {
            if (newPassword == retypedPassword) {
                confirmState =
                    ValidationState.SUCCESS
                return true
            } else {
                confirmState =
                    ValidationState.FAILED
                display.showErrorList(listOf(StringResources.passwordsMismatchError))
            }
        } else {
            if (retypedPassword.isEmpty()) {
                confirmState =
                    ValidationState.DEFAULT
                display.showErrorList(listOf(StringResources.confirmPasswordRequiredError))
            } else if (newPassword != retypedPassword) {
                confirmState =
                    ValidationState.FAILED
                display.showErrorList(listOf(StringResources.passwordsMismatchError))
            } else {
                confirmState =
                    ValidationState.SUCCESS
            }
        }

        return false
    }

    private fun showRegistrationDone() {
        display.finishRegistration()
    }

    /**
     * Maps a register failure subtype to a view message. The CardFailure action opens the support
     * phone URL through the router only when the view invokes it.
     */
    private fun handleError(failure: AppFailure) {
        when (failure) {
            is OrderFailure -> display.showAuthError()
            is NoticeFailure -> display.showAccountLocked()
            is XmlFailure -> display.showNetworkError()
            is CardFailure -> display.showSupportAction {
                router.openUrl(AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_PHONE_NUMBER.url)
            }

            else -> display.showGenericError()
        }
    }

    private fun subscribeLogin() {
        loginCompletable?.let {
            // A successful login goes to the completion screen; a failed login hides loading and
            // finishes registration without an error message.
            loginSubscription = it.subscribe({
                onPasswordCompleted()
            }, {
                display.hideLoading()
                showRegistrationDone()
            })
        }
    }

    /**
     * The token parameter carries the new password, which is later passed on to login.
     */
    private fun performLogin(emailData: String, token: String) {
        registerCompletable?.let {
            registerSubscription = it.subscribe({
                startRevokeAndLogin(emailData, token)
            }, {
                display.hideLoading()
                // The error is cast to AppFailure, so register errors are expected to be
                // AppFailure subtypes.
                handleError(it as AppFailure)
            })
        }
    }

    /**
     * Called once for each EmptyFieldError in mapErrors. It resets the email, password and surname
     * states but leaves confirmState unchanged.
     */
    private fun resetStates() {
        emailState =
            ValidationState.DEFAULT
        display.showNameState()
        passwordState =
            ValidationState.DEFAULT
        display.showPasswordState()
        surnameState =
            ValidationState.DEFAULT
        display.showConfirmState()
    }

    /**
     * This is the only place that enables or disables submit, and both validation callbacks call
     * it after updating their flag.
     */
    private fun updateSubmitState() {
        if (namesValid && passwordValid) {
            display.enableSubmit()
        } else {
            display.disableSubmit()
        }
    }

    /**
     * Ids are added in the order the errors arrive, and duplicates are kept. For example,
     * [PasswordWeakError, NameInPasswordError] yields two ids, sets passwordState to FAILED and
     * calls showErrorsVisible once. When no error of a kind is found, a state that is not DEFAULT
     * is shown again instead.
     */
    private fun mapErrors(errors: List<ValidationError>): MutableList<Int> {
        val passwordErrors = mutableListOf<Int>()
        var emailError = false
        var passwordError = false
        errors.forEach {
            when (it) {
                is EmptyFieldError -> {
                    passwordErrors.add(StringResources.passwordEmptyError)
                    resetStates()
                }

                is EmailFormatError -> {
                    passwordErrors.add(StringResources.emailFormatError)
                    emailState =
                        ValidationState.FAILED
                    emailError = true
                }

                is PasswordWeakError -> {
                    passwordErrors.add(StringResources.passwordWeakError)
                    passwordState =
                        ValidationState.FAILED
                    passwordError = true
                }

                is NameInPasswordError -> {
                    passwordErrors.add(StringResources.nameInPasswordError)
                    passwordState =
                        ValidationState.FAILED
                    passwordError = true
                }

                is PasswordMatchError -> {
                    passwordErrors.add(StringResources.passwordMatchError)
                    passwordState =
                        ValidationState.FAILED
                    passwordError = true
                }
            }
        }

        if (emailError) {
            display.showEmailError()
        } else {
            if (emailState != ValidationState.DEFAULT) {
                display.showEmailState()
            }
        }

        if (passwordError) {
            display.showErrorsVisible()
        } else {
            if (passwordState != ValidationState.DEFAULT) {
                display.showSurnameState()
            }
        }

        return passwordErrors
    }

    /**
     * Error lists passed to the view are string-resource ids. getCurrentErrors is what
     * checkPasswords consults before it allows a submit.
     */
    interface PasswordView {
        fun showErrors(errors: List<Int>)
        fun showEmailError()
        fun showPasswordMismatch()
        fun hideErrorsBanner()
        fun showLoading()
        fun hideLoading()
        fun showAuthError()
        fun showAccountLocked()
        fun showNoErrors()
        fun disableSubmit()
        fun enableSubmit()
        fun finishRegistration()
        fun hideSubmitProgress()
        fun showNetworkError()
        fun showGenericError()
        fun showErrorList(errors: List<Int>)
        fun getCurrentErrors(): List<ValidationError>
        fun getPasswordErrors(): List<ValidationError>
        fun showEmailState()
        fun showSurnameState()
        fun showErrorsVisible()
        fun showPasswordState()
        fun showNameState()
        fun showConfirmState()
        fun showSupportAction(action: () -> Unit)
        fun showPasswordCompleted()
    }

    /**
     * navigateToComponent receives the ChatNavigator injected into the presenter.
     */
    interface PasswordRouter {
        fun navigateBack()
        fun navigateToComponent(chatNavigator: ChatNavigator)
        fun openUrl(url: String)
    }

    /**
     * DEFAULT marks a field as untouched or reset. For confirmState, it makes onPasswordValidated
     * skip the equality check.
     */
    private enum class ValidationState {
        DEFAULT,
        FAILED,
        SUCCESS
    }
}
