/*
 * Passes back-navigation requests to the AppComponent given in attach, which must run before
 * navigateBack.
 */
package app.home

import au.com.mivozo.marketplace.common.application.ExtendedLifecycleListener
import claim.excess.AppComponent

class RouterAwarePresenter : ExtendedLifecycleListener {
    private lateinit var router: AppComponent

    fun attach(router: AppComponent) {
        this.router = router
    }

    fun navigateBack() {
        this.router.navigateBack()
    }
}
