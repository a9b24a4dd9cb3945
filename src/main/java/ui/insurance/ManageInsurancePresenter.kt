/*
 * Drives the manage-insurance screen: it checks the user's assurance (verification) level and
 * sends them to a product screen, the not-verified view or the empty state. The host must call
 * attachViews before anything else, because router and display are lateinit and are used by every
 * other callback. onStart publishes a page-view event and shows loading. refresh starts the async
 * assurance lookup, whose result comes back through assuranceStateLoader into the success or error
 * handler. A verified result then goes through routeAfterVerification.
 */
package ui.insurance

import app.account.state.ContextInitializer
import app.auth8.AssuranceStateProvider
import app.auth8.GetAllFeatureRestrictionsUseCase
import app.lifecycle.SingleSubscriber
import app.res.MeltaTecResources
import app.verification2.VerificationStatus
import au.com.mivozo.marketplace.base.application.AuthorisationRedirectResolver
import au.com.mivozo.marketplace.base.domain.analytics.ManageInsuranceAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import app.auth7.AssuranceLevelHolder
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import annotations.ObservedAnnotation

class ManageInsurancePresenter(
    private val getMissingAuthorisationActionsUseCase: GetAllFeatureRestrictionsUseCase,
    private val getAssuranceStateUseCase: AssuranceStateProvider,
    private val resourceResolverComponent: ResourceHelper,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val navigationComponent: ContextInitializer,
    private val config: AppConfig) : LifecycleListener {

    interface ManageInsuranceRouter {

        fun showIprInfo()
        fun navigateToHome2(navigation: ContextInitializer)
        fun openSettings()
        fun openHelp()
        fun navigateUp()
        fun openProductsSelection()
        fun openMyProducts()
        fun openAddProduct()
        fun openProductList(productsActivity: Class<*>)
        fun showDetails()
    }

    interface ManageInsuranceView {

        fun showLoading()

        fun hideLoading()

        fun showEmptyState()

        fun showNotVerified()
    }

    /**
     * Set only by attachViews. Reading it earlier throws UninitializedPropertyAccessException, so
     * view callbacks must not arrive before attaching.
     */
    private lateinit var router: ManageInsuranceRouter
    private lateinit var display: ManageInsuranceView

    fun attachViews(display: ManageInsuranceView, router: ManageInsuranceRouter) {
        this.router = router
        this.display = display
    }

    /**
     * A visible IPR section shows its info; otherwise the user is sent home with the shared
     * navigationComponent.
     */
    fun handleIprVisibility(visible: Boolean) {
        if (visible) {
            router.showIprInfo()
        } else {
            router.navigateToHome2(navigationComponent)
        }
    }

    fun dismiss() {
        display.hideLoading()
        router.showDetails()
    }

    fun onSettingsClicked() = router.openSettings()

    fun navigateToHelp() = router.openHelp()

    fun refresh() = fetchAssuranceState()

    /**
     * Only the toolbar home id is handled. Any other id is ignored, so the caller gets no signal
     * that it went unhandled.
     */
    fun onMenuItemSelected(id: Int) {
        if (id == android.R.id.home) {
            router.navigateUp()
        }
    }

    @ObservedAnnotation
    private val assuranceStateLoader = SingleSubscriber(
        ::getAssuranceStateSuccess,
        ::getAssuranceStateError
    )

    /**
     * A verified user goes on to routing. A not-verified user gets the same view as a failed
     * lookup.
     */
    private fun getAssuranceStateSuccess(assuranceLevel: AssuranceLevelHolder) {
        when (assuranceLevel.assuranceLevel) {
            VerificationStatus.VERIFIED -> routeAfterVerification()
            VerificationStatus.NOT_VERIFIED -> display.showNotVerified()
        }
    }

    private fun getAssuranceStateError(exception: Throwable) {
        // On error, the verification state is unknown, so treat the user as not verified
        display.showNotVerified()
    }

    /**
     * With iprFlag set, the restriction lookup is skipped and My Products opens directly.
     * Otherwise the merged restrictions for the two features decide: null shows the empty state,
     * an empty list opens My Products, and any missing actions open the activity class that
     * AuthorisationRedirectResolver picks for them.
     */
    private fun routeAfterVerification() {
        if (config.iprFlag) {
            router.openMyProducts()
        } else {
            val missingActions = getMissingAuthorisationActionsUseCase
                .getMergedFeatureRestrictions(
                    "My Product",
                    "Add product"
                )

            if (missingActions != null) {
                if (missingActions.isEmpty()) {
                    router.openMyProducts()
                } else {
                    router.openProductList(
                        AuthorisationRedirectResolver.resolveAuthorisationActivity(
                            missingActions
                        )
                    )
                }
            } else {
                display.showEmptyState()
            }
        }
    }

    /**
     * Hides loading first. A boolean resource then picks between the add-product flow and product
     * selection.
     */
    fun routeAfterPermissionCheck() {
        display.hideLoading()
        if (resourceResolverComponent.getBoolean(MeltaTecResources.add_product_enabled)) {
            router.openAddProduct()
        } else {
            router.openProductsSelection()
        }
    }

    private fun fetchAssuranceState() {
        assuranceStateLoader.subscribe(getAssuranceStateUseCase.getAssuranceState())
    }

    override fun onStart() {
        publishAnalyticsUseCase.publish(ManageInsuranceAnalyticsEvents.MANAGE_INSURANCE_PAGE)
        display.showLoading()
    }

    private companion object
}
