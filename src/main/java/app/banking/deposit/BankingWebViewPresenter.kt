/*
 * Wraps a shared web view presenter for the banking deposit screen, passing most calls straight
 * through to it. It adds a little logic of its own: choosing the screen title, deciding back and
 * close behaviour, and clearing product caches before routing to the banking tab. The display and
 * router are late-initialised, so bindDisplayAndRouter must run before any title or navigation
 * call. The host calls setPendingTabSelection while a bottom navigation transition is in progress,
 * and onBack and onMenuItemSelected read that flag when they choose an action.
 */
package app.banking.deposit

import app.analytics.Analytics2
import app.errors2.ResultCode
import app.insurance.ProductCacheInvalidator
import app.receipt.OloWebviewPresenter
import app.res.ViewIds
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import deposit.products.getAccountTitle
import accounttab.AccountTab as NavigationTarget
import java.net.URI

class BankingWebViewPresenter(
    private val bankingCommonWebViewPresenter: OloWebviewPresenter,
    private val conditionallyInvalidateDallaLinCache: ProductCacheInvalidator,
    private val dynatraceRepository: Analytics2,
    private val config: AppConfig
) : LifecycleListener {

    /**
     * True while a bottom navigation transition is under way; onBack and the close menu item read
     * it to pick a different action.
     */
    private var pendingTabSelection = false

    fun setContextName(contextName: String) {
        bankingCommonWebViewPresenter.updateMeltaTecContext(contextName)
    }

    /**
     * Both are lateinit: showProductTypeTitle or navigateToTarget called before
     * bindDisplayAndRouter throws UninitializedPropertyAccessException.
     */
    private lateinit var display: BankingWebViewDisplay
    private lateinit var router: BankingWebViewRouter

    fun bindDisplayAndRouter(display: BankingWebViewDisplay, router: BankingWebViewRouter) {
        this.display = display
        this.router = router
    }

    fun attachPresenter(display: OloWebviewPresenter.OloDisplay, router: OloWebviewPresenter.OloRouter) {
        bankingCommonWebViewPresenter.attachViews(display, router)
    }

    fun openUrl(
        url: URI,
        clearHistory: Boolean = true
    ) {
        bankingCommonWebViewPresenter.loadUrl(
            url,
            clearHistory
        )
    }

    /**
     * True routes through navigateToTarget, which clears the product caches and opens the banking
     * tab; false sends the web view back to its home page instead.
     */
    fun updateTabNavigation(updatedAt: Boolean) {
        if (updatedAt) {
            navigateToTarget(NavigationTarget.BANKING_TAB)
        } else {
            bankingCommonWebViewPresenter.goHome()
        }
    }

    /**
     * With the flag on, the argument is already the display title and is shown as is; otherwise it
     * is treated as a product type and mapped to a title through getAccountTitle.
     */
    fun showProductTypeTitle(productTypeOrDisplayTitle: String) {
        if (config.enableXapiDrivenOpenNewAccountUrlsFlag) {
            display.setTitle4(productTypeOrDisplayTitle)
        } else {
            display.setTitle4(getAccountTitle(productTypeOrDisplayTitle))
        }
    }

    /**
     * The branches are checked in order, so pendingTabSelection only matters once the web view has
     * no history to go back through.
     */
    fun onBack() {
        when {
            // Go back within the web view if possible
            bankingCommonWebViewPresenter.canGoBack() -> bankingCommonWebViewPresenter.closeWebView()
            // If bottom navigation transition in progress
            pendingTabSelection -> bankingCommonWebViewPresenter.applyTouchEnabled(false)
            // Else go to home page
            else -> bankingCommonWebViewPresenter.goHome()
        }
    }

    fun onCardSelected(cardId: String) {
        bankingCommonWebViewPresenter.onCardSelected(cardId)
    }

    /**
     * Returns true when the item was handled here; false lets the caller fall back to its default
     * menu handling.
     */
    fun onMenuItemSelected(itemId: Int): Boolean {
        return when (itemId) {
            // Handle home button (call default back navigation)
            android.R.id.home -> {
                onBack()
                true
            }
            // During a pending tab transition this only passes true to applyTouchEnabled through
            // openBankingLanding; otherwise it clears the caches and opens the banking tab.
            ViewIds.close -> {
                if (pendingTabSelection) {
                    openBankingLanding(true)
                } else {
                    navigateToTarget(NavigationTarget.BANKING_TAB)
                }
                true
            }
            else -> {
                false
            }
        }
    }

    fun saveSetting(param: String?, value: String) {
        bankingCommonWebViewPresenter.handleWebViewError(param, value)
    }

    /**
     * The caches are invalidated for every target, but only BANKING_TAB leads to a router call.
     */
    fun navigateToTarget(target: NavigationTarget) {
        // Clear any cached fetched products
        conditionallyInvalidateDallaLinCache.invalidateCaches()
        // Navigate to the specified destination
        if (target == NavigationTarget.BANKING_TAB) router.openBankingTab()
    }

    fun logException(
        message: String,
        code: ResultCode,
        e: Throwable?,
        extraData: String
    ) {
        dynatraceRepository.logException(
            message,
            code,
            e,
            extraData
        )
    }

    fun reset() {
        bankingCommonWebViewPresenter.initialiseView()
    }

    fun shouldOverrideUrl(url: URI): Boolean {
        return bankingCommonWebViewPresenter.handleUri(url)
    }
    fun refresh() {
        bankingCommonWebViewPresenter.reload()
    }

    fun canGoBack(): Boolean {
        return bankingCommonWebViewPresenter.canGoBack()
    }

    fun logWebEvent(param1: String?, param2: Int?, param3: Boolean?) {
        bankingCommonWebViewPresenter.recordError(
            param1,
            param2,
            param3
        )
    }

    fun onPageFinished() {
        bankingCommonWebViewPresenter.resetInactivityTimer()
    }

    /**
     * Only passes state to applyTouchEnabled on the shared presenter.
     */
    fun openBankingLanding(state: Boolean) {
        bankingCommonWebViewPresenter.applyTouchEnabled(state)
    }
    fun resetSession() {
        bankingCommonWebViewPresenter.resetLayout()
    }

    /**
     * Allows the activity to keep track of web view bottom navigation
     * transitions in order to correctly handle back navigation
     */
    fun setPendingTabSelection(state: Boolean) {
        pendingTabSelection = state
    }

    interface BankingWebViewDisplay {
        fun setTitle4(title: String)
    }
    interface BankingWebViewRouter {
        fun openBankingTab()
    }
}
