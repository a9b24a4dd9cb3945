/*
 * Drives an add-product screen. It checks that the account is eligible, runs the add-product use
 * case as an RxJava Single, and turns the outcome into display updates, navigation and analytics
 * events. The pending request and its subscription are kept apart, so the work can be unsubscribed
 * on pause, resubscribed on resume and dropped on stop. attach must be called before any other
 * method, because display and router are lateinit.
 */
package app.creditcard.addproduct

import au.com.mivozo.marketplace.base.domain.analytics.AddPortfolioProductType
import au.com.mivozo.marketplace.base.domain.analytics.MyProductsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.banking.AddProductResult
import app.error.FileFailure
import app.error.NoticeFailure
import app.error.OfferFailure
import app.error.XmlFailure
import app.insurance.AddProductUseCase
import app.res.StringResources
import validation.EmailFormatError
import validation.EmptyFieldError
import validation.InvalidValueError
import validation.ValidationError
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

class AddProductPresenter(
    private val addProductUseCase: AddProductUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    private companion object {
        const val PROPERTY_ID = "PPO_026"
    }

    private lateinit var display: AddProductDisplay
    private lateinit var router: AddProductRouter
    /**
     * Starts disposed so the first subscribeToAddProduct call passes its isDisposed check. It is
     * disposed again after each run ends.
     */
    private var subscription: Disposable = Disposable.disposed()
    /**
     * Holds the Single for the pending request so it outlives a pause. Null means nothing is
     * waiting to be subscribed.
     */
    private var request: Single<AddProductResult>? = null

    fun attach(display: AddProductDisplay, router: AddProductRouter) {
        this.display = display
        this.router = router
    }

    fun showValidationErrors(validationErrors: List<ValidationError>) {
        // Maps each known error type to a string resource id and drops any other type. For
        // example, [EmptyFieldError, an unknown error] gives [validationEmptyField], and an empty
        // input shows an empty list.
        val errorMessages = validationErrors.mapNotNull { error ->
            when (error) {
                is EmptyFieldError -> StringResources.validationEmptyField
                is EmailFormatError -> StringResources.validationEmailFormat
                is InvalidValueError -> StringResources.validationInvalidValue
                else -> null
            }
        }
        display.showErrors(errorMessages)
    }

    fun onAccountNumberSelected(accountNumber: String) {
        submitAccountNumber(accountNumber)
    }

    fun submitAccountNumber(accountNumber: String) {
        // When the display reports the account as not eligible, nothing is sent and no message is
        // shown here.
        if (display.isAccountEligible()) {
            addProduct(accountNumber)
        }
    }

    override fun onResume() {
        // Published on every resume, so each return to the screen counts as another start.
        publishAnalyticsUseCase.publish(
            MyProductsAnalyticsEvents.trackAddProductStart(
                AddPortfolioProductType.SUPERANNUATION,
                PROPERTY_ID,
                AddProductPresenter::class.java.simpleName
            )
        )
        // Resubscribes a request left pending by onPause. doOnSubscribe runs again and shows the
        // loader.
        subscribeToAddProduct()
    }

    override fun onPause() {
        // Only drops the subscription. request stays set so onResume can subscribe to it again.
        subscription.dispose()
    }

    override fun onStop() {
        // After stop nothing is pending, so the next onResume subscribes to nothing.
        request = null
    }

    private fun addProduct(accountNumber: String) {
        request = addProductUseCase.addProduct(accountNumber, "Wealth")
            .doOnSubscribe {
                display.showLoading()
            }
            .doAfterTerminate {
                display.hideLoading()
                subscription.dispose()
                request = null
            }
        subscribeToAddProduct()
    }

    // Only subscribes when a request is pending and no subscription is active.
    private fun subscribeToAddProduct() {
        // A call made while a subscription is still active subscribes nothing.
        if (request != null && subscription.isDisposed) {
            subscription = request!!
                .subscribe(
                    ::handleAddProductResult,
                    ::showError
                )
        }
    }

    private fun handleAddProductResult(result: AddProductResult) {
        // A result that is not a success is not treated as an error. The screen stays and shows a
        // failure message, with no analytics event.
        if (result.isSuccess()) {
            router.navigateToSuccess()
            display.showSuccess()
            publishAnalyticsUseCase.publish(
                MyProductsAnalyticsEvents.trackAddProductCompleted(
                    AddPortfolioProductType.SUPERANNUATION,
                    PROPERTY_ID,
                    AddProductPresenter::class.java.simpleName
                )
            )
        } else {
            display.showAddProductFailure()
            display.showContent()
        }
    }

    private fun showError(error: Throwable) {
        // Analytics are published before the screen changes. Content is then restored, and one
        // message is chosen by the error class, with any other Throwable shown as generic.
        trackAddProductError(error)
        display.showContent()

        when (error) {
            is XmlFailure -> display.showNetworkError()
            is OfferFailure -> display.showServerError()
            is FileFailure -> display.showUnavailable()
            is NoticeFailure -> display.showTimeoutError()
            else -> display.showGenericError()
        }
    }

    private fun trackAddProductError(error: Throwable) {
        // Only XmlFailure and NoticeFailure get a specific reason. OfferFailure, FileFailure and
        // every other error are tracked as generic.
        if (error is XmlFailure) {
            publishAnalyticsUseCase.publish(
                MyProductsAnalyticsEvents.trackAddProductFailed(
                    AddPortfolioProductType.SUPERANNUATION,
                    PROPERTY_ID,
                    AddProductPresenter::class.java.simpleName
                ).addNoNetworkError()
            )
        } else if (error is NoticeFailure) {
            publishAnalyticsUseCase.publish(
                MyProductsAnalyticsEvents.trackAddProductFailed(
                    AddPortfolioProductType.SUPERANNUATION,
                    PROPERTY_ID,
                    AddProductPresenter::class.java.simpleName
                ).addTimeoutError()
            )
        } else {
            publishAnalyticsUseCase.publish(
                MyProductsAnalyticsEvents.trackAddProductFailed(
                    AddPortfolioProductType.SUPERANNUATION,
                    PROPERTY_ID,
                    AddProductPresenter::class.java.simpleName
                ).addGenericError()
            )
        }
    }

    fun goBack() {
        router.close()
    }

    interface AddProductRouter {
        fun navigateToSuccess()
        fun close()
    }

    interface AddProductDisplay {
        fun showSuccess()
        /**
         * Receives the string resource ids built by showValidationErrors.
         */
        fun showErrors(errors: List<Int>)
        fun isAccountEligible(): Boolean
        fun showAddProductFailure()
        fun showGenericError()
        fun showNetworkError()
        fun showServerError()
        fun showUnavailable()
        fun showTimeoutError()
        fun showLoading()
        fun hideLoading()
        fun showContent()
    }
}
