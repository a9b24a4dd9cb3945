/*
 * Drives the add-credit-card screen: it checks input through the display, runs the add-product use
 * case as an RxJava Single, and sends the outcome to the display, the router and analytics. The
 * pending Single is kept in accountLookup and the live subscription in subscription.
 * subscribeToLookup links the two, so a lookup still pending when the screen pauses is picked up
 * again on onResume. attach must run first, because display and router are lateinit. When the
 * Single ends, both fields are reset.
 */
package app.creditcard.addproduct

import au.com.mivozo.marketplace.base.domain.analytics.AddPortfolioProductType
import au.com.mivozo.marketplace.base.domain.analytics.MyProductsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.res.StringResources
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import app.banking.AddProductResult
import app.insurance.AddProductUseCase
import app.error.FileFailure
import app.error.NoticeFailure
import app.error.OfferFailure
import app.error.XmlFailure
import validation.EmailFormatError
import validation.EmptyFieldError
import validation.FutureDateError
import validation.ValidationError

class AddCreditCardPresenter(
    private val addProductUseCase: AddProductUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    interface Router {
        fun navigateToNextStep()
    }

    interface Display {
        fun showProductAdded()
        fun showAddProductFailed()
        fun isInputValid(): Boolean
        fun showLoading()
        fun hideLoading()
        fun hideProgress()
        fun showValidationErrors(errors: List<Int>)
        fun showGenericError()
        fun showNoNetworkError()
        fun showTimeoutError()
        fun showServerError()
        fun showServiceUnavailable()
    }

    private lateinit var display: Display
    private lateinit var router: Router

    /**
     * Must be called before any submit, lifecycle or result callback, or the lateinit access
     * throws UninitializedPropertyAccessException.
     */
    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    /**
     * Invalid input starts nothing and shows nothing from here.
     */
    fun submitAccountNumber(accountNumber: String) {
        if (display.isInputValid())
            startLookup(accountNumber)
    }

    fun showValidationErrors(validationErrors: List<ValidationError>) {
        val errors = mutableListOf<Int>().apply {
            if (validationErrors.isNotEmpty()) {
                // Maps each known error to a string resource id in input order and drops unknown
                // types. For example, [EmptyFieldError, other, FutureDateError] gives two ids. An
                // empty list is still passed to the display.
                validationErrors.forEach { error ->
                    when (error) {
                        is EmptyFieldError -> add(StringResources.validationErrorEmptyField)
                        is EmailFormatError -> add(StringResources.validationErrorEmailFormat)
                        is FutureDateError -> add(StringResources.validationErrorFutureDate)
                        else -> Unit
                    }
                }
            }
        }
        display.showValidationErrors(errors)
    }

    fun onSubmit(accountNumber: String) {
        submitAccountNumber(accountNumber)
    }

    /**
     * Publishes the start event on every resume, then reattaches to any lookup left pending by a
     * pause.
     */
    override fun onResume() {
        val simpleName = this::class.java.simpleName
        publishAnalyticsUseCase.publish(
            MyProductsAnalyticsEvents.trackAddProductStart(
                AddPortfolioProductType.CREDITCARD,
                "PPO_027",
                simpleName
            )
        )
        subscribeToLookup()
    }

    override fun onPause() {
        // Only the subscription is disposed here; the stored lookup is cleared by doAfterTerminate or by
        // onStop.
        subscription.dispose()
    }

    /**
     * Dropping the stored Single means a lookup interrupted by a pause is not resumed after the
     * screen stops.
     */
    override fun onStop() {
        accountLookup = null
    }

    /**
     * Replaces any stored lookup. The Single does nothing until subscribed. While an earlier
     * subscription is still active, the new Single is only stored.
     */
    private fun startLookup(accountNumber: String) {
        accountLookup = addProductUseCase
                .addProduct(
                    accountNumber,
                    "Bank"
                )
                .doOnSubscribe {
                    // Runs on every subscription, so loading shows again when the Single is
                    // subscribed once more after onResume.
                    display.showLoading()
                }
                .doAfterTerminate {
                    // Runs after handleLookupResult or handleError, on success or error. It does
                    // not run on dispose, so a paused lookup keeps its stored Single.
                    onLookupTerminated()
                }
        subscribeToLookup()
    }

    /**
     * Clearing accountLookup stops onResume from running a finished lookup again. Disposing lets a
     * later lookup subscribe.
     */
    private fun onLookupTerminated() {
        display.hideLoading()
        subscription.dispose()
        accountLookup = null
    }

    /**
     * Starts out disposed so that the first subscribeToLookup call can subscribe.
     */
    private var subscription: Disposable = Disposable.disposed()

    private var accountLookup: Single<AddProductResult>? = null

    /**
     * Analytics are recorded before the UI changes. Here four failure types get their own message,
     * but trackFailure gives a specific reason only to XmlFailure and NoticeFailure.
     */
    private fun handleError(e: Throwable) {
        trackFailure(e)
        display.hideProgress()

        when (e) {
            is XmlFailure -> display.showNoNetworkError()
            is OfferFailure -> display.showServerError()
            is FileFailure -> display.showServiceUnavailable()
            is NoticeFailure -> display.showTimeoutError()
            else -> display.showGenericError()
        }
    }

    /**
     * On success it navigates before showing the confirmation and publishing the completion event.
     * A failed result publishes no analytics event.
     */
    private fun handleLookupResult(result: AddProductResult) {
        if (result.isSuccess()) {
            router.navigateToNextStep()
            display.showProductAdded()
            val simpleName = this::class.java.simpleName
            publishAnalyticsUseCase.publish(
                MyProductsAnalyticsEvents.trackAddProductCompleted(
                    AddPortfolioProductType.CREDITCARD,
                    "PPO_027",
                    simpleName
                )
            )
        } else {
            display.showAddProductFailed()
            display.hideProgress()
        }
    }

    private fun trackFailure(e: Throwable) {
        val simpleName = this::class.java.simpleName
        when (e) {
            is XmlFailure -> {
                publishAnalyticsUseCase.publish(
                    MyProductsAnalyticsEvents.trackAddProductFailed(
                        AddPortfolioProductType.CREDITCARD,
                        "PPO_027",
                        simpleName
                    ).addNoNetworkError()
                )
            }
            is NoticeFailure -> {
                publishAnalyticsUseCase.publish(
                    MyProductsAnalyticsEvents.trackAddProductFailed(
                        AddPortfolioProductType.CREDITCARD,
                        "PPO_027",
                        simpleName
                    ).addTimeoutError()
                )
            }
            else -> {
                publishAnalyticsUseCase.publish(
                    MyProductsAnalyticsEvents.trackAddProductFailed(
                        AddPortfolioProductType.CREDITCARD,
                        "PPO_027",
                        simpleName
                    ).addGenericError()
                )
            }
        }

    }

    // Subscribes only when a lookup is pending and no subscription is active
    private fun subscribeToLookup() {
        // Subscribing again to a live lookup would run the use case a second time, so a new
        // subscription is made only when the last one is disposed.
        accountLookup?.let { lookup ->
            if (subscription.isDisposed) {
                subscription = lookup.subscribe(
                    ::handleLookupResult,
                    ::handleError
                )
            }
        }
    }

    private companion object
}
