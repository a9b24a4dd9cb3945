/*
 * Holds a Router supplied through attach and forwards navigateBack to its goBack. attach must run
 * first, or the lateinit field throws.
 */
package app.wealth.presentation

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.common.application.LifecycleListener

@StabilityInferred(parameters = 0)
class RouterHolder : LifecycleListener {
    private lateinit var router: Router

    fun attach(router: Router) {
        this.router = router
    }

    fun navigateBack() {
        router.goBack()
    }

    interface Router {
        fun goBack()
    }
}
