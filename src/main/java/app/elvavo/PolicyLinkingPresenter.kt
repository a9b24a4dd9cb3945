/*
 * Drives a policy-linking screen: it takes a product id and a date of birth, checks the view's own
 * validation errors, and then asks the assurance verifier to look the product up. productLookup
 * routes the lookup result to a success handler or an error handler. Those handlers either show an
 * error state on the view or tell the router to move on to OTP verification or product
 * confirmation. attach must run first, because every other method reads the lateinit display or
 * router. Across calls the presenter keeps the submitted id and date, the pending registration
 * request, and a not-found flag that changes what Continue does.
 */
package app.elvavo

import app.auth7.AssuranceProduct
import au.com.mivozo.marketplace.base.domain.analytics.ElvaVoAnalyticEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.LifecycleListener.LifecycleHelper
import app.datetime.parseLocalDate
import app.error.NoticeFailure
import app.error.ValidationException
import formatting.DatePattern
import java.net.URI
import java.time.LocalDate
import app.links.AppUrl
import annotations.ObservedAnnotation
import productregistration.ProductIdRegistration
import app.res.StringResources
import app.lifecycle.SingleSubscriber
import app.auth8.ProductAssuranceVerifier
import validation.EmailFormatError
import validation.EmptyFieldError
import validation.FutureDateError
import validation.InvalidFormatError
import validation.RangeError
import validation.TooLongError
import validation.ValidationError
import app.verification2.LookupResult

class PolicyLinkingPresenter(
  private val findPolicyByProductIdProductAssuranceUseCase: ProductAssuranceVerifier,
  private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
  private val config: AppConfig
) : LifecycleListener {
  /**
   * Set only by a NOT_FOUND lookup result, and cleared by onTryAgain or by a new lookup; while it
   * is true, onContinueClicked hides errors instead of navigating back.
   */
  private var productNotFound = false
  /**
   * Set by submitDetails; reloadProduct reads productId and dateOfBirth, so calling it before any
   * submit throws UninitializedPropertyAccessException.
   */
  private lateinit var productId: String
  private lateinit var dateOfBirth: String

  /**
   * Built only when submitDetails passes validation; its id is filled in from the OTP verification
   * before it is handed to the router.
   */
  private var linkRequest: ProductIdRegistration? = null

  private lateinit var display: PolicyLinkingView
  private lateinit var router: PolicyLinkingRouter

  /**
   * Must be called before any other method, otherwise the first access to display or router
   * throws.
   */
  fun attach(display: PolicyLinkingView, router: PolicyLinkingRouter) {
    this.display = display
    this.router = router
  }

  fun onContinueClicked() {
    if (productNotFound) {
      display.hideErrors()
    } else {
      router.navigateBack()
    }
  }

  fun setLoading(isLoading: Boolean) {
    if (isLoading) {
      display.showLoading()
    } else {
      display.hideLoading()
    }
  }

  /**
   * Maps each error, in order, to a string resource id; types not listed fall back to the generic
   * message, and an empty input sends an empty list to the view.
   */
  fun mapProductErrors(validationErrors: List<ValidationError>): List<Int> {
    val productErrorsMessages = validationErrors.map {
      when (it) {
        is EmptyFieldError -> StringResources.emptyFieldError
        is InvalidFormatError -> StringResources.invalidFormatError
        is TooLongError -> StringResources.tooLongError
        is RangeError -> StringResources.rangeError
        else -> StringResources.genericError
      }
    }
    display.showProductErrors(productErrorsMessages)
    return productErrorsMessages
  }

  fun submitDetails(id: String, birthDate: String) {
    this.productId = id
    this.dateOfBirth = birthDate
    if (display.getValidationErrors().isEmpty()) {
      // The date string must be in day-month-year, dash-separated form; it is parsed only once the
      // view reports no validation errors.
      val date = this.dateOfBirth.parseLocalDate(DatePattern.DAY_MONTH_YEAR_DASH_SEPARATED_PATTERN)
      linkRequest =
        ProductIdRegistration("", this.productId, date)
      loadProduct(this.productId, date)
    } else {
      display.showAlreadyLoaded()
    }
  }

  fun mapDateOfBirthErrors(validationErrors: List<ValidationError>): List<Int> {
    val dobErrorsMessages = validationErrors.map {
      when (it) {
        is EmailFormatError -> StringResources.emailFormatError
        is EmptyFieldError -> StringResources.emptyFieldError
        is FutureDateError -> StringResources.futureDateError
        else -> StringResources.genericError
      }
    }
    display.showDateOfBirthErrors(dobErrorsMessages)
    return dobErrorsMessages
  }

  /**
   * Each start updates the step indicator and publishes the screen-view analytics event.
   */
  override fun onStart() {
    display.showStepProgress(120, 11)
    publishAnalyticsUseCase.publish(ElvaVoAnalyticEvents.AddPolicy.TELL_US_YOUR_POLICY_SCREEN)
  }

  fun openUrl(url: URI) {
    router.navigateToUrl(url.toString())
  }

  fun onTryAgain() {
    productNotFound = false
    display.hideErrors()
  }

  fun openNextScreen() {
    router.navigateToNextScreen()
  }

  /**
   * Repeats the last lookup with the stored id and date, parsing the date string again; it needs
   * an earlier submitDetails call.
   */
  fun reloadProduct() {
    loadProduct(productId, this.dateOfBirth.parseLocalDate(DatePattern.DAY_MONTH_YEAR_DASH_SEPARATED_PATTERN))
  }

  fun openSupport() {
    router.navigateToSupport()
  }

  fun showSupportPhone() {
    display.showContactLinks(
      listOf(AppUrl.DIGITAL_APP_CUSTOMER_SUPPORT_PHONE_NUMBER.toUri())
    )
  }

  /**
   * Checks the view's validation errors again, so a failing check shows the already-loaded state
   * instead of calling the verifier.
   */
  private fun loadProduct(productId: String, dateOfBirth: LocalDate) {
    if (display.getValidationErrors().isEmpty()) {
      productNotFound = false
      // The loading indicator is shown when the lookup is subscribed and hidden on terminate,
      // which covers both success and error.
      productLookup.subscribe(
        findPolicyByProductIdProductAssuranceUseCase.verifyAssuranceProductById(
          productId,
          dateOfBirth
        ).doOnSubscribe {
          display.showLoadingIndicator()
        }.doOnTerminate {
          display.hideLoadingIndicator()
        }
      )
    } else {
      display.showAlreadyLoaded()
    }
  }

  /**
   * Built at construction with this presenter's success and error handlers as its two callbacks;
   * loadProduct hands each new verifier lookup to it.
   */
  @ObservedAnnotation
  private var productLookup: SingleSubscriber<AssuranceProduct> = SingleSubscriber(
    ::onFindProductSuccess,
    ::onFindProductError
  )

  /**
   * The first matching type wins: a ValidationException shows the network error, a NoticeFailure
   * the timeout error, and anything else the unknown error.
   */
  private fun onFindProductError(exception: Throwable) {
    when (exception) {
      is ValidationException -> {
        display.showNetworkError()
      }
      is NoticeFailure -> {
        display.showTimeoutError()
      }
      else -> {
        display.showUnknownError()
      }
    }
  }

  /**
   * Any result other than NOT_FOUND, OTP_VERIFICATION or FOUND leaves the screen unchanged.
   */
  private fun onFindProductSuccess(response: AssuranceProduct) {
    when (response.assuranceResult) {
      LookupResult.NOT_FOUND -> {
        display.showNotFound()
        productNotFound = true
        publishAnalyticsUseCase.publish(ElvaVoAnalyticEvents.AddPolicy.TELL_US_YOUR_POLICY_NOT_FOUND)
      }
      LookupResult.OTP_VERIFICATION -> {
        val otpVerification = response.verification
        val requestRegistration = linkRequest
        // Needs both the verification details and a pending request; if either is missing, the
        // unknown error is shown instead of navigating.
        if (otpVerification != null && requestRegistration != null) {
          requestRegistration.id = otpVerification.id
          router.navigateToOtpVerification(otpVerification.maskedMobile, requestRegistration)
        } else {
          display.showUnknownError()
        }
      }
      LookupResult.FOUND -> {
        display.showProductFound()
        router.navigateToProductConfirmation()
      }
      else -> Unit
    }
  }

  /**
   * These lifecycle callbacks only forward this presenter to LifecycleHelper: register on pause,
   * attach hook on resume, unregister on stop.
   */
  override fun onPause() {
    LifecycleHelper.register(this)
  }

  override fun onResume() {
    LifecycleHelper.onAttachHook(this)
  }

  override fun onStop() {
    LifecycleHelper.unregister(this)
  }
  /**
   * Implemented by the screen; getValidationErrors is consulted before every lookup, and error
   * lists arrive as string resource ids.
   */
  interface PolicyLinkingView {
    fun showStepProgress(allStepCount: Int, currentStep: Int)
    fun showContactLinks(listOf: List<URI>)
    fun showNetworkError()
    fun showProductFound()
    fun showLoading()
    fun getValidationErrors(): List<ValidationError>
    fun hideLoading()
    fun showNotFound()
    fun showTimeoutError()
    fun showLoadingIndicator()
    fun hideErrors()
    fun showAlreadyLoaded()
    fun hideLoadingIndicator()
    fun showProductErrors(errors: List<Int>)
    fun showDateOfBirthErrors(errors: List<Int>)
    fun showUnknownError()
  }

  /**
   * Every navigation the presenter triggers goes through here; OTP verification receives the
   * masked mobile and the registration request.
   */
  interface PolicyLinkingRouter {

    fun navigateToOtpVerification(maskedMobile: String, requestRegistration: ProductIdRegistration)
    fun navigateBack()
    fun navigateToUrl(url: String)
    fun navigateToProductConfirmation()
    fun navigateToNextScreen()
    fun navigateToSupport()
  }

  private companion object
}
