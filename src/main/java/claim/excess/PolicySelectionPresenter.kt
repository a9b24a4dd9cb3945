/*
 * Loads the user's insurance products, shows them as policy widgets, and sends a chosen policy to
 * claim lodgement, or shows a brand-based error message when the policy is not renewable.
 * loadProducts subscribes the sorted-products source through a SingleSubscriber whose success and
 * error callbacks update the Display. Loading is shown on subscribe and hidden after the source
 * terminates. Callers that already hold widgets can pass them to showPolicies to skip the load.
 * attach must run before any other call, because display and router are lateinit.
 */
package claim.excess

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.base.domain.analytics.ClaimAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.base.presentation.product.view.toPolicyWidgets
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.action.ModelErrorComposite
import annotations.ObservedAnnotation
import app.banking.Product
import app.claim.summary.PolicySummary
import app.error.ValidationException
import app.insurance.SortedInsuranceProducts
import app.insurance.model.PolicyWidget
import app.lifecycle.SingleSubscriber
import claim.BrandLabelMapper

@StabilityInferred(parameters = 0)
class PolicySelectionPresenter(
    private val getMakeClaimPhoneNumberUseCase: BrandLabelMapper,
    private val getInsuranceProductsUseCase: SortedInsuranceProducts,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    private lateinit var display: Display
    private lateinit var router: Router

    /**
     * Built at construction with callbacks bound to this instance; those callbacks use display,
     * which only attach sets, so a load must not start before attach.
     */
    @ObservedAnnotation
    private val policyListSubject = SingleSubscriber(
        onSuccess = this::onProductListSuccess,
        onError = this::onProductListFailure
    )

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun loadProducts() {
        // doOnSubscribe shows the loader when the subscription starts, and doAfterTerminate hides
        // it after either success or error, so the loader is cleared on both outcomes.
        val single = getInsuranceProductsUseCase.sortedProducts
            .doOnSubscribe { display.showLoading() }
            .doAfterTerminate { display.hideLoading() }

        policyListSubject.subscribe(single)
    }

    /**
     * An empty list starts a fresh load instead of showing nothing; a non-empty list is displayed
     * as given, with no request.
     */
    fun showPolicies(policyList: List<PolicyWidget>) {
        if (policyList.isEmpty()) {
            loadProducts()
        } else {
            display.showPolicyList(policyList)
        }
    }

    /**
     * Non-renewable policies never reach lodgement; the message resource is looked up from the
     * policy's brand name through brandLabelRes.
     */
    fun onPolicySelected(policyItem: PolicyWidget) {
        if (policyItem.renewable) {
            router.openLodgement(policyItem.toLodgementDetails())
        } else {
            display.showErrorMessage(getMakeClaimPhoneNumberUseCase.brandLabelRes(policyItem.brandName))
        }
    }

    /**
     * Clears the current content first, so a previous error or empty state is removed before the
     * reload's loader appears.
     */
    fun onRetry() {
        display.clearContent()
        loadProducts()
    }

    /**
     * An empty model list shows the empty state; otherwise products are converted with
     * toPolicyWidgets before display.
     */
    private fun onProductListSuccess(response: ModelErrorComposite<List<Product>>) {
        if (response.model.isEmpty()) {
            display.showEmptyState()
        } else {
            val policyItems = toPolicyWidgets(response.model)
            display.showPolicyList(policyItems)
        }
    }

    /**
     * Only ValidationException maps to the network error view; any other throwable shows the
     * no-policy state.
     */
    private fun onProductListFailure(throwable: Throwable) {
        when (throwable) {
            is ValidationException -> display.showNetworkError()
            else -> display.showNoPolicyState()
        }
    }

    fun dialNumber(phoneNumber: String) {
        router.dialPhone(phoneNumber)
    }

    /**
     * Passes five fields to PolicySummary by position, so their order must match the PolicySummary
     * constructor's parameter order.
     */
    private fun PolicyWidget.toLodgementDetails(): PolicySummary {
        return PolicySummary(
            this.policyNumber,
            this.brandName,
            this.titleRes,
            this.description,
            this.subtitles
        )
    }

    /**
     * Only android.R.id.home is handled; any other item id does nothing.
     */
    fun onMenuItemSelected(itemId: Int) {
        when (itemId) {
            android.R.id.home -> router.onUpNavigation()
        }
    }

    fun onBackPressed() = router.goBack()

    interface Display {

        fun showErrorMessage(@StringRes messageRes: Int)

        fun showNetworkError()

        fun clearContent()

        fun hideLoading()

        fun showLoading()

        fun showPolicyList(policyList: List<PolicyWidget>)

        fun showNoPolicyState()

        fun showEmptyState()
    }

    interface Router {

        fun openLodgement(policySummary: PolicySummary)

        fun goBack()

        fun onUpNavigation()

        fun dialPhone(phoneNumber: String)
    }

    /**
     * Publishes the select-policy page event each time onStart is called.
     */
    override fun onStart() {
        publishAnalyticsUseCase.publish(ClaimAnalyticsEvents.CLAIM_SELECT_POLICY_PAGE)
    }
}
