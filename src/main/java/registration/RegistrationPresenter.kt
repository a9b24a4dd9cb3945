/*
 * Runs a registration form. It keeps the user's personal details and password, turns the view's
 * validation errors into per-field states and lists of string-resource ids, and submits the
 * registration. attach must run before any other call so that display and router exist, and
 * setPersonalDetails must run before password-content checks or submission so the lateinit detail
 * fields are set. On submit, checkPasswords gates a reactive chain: register, wait two seconds,
 * log in, check and save the terms version, then route according to the email-verification flag.
 * Analytics events are published at each outcome, and isIdle blocks back navigation while a
 * request is running.
 */
package registration

import app.analytics.Analytics2
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.RegistrationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.auth8.LoginAndCleanUpUseCase
import app.auth8.RegisterNewUserUseCase
import app.auth8.TermsAndConditionsChecker
import app.auth8.TermsAndConditionsVersionSaver
import app.error.LoanFailure
import app.error.NoticeFailure
import app.error.WebFailure
import app.error.XmlFailure
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import app.lifecycle.CompletableSubscriber
import app.res.StringResources
import app.auth7.RegistrationDetails
import validation.EmailFormatError
import validation.EmptyFieldError
import validation.NameInPasswordError
import validation.PasswordMatchError
import validation.PasswordWeakError
import validation.ValidationError
import java.util.Calendar
import java.util.concurrent.TimeUnit

class RegistrationPresenter(
        private val loginUseCase: LoginAndCleanUpUseCase,
        private val registerUserUseCase: RegisterNewUserUseCase,
        private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
        private val isTermsAndConditionsVersionValidUseCase: TermsAndConditionsChecker,
        private val saveTermsAndConditionsVersionUseCase: TermsAndConditionsVersionSaver,
        private val configuration: AppConfig,
        private val dynatraceRepository: Analytics2
) : LifecycleListener {
    /**
     * Both are set only by attach; any method that touches them before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: RegistrationView
    private lateinit var router: RegistrationRouter

    /**
     * These are filled by setPersonalDetails. checkPasswordContent reads firstName, surname and
     * email, and submitRegistration and loginAfterRegistration read all of them, so calling those
     * first throws.
     */
    private lateinit var firstName: String
    private lateinit var surname: String
    private lateinit var dateOfBirth: Calendar
    private lateinit var postcode: String
    private lateinit var email: String
    private lateinit var mobile: String
    private var password = ""
    /**
     * Holds string-resource ids from the latest handleValidationErrors round plus any
     * checkPasswordContent matches. checkPasswords refuses submission while this list is
     * non-empty.
     */
    private var errorMessages = mutableListOf<Int>()

    @ObservedAnnotation
    private val subscriptions = CompletableSubscriber(
            onComplete = ::onRegistrationCallSuccess,
            onError = {}
    )

    private var firstNameState = ValidationState.DEFAULT
    private var surnameState = ValidationState.DEFAULT
    private var nameState = ValidationState.DEFAULT
    private var passwordState = ValidationState.DEFAULT
    /**
     * This is false from the moment registration is subscribed until doFinally runs. While it is
     * false, onBackPressed ignores the press.
     */
    private var isIdle: Boolean = true

    /**
     * Returns true only when the view reports no validation errors, errorMessages is empty, and
     * both passwords match. Any pending error sends control to the else branch, which still
     * updates passwordState and messages but always returns false. For example, with no errors,
     * "abc" and "abd" set the state to FAILED, show the mismatch message and return false.
     */
    private fun checkPasswords(password: String, confirmPassword: String): Boolean {
        val validationErrors = display.getValidationErrors()
        return if (validationErrors.isEmpty() && errorMessages.isEmpty()) {
            if (password != confirmPassword) {
                passwordState = ValidationState.FAILED
                display.showErrorMessages(listOf(StringResources.passwords_do_not_match))
                false
            } else {
                passwordState = ValidationState.SUCCESS
                true
            }
        } else {
            if (confirmPassword.isEmpty()) {
                passwordState = ValidationState.DEFAULT
                display.showErrorMessages(listOf(StringResources.confirm_password_empty))
            } else if (password != confirmPassword) {
                passwordState = ValidationState.FAILED
                display.showErrorMessages(listOf(StringResources.passwords_do_not_match))
            } else {
                passwordState = ValidationState.SUCCESS
            }

            // Analytics for the blocking errors are published only on this failing path, never on
            // a successful check.
            publishValidationErrors(validationErrors)
            display.refreshPasswordStatus()
            false
        }
    }

    /**
     * Matching is case-insensitive and appends to the errorMessages field instead of replacing it.
     * It therefore relies on handleValidationErrors having reset the list first.
     */
    private fun checkPasswordContent(password: String) {
        if (password.isNotEmpty()) {
            var showOnceOnError = false
            if (password.lowercase().contains(firstName.lowercase())) {
                errorMessages.add(StringResources.password_contains_first_name)
                nameState = ValidationState.FAILED
                showOnceOnError = true
            }
            if (password.lowercase().contains(surname.lowercase())) {
                errorMessages.add(StringResources.password_contains_surname)
                nameState = ValidationState.FAILED
                showOnceOnError = true
            }
            if (password.lowercase().contains(email.lowercase())) {
                errorMessages.add(StringResources.password_contains_email)
                nameState = ValidationState.FAILED
                showOnceOnError = true
            }

            // Whatever nameState holds, the email error is shown only when something matched now
            // and cleared otherwise.
            if (!showOnceOnError) {
                display.clearEmailError()
            } else {
                display.showEmailError()
            }
        }

        // This runs even when the password is empty, so the view always receives the current list.
        display.showFieldErrors(errorMessages)
    }

    // Delays the login step so the registration result stays visible
    private fun minimumLoadingDelay() = Completable.complete()
            .cache()
            .delay(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnSubscribe {
                display.hideProgress()
                display.navigateToNextStep()
                dynatraceRepository.logEvent("Registration Action Success")
                publishAnalyticsUseCase.publish(RegistrationAnalyticsEvents.BRAND_CREDENTIALS_COMPLETED)
            }

    /**
     * The email and password are read when this method is called, which happens while
     * submitRegistration builds its chain. The password field must therefore already be assigned
     * at that point.
     */
    private fun loginAfterRegistration() = loginUseCase.login(email, password)
            .doOnComplete {
                display.hideProgress()
                display.navigateToDashboard()
                dynatraceRepository.logEvent("Login Action Success")
                publishAnalyticsUseCase.publish(RegistrationAnalyticsEvents.LOGIN_SUCCESSFUL)
            }
            .andThen(isTermsAndConditionsVersionValidUseCase.checkTermsAndConditionsVersion())
            .flatMapCompletable {
                saveTermsAndConditionsVersionUseCase.saveTermsAndConditionsLatestVersion()
                Completable.complete()
            }.doOnError {
                isIdle = false
                display.showLoginError()
                publishAnalyticsUseCase.publish(RegistrationAnalyticsEvents.LOGIN_UNSUCCESSFUL)
            }

    /**
     * This is reached only when the whole chain completes, including login and the terms steps.
     * The configuration flag chooses between the email-verification route and the home route.
     */
    private fun onRegistrationCallSuccess() {
        if (configuration.loginEmailVerificationFlag) {
            router.navigateToEmailVerification()
        } else {
            router.navigateToHome()
        }
    }

    private fun publishValidationErrors(validationErrors: List<ValidationError>) {
        // Error types with no mapping are dropped. If nothing maps, no event is published at all,
        // so a SET_PASSWORD event never goes out with an empty list.
        val analyticsErrors = validationErrors.mapNotNull {
            when (it) {
                is EmptyFieldError -> StringResources.password_rule_empty_field
                is EmailFormatError -> StringResources.password_rule_email_format
                is PasswordWeakError -> StringResources.password_rule_weak
                is NameInPasswordError -> StringResources.password_rule_name_in_password
                is PasswordMatchError -> StringResources.password_rule_match
                else -> null
            }
        }

        if (analyticsErrors.isNotEmpty()) {
            val analyticsEvent = RegistrationAnalyticsEvents.SET_PASSWORD.addValidationErrors(analyticsErrors)
            publishAnalyticsUseCase.publish(analyticsEvent)
        }
    }

    /**
     * Order of a successful run: the doOnSubscribe feedback, then navigateToNextStep, then two
     * seconds later login and navigateToDashboard, then the router call. If registration fails,
     * doOnError maps the failure, the andThen steps are skipped, and doFinally restores the form.
     */
    private fun submitRegistration() {
        val details = RegistrationDetails(firstName, surname, dateOfBirth, postcode, email, mobile, password
        )

        subscriptions.subscribe(
                registerUserUseCase.registerNewUser(details)
                        .doOnSubscribe {
                            // Runs when the request starts, before the server answers. The dialog
                            // shown here is the wait dialog; minimumLoadingDelay or doFinally
                            // dismisses it through hideProgress.
                            display.clearErrorMessages()
                            display.showSuccessFeedback()
                            display.showRegistrationComplete()
                            isIdle = false
                        }
                        .doOnError {
                            // Each failure type publishes its own analytics event and shows a
                            // matching message, except LoanFailure, which only shows the server
                            // error.
                            when (it) {
                                is WebFailure -> {
                                    publishAnalyticsUseCase.publish(RegistrationAnalyticsEvents.EMAIL_IN_USE)
                                    display.showEmailInUseError()
                                }
                                is XmlFailure -> {
                                    publishAnalyticsUseCase.publish(RegistrationAnalyticsEvents.SET_PASSWORD.addNoNetworkError())
                                    display.showNoNetworkError()
                                }
                                is NoticeFailure -> {
                                    publishAnalyticsUseCase.publish(RegistrationAnalyticsEvents.SET_PASSWORD.addTimeoutError())
                                    display.showTimeoutError()
                                }
                                is LoanFailure -> {
                                    display.showServerError()
                                }
                                else -> {
                                    publishAnalyticsUseCase.publish(RegistrationAnalyticsEvents.SET_PASSWORD.addGenericError())
                                    display.showGenericError()
                                }
                            }
                        }.andThen(
                                minimumLoadingDelay()
                        ).andThen(
                                loginAfterRegistration()
                        ).doFinally(::onRegistrationFinished)
        )
    }

    /**
     * doFinally runs on completion, on error and on disposal, so the form is always re-enabled and
     * back navigation allowed again.
     */
    private fun onRegistrationFinished() {
        display.hideProgress()
        display.enableForm()
        isIdle = true
    }

    /**
     * passwordState is left untouched here. Only the name and email states go back to DEFAULT,
     * together with their fields.
     */
    private fun resetValidationStates() {
        firstNameState = ValidationState.DEFAULT
        display.resetFirstNameField()
        surnameState = ValidationState.DEFAULT
        display.resetSurnameField()
        nameState = ValidationState.DEFAULT
        display.resetEmailField()
    }

    fun attach(display: RegistrationView, router: RegistrationRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Back presses are ignored while a registration or login request is running.
     */
    fun onBackPressed() {
        if (isIdle)
            router.navigateBack()
    }

    fun onCancel() {
        router.closeScreen()
    }

    /**
     * When skipEmailValidation is true, nothing changes. An empty confirmation shows
     * confirm_password_required, which differs from the confirm_password_empty message used by
     * checkPasswords.
     */
    fun validateConfirmPassword(skipEmailValidation: Boolean, password: String, confirmPassword: String) {
        if (!skipEmailValidation) {
            if (confirmPassword.isEmpty()) {
                passwordState = ValidationState.DEFAULT
                display.showErrorMessages(listOf(StringResources.confirm_password_required))
            } else if (password != confirmPassword) {
                passwordState = ValidationState.FAILED
                display.showErrorMessages(listOf(StringResources.passwords_do_not_match))
            } else {
                passwordState = ValidationState.SUCCESS
            }
        }
    }

    /**
     * The local list shadows the errorMessages field, so this method never affects checkPasswords.
     * Each EmptyFieldError adds one entry, so two of them produce two confirm_password_empty
     * entries and force passwordState to DEFAULT. The match check runs only when the state is not
     * DEFAULT. For example, from SUCCESS with no errors, "a" and "b" give [passwords_do_not_match]
     * and the state becomes FAILED.
     */
    fun showPasswordErrors(validationErrors: List<ValidationError>, password: String, confirmPassword: String) {
        val errorMessages = mutableListOf<Int>()

        if (validationErrors.isNotEmpty()) {
            validationErrors
                    .filterIsInstance(EmptyFieldError::class.java)
                    .forEach {
                        errorMessages.add(StringResources.confirm_password_empty)
                        passwordState = ValidationState.DEFAULT
                    }
        }

        if (passwordState != ValidationState.DEFAULT) {
            if (password != confirmPassword) {
                errorMessages.add(StringResources.passwords_do_not_match)
                passwordState = ValidationState.FAILED
            } else {
                passwordState = ValidationState.SUCCESS
            }
        }

        display.showErrorMessages(errorMessages)
    }

    /**
     * Besides tidying up the view, pausing returns the name and email validation states to
     * DEFAULT. After a resume, clearValidationErrors can therefore promote them to SUCCESS again.
     */
    override fun onPause() {
        display.closeKeyboard()
        display.unregisterTextWatchers()
        display.saveFormState()
        display.stopAnimations()
        resetValidationStates()
        display.resetFirstNameField()
        display.resetSurnameField()
        display.resetEmailField()
        super.onPause()
    }

    /**
     * isIdle is set to true before routing, so back navigation works from the next screen's return
     * path.
     */
    fun openEmailVerification() {
        isIdle = true
        router.navigateToVerifyEmail(email)
    }

    fun setPersonalDetails(firstName: String,
                           surname: String,
                           dateOfBirth: Long,
                           postcode: String,
                           email: String,
                           mobile: String) {
        this.firstName = firstName
        this.surname = surname
        // Converts epoch milliseconds into a Calendar in the device's default time zone.
        this.dateOfBirth = Calendar.getInstance().apply { timeInMillis = dateOfBirth }
        this.postcode = postcode
        this.email = email
        this.mobile = mobile
    }

    /**
     * Only states still at DEFAULT are promoted to SUCCESS and cleared. A FAILED state stays
     * FAILED until handleValidationErrors or a reset changes it.
     */
    fun clearValidationErrors(skipEmailValidation: Boolean) {
        if (!skipEmailValidation) {

            if (firstNameState == ValidationState.DEFAULT) {
                firstNameState = ValidationState.SUCCESS
                display.clearFirstNameError()
            }

            if (surnameState == ValidationState.DEFAULT) {
                surnameState = ValidationState.SUCCESS
                display.clearSurnameError()
            }

            if (nameState == ValidationState.DEFAULT) {
                nameState = ValidationState.SUCCESS
                display.clearEmailError()
            }

            display.revalidate()
        }
    }

    /**
     * Replacing errorMessages with a fresh list means each call reflects only the latest errors.
     * checkPasswordContent then appends its matches to that list.
     */
    fun handleValidationErrors(validationErrors: List<ValidationError>, password: String) {
        errorMessages = mutableListOf<Int>()
        var firstNameInError = false
        var surnameInError = false

        for (error in validationErrors) {
            when (error) {
                is EmptyFieldError -> {
                    errorMessages.add(StringResources.password_rule_empty_field)
                    resetValidationStates()
                }
                is EmailFormatError -> {
                    errorMessages.add(StringResources.password_rule_email_format)
                    firstNameState = ValidationState.FAILED
                    firstNameInError = true
                }
                is PasswordWeakError -> {
                    errorMessages.add(StringResources.password_rule_weak)
                    surnameState = ValidationState.FAILED
                    surnameInError = true
                }
                is NameInPasswordError -> {
                    errorMessages.add(StringResources.password_rule_name_in_password)
                    surnameState = ValidationState.FAILED
                    surnameInError = true
                }
                is PasswordMatchError -> {
                    errorMessages.add(StringResources.password_rule_match)
                    surnameState = ValidationState.FAILED
                    surnameInError = true
                }
            }
        }

        // A field is cleared only if it has left DEFAULT. An untouched field keeps its neutral
        // look instead of being marked as cleared.
        if (firstNameInError) {
            display.showFirstNameError()
        } else if (firstNameState != ValidationState.DEFAULT) {
            display.clearFirstNameError()
        }

        if (surnameInError) {
            display.showSurnameError()
        } else if (surnameState != ValidationState.DEFAULT) {
            display.clearSurnameError()
        }

        checkPasswordContent(password)
    }

    fun submitFromPasswordScreen(password: String, confirmPassword: String) {
        if (checkPasswords(password, confirmPassword)) {
            // The password is stored before submitRegistration, because that method reads the
            // field both for RegistrationDetails and for building the login call.
            this.password = password
            submitRegistration()
        }
    }

    fun submitFromConfirmScreen(password: String, confirmPassword: String) {
        if (checkPasswords(password, confirmPassword)) {
            this.password = password
            submitRegistration()
        }
    }

    override fun onResume() {
        subscriptions.subscribeIfNeeded()
    }

    override fun onStart() {
        // SET_PASSWORD is published without validation errors each time the screen starts.
        publishAnalyticsUseCase.publish(RegistrationAnalyticsEvents.SET_PASSWORD)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * DEFAULT means untouched or reset. FAILED and SUCCESS record the outcome of the last check,
     * and some branches use DEFAULT to skip further checks.
     */
    private enum class ValidationState {
        DEFAULT, FAILED, SUCCESS
    }

    /**
     * The screen this presenter drives. The presenter calls these methods and also reads
     * validation errors back through getValidationErrors.
     */
    interface RegistrationView {
        fun navigateToNextStep()
        fun navigateToDashboard()

        fun closeKeyboard()
        fun unregisterTextWatchers()
        fun revalidate(): List<ValidationError>
        fun stopAnimations()
        fun hideProgress()

        fun showErrorMessages(errorMessages: List<Int>)
        fun showFieldErrors(errorMessages: List<Int>)
        fun refreshPasswordStatus()
        fun getValidationErrors(): List<ValidationError>

        fun clearErrorMessages()

        fun showFirstNameError()
        fun showSurnameError()
        fun showEmailError()

        fun clearFirstNameError()
        fun clearSurnameError()
        fun clearEmailError()

        fun resetFirstNameField()
        fun resetSurnameField()
        fun resetEmailField()

        fun enableForm()
        fun showGenericError()
        fun showServerError()
        fun showTimeoutError()
        fun showNoNetworkError()
        fun showEmailInUseError()
        fun showLoginError()
        fun showRegistrationComplete()
        fun showSuccessFeedback()
        fun saveFormState()
    }

    /**
     * Screen-level navigation. The presenter calls navigateToHome or navigateToEmailVerification
     * after a successful run, navigateBack only while idle, and closeScreen on cancel.
     */
    interface RegistrationRouter {
        fun navigateBack()
        fun navigateToVerifyEmail(email: String)
        fun navigateToEmailVerification()
        fun closeScreen()
        fun navigateToHome()
    }
}
