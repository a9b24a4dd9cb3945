/*
 * Turns a logout into navigation home through the navigator set by attach, which must run before
 * onLogout because both fields are lateinit.
 */
package app.sso

import au.com.mivozo.marketplace.common.application.LifecycleListener

class RouterPresenter : LifecycleListener {

    interface RouterDisplay {

    }

    interface RouterNavigator {
        fun navigateToHome()
    }

    private lateinit var router: RouterNavigator
    private lateinit var display: RouterDisplay

    fun attach(display: RouterDisplay, router: RouterNavigator) {
        this.display = display
        this.router = router
    }

    fun onLogout() {
        router.navigateToHome()
    }

}
