/*
 * Drives the add-bank-product screen. submit asks the view whether its input is valid, builds an
 * add-product request with productType "Bank", keeps it in pendingRequest and subscribes, showing
 * progress on each subscription. onPause drops the subscription but keeps the request so onResume
 * can subscribe again, while onStop forgets the request. A success routes onward and shows
 * success. Each failure maps both to a view error method and to an analytics failure event, and
 * every resume publishes a start event.
 */
package app.creditcard.addproduct

import app.banking.AddProductResult
import app.error.FileFailure
import app.error.NoticeFailure
import app.error.OfferFailure
import app.error.XmlFailure
import app.insurance.AddProductUseCase
import app.res.StringResources
import validation.EmailFormatError
import validation.EmptyFieldError
import validation.FutureDateError
import validation.ValidationError
import au.com.mivozo.marketplace.base.domain.analytics.AddPortfolioProductType
import au.com.mivozo.marketplace.base.domain.analytics.MyProductsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

class AddSelbeZoPresenter(
  private val addProductUseCase: AddProductUseCase,
  private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    /**
     * The view callbacks the presenter drives; isValid is the only one it reads a value from, and
     * it gates every request.
     */
    interface AddProductView {
        fun showGenericError()
        fun showDataError()
        fun showServerError()
        fun showProductError()
        fun showNetworkError()
        fun showTimeoutError()
        fun showSuccess()
        fun showProgress()
        fun hideProgress()
        fun dismissDialog()
        fun showValidationErrors(list: List<Int>)
        fun isValid(): Boolean
    }

    interface AddProductRouter {
        fun navigateToSuccess()
    }

    /**
     * Set only by attach, which must run before submit or showValidation because both read
     * display.
     */
    private lateinit var display: AddProductView
    private lateinit var router: AddProductRouter
    /**
     * Holds the outstanding request across pause and resume; null when none is outstanding or
     * after onStop.
     */
    private var pendingRequest: Single<AddProductResult>? = null
    /**
     * Starts disposed so the first subscribeToResult subscribes, and subscribeToResult only
     * subscribes while this reports disposed, so at most one live subscription exists.
     */
    private var subscription = Disposable.disposed()

    fun attach(display: AddProductView, router: AddProductRouter) {
        this.display = display
        this.router = router
    }

    fun showValidation(validationErrors: List<ValidationError>) {
        // Each error becomes a string resource id, and ValidationError subtypes other than the
        // three listed add nothing. For example, two EmptyFieldErrors give two empty_field_error
        // ids, and an empty input still reaches the view as an empty list.
        val errors = arrayListOf<Int>()

        if (validationErrors.isNotEmpty()) {
            validationErrors.forEach { error ->
                when (error) {
                    is EmptyFieldError -> {
                        errors.add(StringResources.empty_field_error)
                    }
                    is EmailFormatError -> {
                        errors.add(StringResources.email_format_error)
                    }
                    is FutureDateError -> {
                        errors.add(StringResources.future_date_error)
                    }
                }
            }
        }
        display.showValidationErrors(errors)
    }

    fun validateAndAdd(accountNumber: String) {
        // When the view reports invalid input, no request is made and nothing else is shown.
        if (display.isValid()) {
            addProduct(accountNumber)
        }
    }

    fun submit(accountNumber: String) {
        validateAndAdd(accountNumber)
    }

    private fun addProduct(accountNumber: String) {
        // The Single is only built here. doOnSubscribe shows progress on every subscription,
        // including one from onResume. For example, submit("12345") requests productId "12345".
        pendingRequest = addProductUseCase.addProduct(
            productId = accountNumber,
            productType = "Bank"
        )
            .doOnSubscribe { display.showProgress() }
            .doAfterTerminate { clearRequest() }
        subscribeToResult()
    }

    /**
     * Runs from doAfterTerminate after success or error, not when onPause disposes the
     * subscription, so onResume can subscribe again. Afterwards subscription reports disposed and
     * pendingRequest is null, so a later request can subscribe.
     */
    private fun clearRequest() {
        display.dismissDialog()
        subscription.dispose()
        pendingRequest = null
    }

    override fun onResume() {
        publishAnalyticsUseCase.publish(MyProductsAnalyticsEvents.trackAddProductStart(
            AddPortfolioProductType.BANK,
            PPO_028,
            AddSelbeZoPresenter::class.java.simpleName))
        // Picks up a request left by onPause; with no pending request this does nothing.
        subscribeToResult()
    }

    override fun onPause() {
        // Only the subscription goes; pendingRequest stays so onResume can subscribe to it.
        subscription.dispose()
    }

    override fun onStop() {
        // A later onResume finds no request and so does not subscribe again.
        pendingRequest = null
    }

    private fun subscribeToResult() {
        pendingRequest?.let { request ->
            if (subscription.isDisposed) {
                subscription = request.subscribe(
                    { result -> handleResult(result) },
                    { e -> handleError(e) })
            }
        }
    }

    private fun handleResult(result: AddProductResult) {
        // Progress is not hidden on success; clearRequest dismisses the dialog after termination.
        if (result.isSuccess()) {
            router.navigateToSuccess()
            display.showSuccess()
            publishAnalyticsUseCase.publish(
                MyProductsAnalyticsEvents.trackAddProductCompleted(
                    AddPortfolioProductType.BANK,
                    PPO_028,
                    AddSelbeZoPresenter::class.java.simpleName
                )
            )
        } else {
            display.showProductError()
            display.hideProgress()
        }
    }

    private fun handleError(e: Throwable) {
        // Progress is hidden before the error message is chosen; clearRequest still runs
        // afterwards.
        trackFailure(e)
        display.hideProgress()
        when (e) {
            is XmlFailure -> display.showNetworkError()
            is OfferFailure -> display.showServerError()
            is FileFailure -> display.showDataError()
            is NoticeFailure -> display.showTimeoutError()
            else -> display.showGenericError()
        }
    }

    private fun trackFailure(e: Throwable) {
        // Coarser than handleError: OfferFailure and FileFailure both count as generic failures
        // here.
        when (e) {
            is XmlFailure -> {
                publishAnalyticsUseCase.publish(
                    MyProductsAnalyticsEvents.trackAddProductFailed(
                        AddPortfolioProductType.BANK,
                        PPO_028,
                        AddSelbeZoPresenter::class.java.simpleName
                    ).addNoNetworkError()
                )
            }
            is NoticeFailure -> {
                publishAnalyticsUseCase.publish(
                    MyProductsAnalyticsEvents.trackAddProductFailed(
                        AddPortfolioProductType.BANK,
                        PPO_028,
                        AddSelbeZoPresenter::class.java.simpleName
                    ).addTimeoutError()
                )
            }
            else -> publishAnalyticsUseCase.publish(
                MyProductsAnalyticsEvents.trackAddProductFailed(
                    AddPortfolioProductType.BANK,
                    PPO_028,
                    AddSelbeZoPresenter::class.java.simpleName
                ).addGenericError()
            )
        }
    }

    private companion object {
        /**
         * Screen identifier sent with every start, completed and failed event.
         */
        const val PPO_028 = "PPO_028"
    }
}
