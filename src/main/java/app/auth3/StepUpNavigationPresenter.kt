/*
 * Handles step-up navigation: attach stores the view and router, and onDismiss navigates back
 * through the router, so attach must come first.
 */
package app.auth3

import au.com.mivozo.marketplace.common.application.LifecycleListener

class StepUpNavigationPresenter : LifecycleListener {

    private lateinit var display: NavigationView
    private lateinit var router: NavigationRouter

    interface NavigationRouter {
        fun navigateBack()
    }

    interface NavigationView

    fun attach(display: NavigationView, router: NavigationRouter) {
        this.display = display
        this.router = router
    }

    fun onDismiss() {
        router.navigateBack()
    }
}
