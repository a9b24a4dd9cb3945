/*
 * Screen presenter for a checklist web page that forwards nearly all web view work to a wrapped
 * OloWebviewPresenter. It keeps two flags of its own: fromTab, which changes what back and close
 * do, and active, which turns back handling off. Navigation targets are passed to its own router.
 * Both attach and attachView must run before use, since they feed different layers.
 */
package talsaza

import androidx.compose.runtime.internal.StabilityInferred
import app.account.state.ContextInitializer
import app.analytics.Analytics2
import app.errors2.ResultCode
import app.receipt.OloWebviewPresenter
import app.res.ViewIds
import au.com.mivozo.marketplace.common.application.LifecycleListener
import java.net.URI
import accounttab.AccountTab as Target

@StabilityInferred(parameters = 0)
class ChecklistWebPresenter constructor(
    private val bankingCommonWebViewPresenter: OloWebviewPresenter,
    private val dynatraceRepository: Analytics2,
    private val navigationComponent: ContextInitializer
) : LifecycleListener {

    /**
     * Lets the presenter set the screen title.
     */
    interface ChecklistWebDisplay {
        fun setTitle3(text: String)
    }

    /**
     * Routes out of the web screen, to the checklist or to the banking tab.
     */
    interface ChecklistWebRouter {
        fun openTalsaZa(checklistComponent: ContextInitializer)
        fun openBankingTab()
    }

    private lateinit var display: ChecklistWebDisplay
    private lateinit var router: ChecklistWebRouter

    /**
     * Set through setFromTab; when true, back and close change touch state instead of leaving the
     * screen.
     */
    private var fromTab: Boolean = false
    /**
     * Starts true, and only disable sets it, to false.
     */
    private var active = true

    fun disable() {
        active = false
        // Disabling also hides the wrapped presenter's progress.
        bankingCommonWebViewPresenter.hideProgress()
    }

    fun attach(
        display: ChecklistWebDisplay,
        router: ChecklistWebRouter
    ) {
        this.display = display
        this.router = router
    }

    /**
     * The wrapped presenter gets its own display and router, separate from the ones given to
     * attach.
     */
    fun attachView(display: OloWebviewPresenter.OloDisplay, router: OloWebviewPresenter.OloRouter) {
        bankingCommonWebViewPresenter.attachViews(display, router)
    }

    fun setFromTab(fromTab: Boolean) {
        this.fromTab = fromTab
    }

    fun loadUrl(url: URI, shouldModifyHeaders: Boolean = true) {
        bankingCommonWebViewPresenter.loadUrl(url, shouldModifyHeaders)
    }

    fun handleClose(isOlo: Boolean) {
        // An Olo close goes to the checklist through the router; any other close sends the wrapped
        // presenter home.
        if (isOlo) {
            navigateTo(Target.ACCOUNT_CHECKLIST)
        } else {
            bankingCommonWebViewPresenter.goHome()
        }
    }

    fun setTitle(title: String) {
        display.setTitle3(title)
    }

    fun onBack() {
        // When disabled, back does nothing. Otherwise the order of checks decides the action: web
        // history first, then fromTab, then home.
        if (active) {
            when {
                bankingCommonWebViewPresenter.canGoBack() -> {
                    bankingCommonWebViewPresenter.closeWebView()
                }
                fromTab -> {
                    bankingCommonWebViewPresenter.applyTouchEnabled(false)
                }
                else -> bankingCommonWebViewPresenter.goHome()
            }
        }
    }

    fun openCard(cardId: String) {
        bankingCommonWebViewPresenter.onCardSelected(cardId)
    }

    /**
     * Returns true for the ids it handles, so the caller knows whether the menu event was used.
     */
    fun onMenuItem(itemId: Int): Boolean = when (itemId) {
        android.R.id.home -> {
            onBack()
            true
        }
        ViewIds.action_close -> {
            // With fromTab this calls showBackButton(true), which enables touch; otherwise it
            // opens the checklist.
            if (fromTab) {
                showBackButton(true)
            } else {
                navigateTo(Target.ACCOUNT_CHECKLIST)
            }
            true
        }
        else -> false
    }

    /**
     * This and the remaining one-line methods pass their arguments straight to the wrapped
     * presenter under different names.
     */
    fun setHeader(key: String?, value: String) = bankingCommonWebViewPresenter.handleWebViewError(key, value)

    fun openUrl(url: String) = bankingCommonWebViewPresenter.openExternalUrl(url)

    fun navigateTo(target: Target) {
        when (target) {
            Target.BANKING_TAB ->
                router.openBankingTab()
            Target.ACCOUNT_CHECKLIST ->
                router.openTalsaZa(navigationComponent)
            // OTHER is accepted but does nothing.
            Target.OTHER -> Unit
        }
    }

    fun logError(message: String, code: ResultCode, e: Throwable?, extraData: String) {
        dynatraceRepository.logException(message, code, e, extraData)
    }

    fun release() {
        bankingCommonWebViewPresenter.initialiseView()
    }

    fun isInternalLink(url: URI?) = bankingCommonWebViewPresenter.handleUri(url)

    fun reloadPage() = bankingCommonWebViewPresenter.reload()

    fun canGoBack() = bankingCommonWebViewPresenter.openOurBrands()

    fun trackEvent(event: String?, linkType: Int?, locale: Boolean?) =
        bankingCommonWebViewPresenter.recordError(event, linkType, locale)

    fun onRefresh() {
        bankingCommonWebViewPresenter.resetInactivityTimer()
    }

    fun showBackButton(show: Boolean) {
        bankingCommonWebViewPresenter.applyTouchEnabled(show)
    }

    fun clearWebView() {
        bankingCommonWebViewPresenter.resetLayout()
    }
}
