/*
 * Keeps a Display and a Router that are set together through attach, and turns closeScreen into a
 * navigateBack call; attach must run first or the lateinit router throws.
 */
package claim.excess

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.common.application.LifecycleListener

@StabilityInferred(parameters = 0)
class DisplayRouterPresenter : LifecycleListener {

    private lateinit var display: Display
    private lateinit var router: Router

    fun attach(display: Display, router: Router) {
        this.display = display
        this.router = router
    }

    fun closeScreen() {
        router.navigateBack()
    }

    interface Display

    interface Router {

        fun navigateBack()
    }
}
