/*
 * Forwards a back press from the screen to the attached router. attach must be called before
 * onBackClicked, because router is a lateinit field and reading it earlier throws.
 */
package app.creditcard.addproduct

import au.com.mivozo.marketplace.common.application.LifecycleListener

class PolicyNavigationPresenter : LifecycleListener {

    interface PolicyNavigationDisplay

    interface PolicyNavigationRouter {
        fun navigateBack()
    }

    private lateinit var display: PolicyNavigationDisplay
    private lateinit var router: PolicyNavigationRouter

    fun attach(display: PolicyNavigationDisplay, router: PolicyNavigationRouter) {
        this.display = display
        this.router = router
    }

    fun onBackClicked() {
        router.navigateBack()
    }
}
