/*
 * Drives the products screen. On start it shows the banking-only notice when the config flag is
 * set, plus one terms link; on each resume it publishes a select-product-type analytics event.
 * Navigation first asks the restrictions use case for missing authorisation actions between this
 * screen and the target. An empty result opens the target, a non-empty one goes to the redirect
 * activity the resolver picks, and null shows an unavailable message. attach must run before any
 * lifecycle or routing call.
 */
package app.creditcard.addproduct

import au.com.mivozo.marketplace.base.application.AuthorisationRedirectResolver
import au.com.mivozo.marketplace.base.domain.analytics.MyProductsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import app.auth8.GetAllFeatureRestrictionsUseCase
import app.links.AppUrl
import java.net.URI

class MyProductsPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val getMissingAuthorisationActionsUseCase: GetAllFeatureRestrictionsUseCase,
    private val configuration: AppConfig
) : LifecycleListener {

    interface DisplayView {
        fun showBankingOnlyMessage()
        fun showTermsLinks(termsLinks: List<URI>)
        fun showAuthorisationsUnavailable()
    }

    interface Router {
        fun navigateToAddProductRedirect(redirectActivityClass: Class<*>)
        fun navigateToRedirect(redirectActivityClass: Class<*>)
        fun openUrl(url: URI)
        fun openAddProductScreen()
        fun openHelp()
        fun openBankingAndLoans()
        fun openLoans()
    }

    /**
     * Reading either field before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var display: DisplayView
    private lateinit var router: Router

    fun attach(display: DisplayView, router: Router) {
        this.display = display
        this.router = router
    }

    override fun onStart() {
        if (configuration.bankingOnlyContextFlag) {
            display.showBankingOnlyMessage()
        }

        val termsLinkUris = listOf(AppUrl.TERMS_AND_CONDITIONS.toUri())
        display.showTermsLinks(termsLinkUris)
    }

    override fun onResume() {
        publishAnalyticsUseCase.publish(MyProductsAnalyticsEvents.SELECT_PRODUCT_TYPE)
    }

    fun openUrl(url: URI) {
        router.openUrl(url)
    }

    fun showHelp() {
        router.openHelp()
    }

    fun onAddProductClicked() {
        routeToAddProduct()
    }

    fun routeToBankingAndLoans() {
        route(MY_PRODUCTS_SCREEN_NAME, BANKING_LOANS_DETAIL_SCREEN_NAME)
    }

    /**
     * False does nothing; true behaves exactly like routeToBankingAndLoans.
     */
    fun routeWhenFlagged(isBanking: Boolean) {
        if (isBanking) routeToBankingAndLoans()
    }

    /**
     * Checks the same screen pair as routeToBankingAndLoans, but with nothing missing it opens
     * loans instead, and its redirect always uses navigateToRedirect.
     */
    fun routeToLoansOrEmpty() {
        val missingActions = getMissingAuthorisationActionsUseCase.getMergedFeatureRestrictions(
                MY_PRODUCTS_SCREEN_NAME, BANKING_LOANS_DETAIL_SCREEN_NAME)

        if (missingActions != null) {
            if (missingActions.isEmpty()) {
                router.openLoans()
            } else {
                val redirectClass = AuthorisationRedirectResolver.resolveAuthorisationActivity(missingActions)
                router.navigateToRedirect(redirectClass)
            }
        } else {
            display.showAuthorisationsUnavailable()
        }
    }

    private fun routeToAddProduct() {
        route(MY_PRODUCTS_SCREEN_NAME, ADD_PRODUCT_SCREEN_NAME)
    }

    /**
     * Only called with the constants below. For example, route("My Product", "Add product") with
     * an empty result opens the add product screen, and with a non-empty result uses
     * navigateToAddProductRedirect; any other destination with a non-empty result uses
     * navigateToRedirect.
     */
    private fun route(currentScreen: String, destScreen: String) {
        val missingAuthorisationActions =
            getMissingAuthorisationActionsUseCase.getMergedFeatureRestrictions(currentScreen, destScreen)

        if (missingAuthorisationActions != null) {
            if (missingAuthorisationActions.isEmpty()) {
                // A destination other than these two falls through and nothing happens.
                when (destScreen) {
                    ADD_PRODUCT_SCREEN_NAME -> router.openAddProductScreen()
                    BANKING_LOANS_DETAIL_SCREEN_NAME -> router.openBankingAndLoans()
                }
            } else {
                val redirectClass = AuthorisationRedirectResolver.resolveAuthorisationActivity(missingAuthorisationActions)
                if (destScreen == ADD_PRODUCT_SCREEN_NAME) {
                    router.navigateToAddProductRedirect(redirectClass)
                } else {
                    router.navigateToRedirect(redirectClass)
                }
            }
        } else {
            display.showAuthorisationsUnavailable()
        }
    }

    /**
     * The when in route compares destScreen against these values, so a destination must be one of
     * them to open a screen.
     */
    private companion object {
        const val MY_PRODUCTS_SCREEN_NAME = "My Product"
        const val ADD_PRODUCT_SCREEN_NAME = "Add product"

        const val BANKING_LOANS_DETAIL_SCREEN_NAME = "Banking and Loans"
    }
}
