/*
 * Drives the contact-details registration step. After attach supplies the Display and Router,
 * onStart shows the privacy-policy link. validateForm pulls errors from the display and either
 * clears them and routes onward, or reports them to analytics and asks the display to show them.
 * The per-field show methods turn ValidationError types into string resource ids in input order,
 * drop types they do not map, and pass the list to the matching display method. Analytics events
 * are built with RegistrationAnalyticsEvents and sent through the injected
 * PublishAnalyticsUseCase.
 */
package registration

import app.links.AppUrl
import app.res.StringResources
import au.com.mivozo.marketplace.base.domain.analytics.RegistrationAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import validation.ValidationError
import validation.EmptyFieldError
import validation.EmailFormatError
import validation.NameFormatError
import validation.TooLongError
import validation.InvalidFormatError
import java.net.URI

class ContactDetailsPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    /**
     * Set only by attach; any method that reads display or router before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: Display
    private lateinit var router: Router

    interface Display {
        fun showLinks(links: List<URI>)
        fun clearErrors()
        fun showErrors()
        fun getValidationErrors(): List<ValidationError>
        fun showAddressErrorMessages(stringResources: List<Int>)
        fun showNameErrorMessages(stringResources: List<Int>)
    }

    interface Router {
        fun openLink(url: URI)
        fun goBack()
        fun goToNextStep()
    }

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    override fun onStart() {
        display.showLinks(listOf(AppUrl.PRIVACY_POLICY.toUri()))
    }

    fun continueToNext() = router.goBack()

    fun openUrl(url: URI) = router.openLink(url)

    /**
     * Adds one id per recognised error, so duplicate errors give duplicate ids; an empty or fully
     * unrecognised input still calls the display, with an empty list.
     */
    fun showPostcodeErrors(validationErrors: List<ValidationError>) {
        val errorMessages = mutableListOf<Int>()

        for (error in validationErrors) {
            when (error) {
                is EmptyFieldError -> StringResources.contactAddressEmptyError
                is TooLongError -> StringResources.contactAddressTooLongError
                is EmailFormatError -> StringResources.contactAddressFormatError
                else -> null
            }?.also { errorMessages.add(it) }
        }

        display.showAddressErrorMessages(errorMessages)
    }

    fun showNameErrors(validationErrors: List<ValidationError>) {
        val errorMessages = mutableListOf<Int>()

        for (error in validationErrors) {
            when (error) {
                is EmptyFieldError -> StringResources.contactNameEmptyError
                is EmailFormatError -> StringResources.contactEmailFormatError
                is NameFormatError -> StringResources.contactNameFormatError
                else -> null
            }?.also { errorMessages.add(it) }
        }

        display.showNameErrorMessages(errorMessages)
    }

    /**
     * Returns the same list it got from the display, so the caller can inspect it; only an empty
     * list counts as success and routes forward.
     */
    fun validateForm(): List<ValidationError> {
        val validationErrors = display.getValidationErrors()

        when {
            validationErrors.isEmpty() -> {
                display.clearErrors()
                router.goToNextStep()
            }
            else -> {
                publishValidationErrors(validationErrors)
                display.showErrors()
            }
        }

        return validationErrors
    }

    /**
     * Uses a wider table than the per-field methods, since one event covers every field, and
     * leaves unmatched types out rather than sending null. Example: [EmptyFieldError,
     * TooLongError] gives [contactNameEmptyError, contactAddressTooLongError].
     */
    private fun publishValidationErrors(validationErrors: List<ValidationError>) {
        val errorStrings = ArrayList<Int>()

        validationErrors.forEach { error ->
            when (error) {
                is EmptyFieldError -> StringResources.contactNameEmptyError
                is EmailFormatError -> StringResources.contactEmailFormatError
                is NameFormatError -> StringResources.contactNameFormatError
                is TooLongError -> StringResources.contactAddressTooLongError
                is InvalidFormatError -> StringResources.contactAddressFormatError
                else -> null
            }?.also { string -> errorStrings.add(string) }
        }

        val event = RegistrationAnalyticsEvents.buildContactDetailsPageAnalyticsEvent()
            .addValidationErrors(errorStrings)
        publishAnalyticsUseCase.publish(event)
    }

    /**
     * Uses the builder overload that takes the chosen address id and postcode, so this event
     * carries the selection rather than validation errors.
     */
    fun publishAddressSelected(atflAddressId: Long, postCode: String) {
        val event = RegistrationAnalyticsEvents.buildContactDetailsPageAnalyticsEvent(atflAddressId, postCode)
        publishAnalyticsUseCase.publish(event)
    }
}
