/*
 * Drives a details form that checks whether a customer's product registration can be found.
 * submitDetails builds a Customer from the entered fields, stores it in searchRequest and sends it
 * to the verifier through a SingleSubscriber, whose callbacks send the result to the display or
 * router. attach must run first, because display and router are lateinit, and initView must run
 * before submitDetails, because it sets brand. The notFound flag is set by a NOT_FOUND result and
 * cleared by submitDetails and resetErrors; while it is set, goBack does nothing.
 */
package app.elvavo

import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.ElvaVoAnalyticEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import brand.Brand
import brandresponse.parseBrand
import app.datetime.DateFormatHelper.formatDate
import app.datetime.parseLocalDate
import app.error.XmlFailure
import formatting.DatePattern
import app.auth7.AssuranceProduct
import app.auth7.Customer
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import resources.R
import app.auth8.CachedUserPersonalDetailsProvider
import app.auth8.ProductRegistrationVerifier
import validation.EmailFormatError
import validation.EmptyFieldError
import validation.FutureDateError
import validation.InvalidAddressError
import validation.InvalidFormatError2
import validation.RangeError
import validation.TooLongError2
import validation.ValidationError
import app.verification2.LookupResult
import java.net.URI

class ElvaVoPresenter(
    private val findPolicyProductAssuranceUseCase: ProductRegistrationVerifier,
    private val userPersonalDetails: CachedUserPersonalDetailsProvider,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val config: AppConfig
) : LifecycleListener {

    /**
     * Every lookup is subscribed through this one subscriber, so its results always reach
     * onFindProductSuccess or onFindProductError.
     */
    @ObservedAnnotation
    private var disposables = SingleSubscriber<AssuranceProduct>(onSuccess = ::onFindProductSuccess, onError = ::onFindProductError)
    private var notFound = false

    /**
     * An XmlFailure shows the network error; any other Throwable shows the generic error.
     */
    private fun onFindProductError(error: Throwable) {
        when (error) {
            is XmlFailure -> display.showNetworkError()
            else -> display.showGenericError()
        }
    }

    /**
     * FOUND shows success. NOT_FOUND also sets notFound and publishes an analytics event.
     * OTP_VERIFICATION moves on to the OTP screen.
     */
    private fun onFindProductSuccess(productAssurance: AssuranceProduct) {
        when (productAssurance.assuranceResult) {
            LookupResult.FOUND -> display.showSuccess()
            LookupResult.NOT_FOUND -> {
                display.showNotFound()
                notFound = true
                publishAnalyticsUseCase.publish(ElvaVoAnalyticEvents.AddPolicy.TELL_US_ABOUT_YOURSELF_NOT_FOUND)
            }
            // Needs both a verification in the result and a stored searchRequest; without either
            // one, the generic error is shown instead.
            LookupResult.OTP_VERIFICATION -> {
                val verification = productAssurance.verification
                val search = searchRequest
                if (verification != null && search != null) {
                    // Writes the verification id into the stored Customer itself, so the router
                    // gets that same object, and a later retryFind sends this id as well.
                    search.id = verification.id
                    router.navigateToOtp(verification.maskedMobile, search)
                } else display.showGenericError()
            }
        }
    }

    /**
     * The last submitted Customer, kept so retryFind and the OTP step can reuse it.
     */
    private var searchRequest: Customer? = null
    /**
     * Loading is shown on subscribe and hidden on terminate, so it is hidden after either success
     * or error.
     */
    private fun findProduct(customer: Customer) {
        disposables.subscribe(findPolicyProductAssuranceUseCase.verifyAssuranceProduct(customer)
                .doOnSubscribe { display.showLoading() }
                .doOnTerminate { display.hideLoadingView() })
    }


    private lateinit var display: Display2
    private lateinit var router: Router
    private lateinit var brand: Brand
    fun attach(display: Display2, router: Router) {
        this.display = display
        this.router = router
    }

    /**
     * After a NOT_FOUND result, back does nothing until submitDetails or resetErrors clears the
     * flag.
     */
    fun goBack() {
        if (!notFound) router.close()
    }

    /**
     * Does nothing if no details have been submitted yet.
     */
    fun retryFind() {
        searchRequest?.let(::findProduct)
    }

    fun setLoading(loading: Boolean) = if (loading) display.showProgress() else display.hideProgress()
    /**
     * Maps each error to a string resource id in the same order, for example [EmptyFieldError,
     * RangeError] becomes [required_field, out_of_range]. Any unmatched type uses invalid_value.
     * The list goes to the display and is also returned.
     */
    fun showPersonalErrors(validationErrors: List<ValidationError>) = validationErrors
            .map {
                when (it) {
                    is EmptyFieldError -> R.string.product_step_required_field
                    is EmailFormatError -> R.string.product_personal_email_format
                    is RangeError -> R.string.product_personal_out_of_range
                    is InvalidAddressError -> R.string.product_personal_address_invalid
                    else -> R.string.product_step_invalid_value
                }
            }
            .also(display::showPersonalErrorsView)

    /**
     * Same mapping pattern for the contact field; InvalidFormatError2 and TooLongError2 get their
     * own messages here.
     */
    fun showContactErrors(validationErrors: List<ValidationError>) = validationErrors
            .map {
                when (it) {
                    is InvalidFormatError2 -> R.string.product_contact_not_recognised
                    is EmptyFieldError -> R.string.product_step_required_field
                    is TooLongError2 -> R.string.product_contact_too_long
                    else -> R.string.product_step_invalid_value
                }
            }
            .also(display::showContactErrorsView)

    /**
     * A null initialBrand falls back to the brand parsed from config.authClientName; submitDetails
     * later copies this value into the Customer.
     */
    fun initView(initialBrand: Brand?) {
        brand = initialBrand ?: parseBrand(config.authClientName)
        display.showBrand(brand)
        display.showLinks(listOf(AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_PHONE_NUMBER.toUri()))
        // The cached details may be null; each missing name or date becomes an empty string
        // through orEmpty.
        with(userPersonalDetails.getCachedUserPersonalDetails()) {
            when (config.iprFlag) {
                true -> display.showName(this?.firstName.orEmpty(), this?.lastName.orEmpty())
                // The date of birth is formatted with the same dash-separated day-month-year
                // pattern that submitDetails parses, so a prefilled date can be submitted as it
                // is.
                false -> display.showPrefill(this?.firstName.orEmpty(), this?.lastName.orEmpty(), this?.dateOfBirth?.formatDate(DatePattern.DAY_MONTH_YEAR_DASH_SEPARATED_PATTERN).orEmpty())
            }
        }
        display.showStep(120, 11)
        publishAnalyticsUseCase.publish(ElvaVoAnalyticEvents.AddPolicy.TELL_US_ABOUT_YOURSELF_SCREEN)
    }

    /**
     * Address errors use their own required and not-recognised messages, and FutureDateError has
     * its own message as well.
     */
    fun showAddressErrors(validationErrors: List<ValidationError>) = validationErrors
            .map {
                when (it) {
                    is EmptyFieldError -> R.string.product_address_required_field
                    is InvalidFormatError2 -> R.string.product_address_not_recognised
                    is FutureDateError -> R.string.product_address_future_date
                    else -> R.string.product_step_invalid_value
                }
            }
            .toList()
            .also(display::showAddressErrorsView)

    /**
     * The field arguments are not checked here. The errors come from the display, and any error at
     * all stops the lookup. notFound is cleared on both paths, and the display's list is returned
     * unchanged.
     */
    fun submitDetails(firstName: String, lastName: String, dateOfBirth: String, mobile: String): List<ValidationError> {
        val validationErrors: List<ValidationError> = display.getValidationErrors()
        notFound = false

        when {
            validationErrors.isNotEmpty() -> display.showAlreadySubmitting()

            else -> {
                val details = Customer(
                        id = "",
                        firstName = firstName,
                        lastName = lastName,
                        dateOfBirth = dateOfBirth.parseLocalDate(DatePattern.DAY_MONTH_YEAR_DASH_SEPARATED_PATTERN),
                        mobile = mobile,
                        productBrand = brand
                )
                searchRequest = details
                findProduct(details)
            }
        }

        return validationErrors
    }

    fun openUrl(url: URI) {
        router.openUrlInRouter(url.toString())
    }

    /**
     * Date errors follow the same mapping, with their own not-recognised and too-long messages.
     */
    fun showDateErrors(validationErrors: List<ValidationError>) = validationErrors
            .map {
                when (it) {
                    is EmptyFieldError -> R.string.product_step_required_field
                    is InvalidFormatError2 -> R.string.product_date_not_recognised
                    is TooLongError2 -> R.string.product_date_too_long
                    else -> R.string.product_step_invalid_value
                }
            }
            .also(display::showDateErrorsView)

    /**
     * Also clears notFound, so goBack closes the screen again.
     */
    fun resetErrors() {
        notFound = false
        display.clearFieldErrors()
    }

    fun navigateToNext() {
        router.navigateToNextScreen()
    }

    fun navigateToSuccess() {
        router.navigateToHelpScreen()
    }

    fun navigateToHelp() {
        router.navigateToHome()
    }

    private companion object

    /**
     * Navigation contract. navigateToOtp receives the masked mobile and the Customer that now
     * carries the verification id.
     */
    interface Router {
        fun close()
        fun navigateToNextScreen()
        fun navigateToHelpScreen()
        fun openUrlInRouter(url: String)
        fun navigateToHome()
        fun navigateToOtp(maskedMobile: String, customer: Customer)
    }

    /**
     * View contract. The show*ErrorsView methods receive string resource ids, and
     * getValidationErrors decides whether submitDetails starts a lookup.
     */
    interface Display2 {
        fun showGenericError()
        fun clearFieldErrors()
        fun getValidationErrors(): List<ValidationError>
        fun showAddressErrorsView(messageIds: List<Int>)
        fun showBrand(brand: Brand)
        fun showNotFound()
        fun showLoading()
        fun showDateErrorsView(messageIds: List<Int>)
        fun showContactErrorsView(messageIds: List<Int>)
        fun showPersonalErrorsView(messageIds: List<Int>)
        fun showName(firstName: String?, lastName: String?)
        fun showAlreadySubmitting()
        fun hideProgress()
        fun showSuccess()
        fun hideLoadingView()
        fun showStep(messageId: Int, totalSteps: Int)
        fun showLinks(links: List<URI>)
        fun showPrefill(firstName: String?, lastName: String?, dateOfBirth: String?)
        fun showNetworkError()
        fun showProgress()
    }
}
