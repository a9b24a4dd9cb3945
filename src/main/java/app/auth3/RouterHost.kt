/*
 * Forwards both back and up navigation to the same pop on a Router, which setRouter must supply
 * before either call.
 */
package app.auth3

import au.com.mivozo.marketplace.common.application.LifecycleListener

class RouterHost : LifecycleListener {

    private lateinit var router: Router

    internal fun setRouter(router: Router) {
        this.router = router
    }

    fun navigateBack() {
        router.pop()
    }

    fun navigateUp() {
        router.pop()
    }

    interface Router {
        fun pop()
    }
}
