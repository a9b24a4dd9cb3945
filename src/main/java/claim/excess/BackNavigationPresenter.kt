/*
 * Forwards a back request to a Router supplied through setRouter; goBack must not run before
 * setRouter, since the lateinit router would throw.
 */
package claim.excess

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.common.application.LifecycleListener

@StabilityInferred(parameters = 0)
class BackNavigationPresenter : LifecycleListener {

    private lateinit var router: Router

    fun setRouter(router: Router) {
        this.router = router
    }

    fun goBack() {
        router.navigateUp()
    }

    interface Router {
        fun navigateUp()
    }
}
