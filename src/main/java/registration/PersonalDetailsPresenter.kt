/*
 * Runs the personal-details registration step in the same shape as the contact-details step.
 * attach wires in the Display and Router, and onStart shows the privacy-policy link and sets
 * padding on the display. validateForm either routes forward or publishes the errors to analytics
 * and shows them. Each show*Errors method turns one field's ValidationError list into string
 * resource ids with its own table, keeps input order, skips unmapped types, and passes the list to
 * that field's display method. Ticking the privacy consent asks the display to open the policy
 * link.
 */
package registration

import app.links.AppUrl
import app.res.StringResources
import validation.EmailFormatError
import validation.EmptyFieldError
import validation.FutureDateError
import validation.InvalidEmailError
import validation.InvalidFormatError2
import validation.RangeError
import validation.TooLongError2
import validation.ValidationError
import au.com.mivozo.marketplace.base.domain.analytics.RegistrationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import java.net.URI

class PersonalDetailsPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val config: AppConfig
) : LifecycleListener {

    /**
     * Set only by attach; reading display or router before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: Display
    private lateinit var router: Router

    interface Display {
        fun setPadding(top: Int, bottom: Int)
        fun showLinks(links: List<URI>)
        fun openPrivacyPolicy(link: URI)
        fun showErrors()
        fun showDobErrorMessages(stringResources: List<Int>)
        fun showEmailErrorMessages(stringResources: List<Int>)
        fun showSurnameErrorMessages(stringResources: List<Int>)
        fun showPersonalErrorMessages(stringResources: List<Int>)
        fun getValidationErrors(): List<ValidationError>
    }

    interface Router {
        fun goToNextStep()
        fun goBack()
        fun openLink(url: URI)
    }

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    override fun onStart() {
        with(display) {
            showLinks(listOf(AppUrl.PRIVACY_POLICY.toUri()))
            setPadding(120, 11)
        }
    }

    fun goBack() {
        router.goBack()
    }

    fun openUrl(url: URI) {
        router.openLink(url)
    }

    /**
     * Only a true value opens the policy, so unticking does nothing and each re-tick opens it
     * again.
     */
    fun onPrivacyConsentChanged(isChecked: Boolean) {
        if (isChecked) {
            display.openPrivacyPolicy(AppUrl.PRIVACY_POLICY.toUri())
        }
    }

    /**
     * Example: [EmptyFieldError, InvalidEmailError, RangeError] gives [personalEmptyFieldError,
     * invalidEmailError], since RangeError has no entry in this table.
     */
    fun showEmailErrors(validationErrors: List<ValidationError>) {
        val errorMessages = mutableListOf<Int>()

        for (error in validationErrors) {
            when (error) {
                is EmptyFieldError -> StringResources.personalEmptyFieldError
                is FutureDateError -> StringResources.personalFutureDateError
                is InvalidEmailError -> StringResources.invalidEmailError
                else -> null
            }?.also { errorMessages.add(it) }
        }

        display.showEmailErrorMessages(errorMessages)
    }

    /**
     * Recognises EmptyFieldError, InvalidFormatError2, TooLongError2 and RangeError; any other
     * type, including the email and date types handled by the other methods, adds nothing.
     */
    fun showPersonalDetailErrors(validationErrors: List<ValidationError>) {
        val errorMessages = mutableListOf<Int>()

        for (error in validationErrors) {
            when (error) {
                is EmptyFieldError -> StringResources.personalEmptyFieldError
                is InvalidFormatError2 -> StringResources.personalFormatError
                is TooLongError2 -> StringResources.personalTooLongError
                is RangeError -> StringResources.personalRangeError
                else -> null
            }?.also { errorMessages.add(it) }
        }

        display.showPersonalErrorMessages(errorMessages)
    }

    /**
     * Same pattern as the other field methods, written with forEach; EmptyFieldError maps to the
     * same shared personalEmptyFieldError id used for email and date of birth.
     */
    fun showSurnameErrors(validationErrors: List<ValidationError>) {
        val validationErrorsList = mutableListOf<Int>()

        validationErrors.forEach { error ->
            when (error) {
                is EmptyFieldError -> StringResources.personalEmptyFieldError
                is FutureDateError -> StringResources.personalFutureDateError
                is EmailFormatError -> StringResources.surnameFormatError
                else -> null
            }?.also { validationErrorsList.add(it) }
        }

        display.showSurnameErrorMessages(validationErrorsList)
    }

    /**
     * Here FutureDateError maps to the date-of-birth specific dobFutureDateError, not the
     * personalFutureDateError used by the email and surname tables.
     */
    fun showDobErrors(validationErrors: List<ValidationError>) {
        val errorMessages = mutableListOf<Int>()

        validationErrors.forEach { error ->
            when (error) {
                is EmptyFieldError -> StringResources.personalEmptyFieldError
                is FutureDateError -> StringResources.dobFutureDateError
                is EmailFormatError -> StringResources.dobFormatError
                else -> null
            }?.also { errorMessages.add(it) }
        }

        display.showDobErrorMessages(errorMessages)
    }

    /**
     * This display has no clearErrors, so success routes straight on; the list is returned on both
     * paths.
     */
    fun validateForm(): List<ValidationError> {
        val validationErrors = display.getValidationErrors()

        when {
            validationErrors.isEmpty() -> router.goToNextStep()
            else -> {
                publishValidationErrors(validationErrors)
                display.showErrors()
            }
        }

        return validationErrors
    }

    /**
     * Merges the field tables into one so a single event lists every error. Where tables differ,
     * this one picks personalFutureDateError for FutureDateError and dobFormatError for
     * EmailFormatError, so an id sent here can differ from the id shown for some fields.
     */
    private fun publishValidationErrors(validationErrors: List<ValidationError>) {
        val errorStrings = ArrayList<Int>()

        validationErrors.forEach { error ->
            when (error) {
                is EmptyFieldError -> StringResources.personalEmptyFieldError
                is FutureDateError -> StringResources.personalFutureDateError
                is EmailFormatError -> StringResources.dobFormatError
                is InvalidEmailError -> StringResources.invalidEmailError
                is InvalidFormatError2 -> StringResources.personalFormatError
                is TooLongError2 -> StringResources.personalTooLongError
                is RangeError -> StringResources.personalRangeError
                else -> null
            }?.also { string -> errorStrings.add(string) }
        }

        val event = RegistrationAnalyticsEvents.buildPersonalDetailsPageAnalyticsEvent()
            .addValidationErrors(errorStrings)
        publishAnalyticsUseCase.publish(event)
    }
}
