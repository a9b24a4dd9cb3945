/*
 * Drives a one-time passcode screen for linking an insurance product, in either a personal-details
 * mode or a product-id mode. setupVerification stores the mode and the request for it, findPolicy
 * looks the policy up, and on an OTP_VERIFICATION result copies the returned verification id into
 * that stored request. submitPasscode then sends the passcode together with that request and
 * routes to product details or to not-found. bind must run before setupVerification, and
 * setupVerification before findPolicy or submitPasscode, because display, router and the mode are
 * lateinit. Results arrive through two SingleSubscriber fields, whose callbacks turn failures into
 * display messages.
 */
package app.elvavo

import androidx.compose.runtime.internal.StabilityInferred
import app.auth7.Customer
import app.auth7.AssuranceProduct
import app.auth7.PasscodeCustomer
import app.auth7.PasscodeRequest
import app.auth8.ProductAssuranceVerifier
import app.auth8.ProductRegistrationVerifier
import app.auth8.VerifyPasscodeProductUseCase
import app.auth8.VerifyProductAssuranceUseCase
import app.error.OrderFailure
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import annotations.ObservedAnnotation
import productregistration.InsuranceOneTimePassType
import productregistration.InsuranceOneTimePassType.PRODUCT_LINKING_PERSONAL_DETAILS
import productregistration.InsuranceOneTimePassType.PRODUCT_LINKING_PRODUCT_ID
import productregistration.ProductIdRegistration
import app.ui.util.describePhoneNumber
import validation.ValidationError
import app.verification2.LookupResult
import au.com.mivozo.marketplace.base.domain.analytics.ElvaVoAnalyticEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener

@StabilityInferred(parameters = 0)
class ElvaVoOtpPresenter(
    private val verifyPasscodeProductIdAssuranceUseCase: VerifyPasscodeProductUseCase,
    private val verifyPasscodeProductAssuranceUseCase: VerifyProductAssuranceUseCase,
    private val findPolicyProductAssuranceUseCase: ProductRegistrationVerifier,
    private val findPolicyByProductIdProductAssuranceUseCase: ProductAssuranceVerifier,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {
    /**
     * Set only by bind; any display or router call made before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: OtpDisplay
    private lateinit var router: OtpRouter
    /**
     * Set by setupVerification and read by submitPasscode, findPolicy and onFindProductSuccess to
     * pick the personal-details or product-id branch.
     */
    private lateinit var insuranceOneTimePassType: InsuranceOneTimePassType
    /**
     * Of these two requests, only the one matching insuranceOneTimePassType is used;
     * onFindProductSuccess writes the verification id into it, so a later passcode check sends
     * that id.
     */
    private var personalDetailsRequest: Customer? = null
    private var productIdRequest: ProductIdRegistration? = null

    /**
     * Receives every passcode-verify result, from either branch, and passes it to onVerifySuccess
     * or onVerifyFailure.
     */
    @ObservedAnnotation
    private val verifyDisposables: SingleSubscriber<AssuranceProduct> =
        SingleSubscriber(::onVerifySuccess, ::onVerifyFailure)

    /**
     * Receives every policy-lookup result, from either branch, and passes it to
     * onFindProductSuccess or onFindProductError.
     */
    @ObservedAnnotation
    private var findDisposables: SingleSubscriber<AssuranceProduct> =
        SingleSubscriber(
            ::onFindProductSuccess,
            ::onFindProductError
        )

    /**
     * Continue is enabled only when there are no errors; a list with a single error disables it.
     */
    fun updateValidationState(validationErrors: List<ValidationError>) {
        display.setContinueEnabled(validationErrors.isEmpty())
    }

    /**
     * OrderFailure means a wrong passcode, XmlFailure a network problem, and any other error shows
     * the generic message.
     */
    private fun onVerifyFailure(e: Throwable) {
        when (e) {
            is OrderFailure -> display.showInvalidPasscode()
            is XmlFailure -> display.showNetworkError()
            else -> display.showGenericError()
        }
    }

    /**
     * Only FOUND leads to product details, and only once the display invokes the callback passed
     * to onProductFound; any other result opens not-found straight away.
     */
    private fun onVerifySuccess(assuranceProduct: AssuranceProduct) {
        when (assuranceProduct.assuranceResult) {
            LookupResult.FOUND -> display.onProductFound {
                router.openProductDetails()
            }
            else -> router.openNotFound()
        }
    }

    /**
     * With a null customer nothing is subscribed, so neither verify callback runs.
     */
    private fun verifyPersonalDetailsPasscode(
        passCode: String,
        customer: Customer?
    ) {
        if (customer != null) {
            // The id copied here is the one written by onFindProductSuccess after the lookup.
            val passcodeCustomer = PasscodeCustomer(
                passcode = passCode,
                id = customer.id,
                firstName = customer.firstName,
                lastName = customer.lastName,
                dateOfBirth = customer.dateOfBirth,
                mobile = customer.mobile,
                productBrand = customer.productBrand
            )
            verifyDisposables.subscribe(
                verifyPasscodeProductAssuranceUseCase.verifyProductAssurance(
                    passcodeCustomer
                )
                    .doOnSubscribe {
                        display.showVerifyCompleted()
                    }
                    .doOnTerminate {
                        display.hideLoading()
                    }
            )
        }
    }

    /**
     * With a null registration nothing is subscribed, so neither verify callback runs.
     */
    private fun verifyProductIdPasscode(
        passCode: String,
        productIdRegistration: ProductIdRegistration?
    ) {
        if (productIdRegistration != null) {
            // Only the id, product id, date of birth and passcode are sent in this mode.
            val passcodeRequest = PasscodeRequest(
                passcode = passCode,
                id = productIdRegistration.id,
                productId = productIdRegistration.productId,
                dateOfBirth = productIdRegistration.dateOfBirth
            )
            verifyDisposables.subscribe(
                verifyPasscodeProductIdAssuranceUseCase.verifyPasscodeProduct(
                    passcodeRequest
                )
                    .doOnSubscribe {
                        display.showVerifyCompleted()
                    }
                    .doOnTerminate {
                        display.hideLoading()
                    }
            )
        }
    }

    /**
     * Looks the policy up from the whole customer; a null customer subscribes nothing.
     */
    private fun findPersonalDetailsPolicy(customer: Customer?) {
        if (customer != null) {
            findDisposables.subscribe(
                findPolicyProductAssuranceUseCase.verifyAssuranceProduct(
                    customer
                )
                    .doOnSubscribe {
                        display.showFindCompleted()
                    }
                    .doOnTerminate {
                        display.hideLoading()
                    }
            )
        }
    }

    /**
     * Only the product id and date of birth are sent; the registration's id is not part of the
     * lookup.
     */
    private fun findPolicyByProductId(productIdRegistration: ProductIdRegistration?) {
        if (productIdRegistration != null) {
            findDisposables.subscribe(
                findPolicyByProductIdProductAssuranceUseCase.verifyAssuranceProductById(
                    productIdRegistration.productId,
                    productIdRegistration.dateOfBirth
                )
                    .doOnSubscribe {
                        display.showFindCompleted()
                    }
                    .doOnTerminate {
                        display.hideLoading()
                    }
            )
        }
    }

    /**
     * Unlike onVerifyFailure, OrderFailure gets no special case here and falls into the generic
     * message.
     */
    private fun onFindProductError(e: Throwable) {
        when (e) {
            is XmlFailure -> display.showFindError()
            else -> display.showGenericError()
        }
    }

    /**
     * Only OTP_VERIFICATION with a non-null verification counts as success here; every other
     * result, FOUND included, shows the generic error.
     */
    private fun onFindProductSuccess(assuranceProduct: AssuranceProduct) {
        when (assuranceProduct.assuranceResult) {
            LookupResult.OTP_VERIFICATION -> {
                val verification = assuranceProduct.verification
                if (verification != null) {
                    when (insuranceOneTimePassType) {
                        PRODUCT_LINKING_PERSONAL_DETAILS -> {
                            // The safe call skips the write when no request is stored, yet
                            // showOtpVerified below still runs.
                            personalDetailsRequest?.id = verification.id
                        }
                        PRODUCT_LINKING_PRODUCT_ID -> {
                            productIdRequest?.id = verification.id
                        }
                    }
                    display.showOtpVerified()
                } else {
                    display.showGenericError()
                }
            }
            else -> {
                display.showGenericError()
            }
        }
    }

    /**
     * Implemented by the screen's view; the presenter calls it only after bind.
     */
    interface OtpDisplay {
        fun showMaskedPhone(phone: String)
        fun setDescription(description: String)
        fun showInvalidPasscode()
        fun showNetworkError()
        fun showGenericError()
        fun setContinueEnabled(enabled: Boolean)
        fun showLoading()
        fun hideLoading()
        fun showVerifyCompleted()
        fun showFindCompleted()
        fun showFindError()
        fun showOtpVerified()
        /**
         * The view must invoke onCompleted for the presenter to open product details.
         */
        fun onProductFound(onCompleted: () -> Unit)
    }

    /**
     * Navigation targets used by the presenter once bind has supplied an implementation.
     */
    interface OtpRouter {
        fun openProductDetails()
        fun openNotFound()
        fun goBack()
        fun navigateNext()
    }

    fun bind(display: OtpDisplay, router: OtpRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Precondition: insuranceOneTimePassType must be non-null; the !! below throws
     * NullPointerException otherwise.
     */
    fun setupVerification(
        maskedPhoneNumber: String,
        insuranceOneTimePassType: InsuranceOneTimePassType?,
        productIdRegistration: ProductIdRegistration?,
        personalDetailsRequest: Customer?
    ) {
        display.showMaskedPhone(maskedPhoneNumber)
        // The description is built from the already masked number, with "x" as the obscured
        // symbol.
        val obscuredSymbol = "x"
        display.setDescription(
            maskedPhoneNumber.describePhoneNumber(
                obscuredSymbol
            )
        )
        this.insuranceOneTimePassType = insuranceOneTimePassType!!
        this.personalDetailsRequest = personalDetailsRequest
        this.productIdRequest = productIdRegistration
        // The screen event is published on every setup call.
        publishAnalyticsUseCase.publish(ElvaVoAnalyticEvents.AddPolicy.INSURANCE_ONE_TIME_PASS_VERIFICATION_SCREEN)
    }

    /**
     * Loading is shown before branching; hideLoading comes only from the chosen branch's
     * doOnTerminate.
     */
    fun submitPasscode(passCode: String) {
        display.showLoading()
        when (insuranceOneTimePassType) {
            PRODUCT_LINKING_PERSONAL_DETAILS -> verifyPersonalDetailsPasscode(
                passCode,
                personalDetailsRequest
            )
            PRODUCT_LINKING_PRODUCT_ID -> verifyProductIdPasscode(
                passCode,
                productIdRequest
            )
        }
    }

    /**
     * Must run before submitPasscode in the same mode for the verification id to be filled in.
     */
    fun findPolicy() {
        display.showLoading()
        when (insuranceOneTimePassType) {
            PRODUCT_LINKING_PERSONAL_DETAILS -> findPersonalDetailsPolicy(
                personalDetailsRequest
            )
            PRODUCT_LINKING_PRODUCT_ID -> findPolicyByProductId(
                productIdRequest
            )
        }
    }

    fun openNextScreen() {
        this.router.navigateNext()
    }

    /**
     * Both subscribers are asked on each resume to subscribe again if they need to.
     */
    override fun onResume() {
        verifyDisposables.subscribeIfNeeded()
        findDisposables.subscribeIfNeeded()
    }

    /**
     * Only the home menu item is handled; any other id is ignored.
     */
    fun handleOptionsItem(itemId: Int) {
        if (itemId == android.R.id.home) {
            router.goBack()
        }
    }

    private companion object
}
