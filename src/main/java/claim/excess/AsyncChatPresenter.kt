/*
 * Picks the starting layout for a screen from a configuration flag and forwards two user actions
 * to a ClaimListRouter. setRouter must be called before openChat or close, because the router is
 * lateinit and would throw before it is set.
 */
package claim.excess

import androidx.compose.runtime.internal.StabilityInferred
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.res.AppLayouts

@StabilityInferred(parameters = 0)
class AsyncChatPresenter(
    private val resourceResolverComponent: ResourceHelper,
    private val configuration: AppConfig
) : LifecycleListener {

    private lateinit var router: ClaimListRouter

    /**
     * Reads asyncChatFlag on every call: true returns the async chat layout id, false returns the
     * plain chat layout id.
     */
    fun getStartDestination(): Int {
        return if (configuration.asyncChatFlag) {
            AppLayouts.asyncChatLayout
        } else {
            AppLayouts.chatLayout
        }
    }

    fun setRouter(router: ClaimListRouter) {
        this.router = router
    }

    fun openChat() {
        router.closeScreen()
    }

    fun close() {
        router.navigateToSelectPolicy()
    }
}
