/*
 * Drives an add-policy screen: it takes a policy number from the view, sends it through
 * AddProductUseCase as an RxJava Single, and turns the outcome into view updates, router
 * navigation and analytics events. The request is held in pendingLoad and its subscription in
 * disposable, so onPause can drop the subscription and onResume can subscribe to the same Single
 * again. attach() must run before any submit, and setScreen() chooses which analytics variant is
 * published.
 */
package app.creditcard.addproduct

import androidx.compose.runtime.internal.StabilityInferred
import app.banking.AddProductResult
import app.error.FileFailure
import app.error.NoticeFailure
import app.error.OfferFailure
import app.error.XmlFailure
import app.insurance.AddProductUseCase
import app.links.AppUrl
import app.res.StringResources
import insurance.InsuranceScreen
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
import java.net.URI

/**
 * Implements LifecycleListener so the host's resume, pause and stop calls control the request
 * subscription and start tracking.
 */
@StabilityInferred(parameters = 0)
class AddPolicyPresenter(
    private val addProductUseCase: AddProductUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
) : LifecycleListener {

    /**
     * Set only by attach(); submitPolicyNumber reads it through canSubmit(), so calling that
     * before attach() throws UninitializedPropertyAccessException.
     */
    private lateinit var display: AddPolicyView
    private lateinit var router: AddPolicyRouter

    /**
     * A null value, or any screen other than home and manage, sends the analytics calls down their
     * default branch with the "PPO_007" code.
     */
    private var screen: InsuranceScreen? = null
    /**
     * Starts already disposed so the first subscribeToResult() passes its isDisposed check; a
     * disposed value means no subscription is running.
     */
    private var disposable: Disposable = Disposable.disposed()
    /**
     * Kept so onResume() can subscribe to a request that is not yet running; cleared in onStop()
     * and doAfterTerminate.
     */
    private var pendingLoad: Single<AddProductResult>? = null

    /**
     * Of these callbacks, canSubmit() is the only one whose answer the presenter reads, and it
     * gates each submission.
     */
    interface AddPolicyView {
        fun showGenericError()
        fun showValidationErrors(errors: List<Int>)
        fun showLoading()
        fun hideLoading()
        fun clearErrors()
        fun showLoadFailed()
        fun showNoNetworkError()
        fun showServerError()
        fun showTimeoutError()
        fun showUnavailableError()
        fun canSubmit(): Boolean
        fun showSuccess()
    }

    interface AddPolicyRouter {
        fun navigateToSuccess()
        fun navigateBack()
        fun navigateToUri(uri: URI)
    }

    /**
     * Publishes a start event on every resume, then subscribes to a request left pending by
     * onPause; with no pending request the subscribe step does nothing.
     */
    override fun onResume() {
        trackStart()
        subscribeToResult()
    }

    /**
     * Only the subscription is dropped; pendingLoad is kept, so result and error handlers stop
     * firing until the next onResume subscribes again.
     */
    override fun onPause() {
        disposable.dispose()
    }

    /**
     * Once pendingLoad is cleared, onResume has nothing to subscribe to, so a request cut off by
     * onPause is not picked up again.
     */
    override fun onStop() {
        pendingLoad = null
    }

    fun attach(display: AddPolicyView, router: AddPolicyRouter) {
        this.display = display
        this.router = router
    }

    fun setScreen(screen: InsuranceScreen?) {
        this.screen = screen
    }

    /**
     * When the view reports it cannot submit, no request is built and no loading state or
     * analytics follows.
     */
    fun submitPolicyNumber(policyNumber: String) {
        if (display.canSubmit()) {
            addProduct(policyNumber)
        }
    }

    fun onPolicyNumberSubmitted(policyNumber: String) {
        submitPolicyNumber(policyNumber)
    }

    private fun addProduct(policyNumber: String) {
        // Policy numbers longer than 8 characters are treated as insurance, shorter ones as life
        val productType = if (policyNumber.length > 8) "Insurance" else "Life"
        // Loading is shown when the Single is subscribed in subscribeToResult(), not when it is
        // built here.
        pendingLoad = addProductUseCase.addProduct(policyNumber, productType)
            .doOnSubscribe {
                display.showLoading()
            }.doAfterTerminate {
                display.hideLoading()
                // Runs after handleResult or handleError; disposing and clearing leaves disposable
                // disposed and pendingLoad null, so a later submission can subscribe afresh.
                disposable.dispose()
                pendingLoad = null
            }
        subscribeToResult()
    }

    /**
     * Passing true returns to the previous screen; passing false opens the find-policy app URL
     * instead.
     */
    fun navigateAfterAdd(refreshWhenAdded: Boolean) {
        if (refreshWhenAdded) {
            router.navigateBack()
        } else {
            router.navigateToUri(AppUrl.APP_FIND_POLICY.toUri())
        }
    }

    /**
     * Maps each error to a string resource id in list order. Error types other than the three
     * shown add nothing, repeated types add repeated ids, and an empty input still calls the view
     * with an empty list.
     */
    fun showValidationErrors(validationErrors: List<ValidationError>) {
        val errors = mutableListOf<Int>()
        if (validationErrors.isNotEmpty()) {
            validationErrors.forEach {
                when (it) {
                    is EmptyFieldError -> errors.add(StringResources.enter_policy_number)
                    is FutureDateError -> errors.add(StringResources.future_dates_not_valid)
                    is EmailFormatError -> errors.add(StringResources.invalid_email_hint_text)
                }
            }
        }
        display.showValidationErrors(errors)
    }

    // Subscribes to the pending request unless a subscription is still active
    private fun subscribeToResult() {
        // While a subscription is live nothing happens, so a second submit during a running
        // request does not start a second subscription.
        pendingLoad?.apply {
            if (disposable.isDisposed) {
                disposable = subscribe({ handleResult(it) }, { handleError(it) })
            }
        }
    }

    private fun trackStart() {
        val class_name = AddPolicyPresenter::class.java.simpleName
        // Every branch publishes a start event. The home and manage branches add a link type and
        // "SELF_SERVICE_STARTED", and only the manage branch sets a custom event name.
        when (screen) {
            InsuranceScreen.INSURANCE_HOME_SCREEN ->
                publishAnalyticsUseCase.publish(
                    MyProductsAnalyticsEvents.trackAddProductStart(
                        AddPortfolioProductType.INSURANCE,
                        "",
                        presenterClass = class_name,
                        event = listOf("SELF_SERVICE_STARTED"),
                        linkType = "app_addpolicy"
                    )
                )
            InsuranceScreen.MANAGE_INSURANCE_SCREEN ->
                publishAnalyticsUseCase.publish(
                    MyProductsAnalyticsEvents.trackAddProductStart(
                        AddPortfolioProductType.INSURANCE,
                        "",
                        presenterClass = class_name,
                        event = listOf("SELF_SERVICE_STARTED"),
                        linkType = "app_addpolicy",
                        eventName = "Mobile app | Manage insurance | add policy"
                    )
                )
            else ->
                publishAnalyticsUseCase.publish(
                    MyProductsAnalyticsEvents.trackAddProductStart(
                        AddPortfolioProductType.INSURANCE,
                        "PPO_007",
                        presenterClass = class_name,
                    )
                )
        }
    }

    private fun trackCompleted() {
        val class_name = AddPolicyPresenter::class.java.simpleName
        // Home and manage share one completed event with the link type; every other screen value,
        // null included, uses the "PPO_007" variant.
        when (screen) {
            InsuranceScreen.INSURANCE_HOME_SCREEN, InsuranceScreen.MANAGE_INSURANCE_SCREEN ->
                publishAnalyticsUseCase.publish(
                    MyProductsAnalyticsEvents.trackAddProductCompleted(
                        AddPortfolioProductType.INSURANCE,
                        "",
                        presenterClass = class_name,
                        linkType = "app_addpolicy"
                    )
                )
            else ->
                publishAnalyticsUseCase.publish(
                    MyProductsAnalyticsEvents.trackAddProductCompleted(
                        AddPortfolioProductType.INSURANCE,
                        "PPO_007",
                        presenterClass = class_name
                    )
                )
        }
    }

    private fun trackFailure(e: Throwable) {
        val class_name = AddPolicyPresenter::class.java.simpleName
        // Unlike start and completed tracking, the failure event ignores screen and always uses
        // "PPO_007".
        val event = MyProductsAnalyticsEvents.trackAddProductFailed(
            AddPortfolioProductType.INSURANCE,
            "PPO_007",
            presenterClass = class_name,
        )
        // Only XmlFailure and NoticeFailure get their own analytics error; OfferFailure and
        // FileFailure are recorded as generic, although the view shows them separately.
        when (e) {
            is XmlFailure ->
                publishAnalyticsUseCase.publish(event.addNoNetworkError())
            is NoticeFailure ->
                publishAnalyticsUseCase.publish(event.addTimeoutError())
            else ->
                publishAnalyticsUseCase.publish(event.addGenericError())
        }
    }

    /**
     * Analytics is published before any view change, and clearErrors() runs before the specific
     * error message is shown.
     */
    private fun handleError(e: Throwable) {
        trackFailure(e)
        display.clearErrors()
        when (e) {
            is XmlFailure -> display.showNoNetworkError()
            is OfferFailure -> display.showServerError()
            is FileFailure -> display.showUnavailableError()
            is NoticeFailure -> display.showTimeoutError()
            else -> display.showGenericError()
        }
    }

    private fun handleResult(result: AddProductResult) {
        // On success the router navigates before the view shows success, and completion is tracked
        // last. A non-success result shows the load-failed state, then clears errors, and
        // publishes no analytics.
        if (result.isSuccess()) {
            router.navigateToSuccess()
            display.showSuccess()
            trackCompleted()
        } else {
            display.showLoadFailed()
            display.clearErrors()
        }
    }
}
