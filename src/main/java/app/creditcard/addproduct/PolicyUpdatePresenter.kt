/*
 * Presents a policy's update-cover options. showUpdateCover fills the view and stores the brand
 * and web view title that update navigation later reads, so it must run before an item leads to an
 * update. Selecting an item may first ask for confirmation in a dialog. It then routes marketplace
 * URIs to cancellation and others to an update screen, publishing analytics on each path.
 */
package app.creditcard.addproduct

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.account.state.ContextInitializer
import brand.Brand
import app.insurance.model.UpdateCover
import app.insurance.model.UpdateCoverItem
import app.product.mapping.toUpdateEventName
import app.ui.util.isMarketplaceUri
import au.com.mivozo.marketplace.base.domain.analytics.PolicyAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import chat.navigation.ChatNavigator
import java.net.URI

class PolicyUpdatePresenter(
  private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
  private val stringResolverComponent: ResourceHelper,
  private val navigationComponent: ContextInitializer,
  private val contextExtensionsRouterComponent: ChatNavigator,
  private val configuration: AppConfig
) : LifecycleListener {

    interface PolicyUpdateRouter {
        fun navigateToUpdate(link: URI, @StringRes title: Int, brand: Brand)
        fun navigateToCancel(
            link: URI,
            navigation: ContextInitializer,
            supportScreenRouter: ChatNavigator,
            configuration: AppConfig
        )
        fun navigateBack()
    }

    interface PolicyUpdateView {
        fun showDialog(@StringRes title: Int, @StringRes message: Int, onSuccess: () -> Unit)
        fun setTitle(@StringRes messageId: Int)
        fun setIcon(@DrawableRes messageId: Int)
        fun showItems(items: List<UpdateCoverItem>)
        fun showMessage(message: String)
    }

    private lateinit var display: PolicyUpdateView
    private lateinit var router: PolicyUpdateRouter
    /**
     * lateinit, so openUpdate throws UninitializedPropertyAccessException if showUpdateCover has
     * not run.
     */
    private lateinit var brand: Brand
    /**
     * Web view title id copied from UpdateCover; stays -1 until showUpdateCover runs.
     */
    private var stringRes: Int = -1

    fun bind(display: PolicyUpdateView, router: PolicyUpdateRouter) {
        this.display = display
        this.router = router
    }

    /**
     * With a message, routing waits for the dialog's confirmation callback. also returns the
     * non-null message, so the elvis branch runs only when message is null.
     */
    fun onItemSelected(item: UpdateCoverItem) =
        item.message?.also {
            display.showDialog(it.title, it.message) {
                route(item.url, item)
            }
        } ?: route(item.url, item)

    fun showUpdateCover(updateCover: UpdateCover) {
        brand = updateCover.brand
        display.setTitle(updateCover.title)
        stringRes = updateCover.webviewTitle

        display.setIcon(updateCover.policyImage)
        display.showItems(updateCover.links)
        display.showMessage(updateCover.description)
    }

    fun navigateBack() = router.navigateBack()

    private fun route(link: URI, item: UpdateCoverItem) {
        // Both branches get the item's name resolved to text, which the analytics checks then use.
        if (link.isMarketplaceUri()) {
            routeCancel(link, item.resolveMessage())
        } else {
            openUpdate(link, item.resolveMessage())
        }
    }

    private fun routeCancel(link: URI, message: String) {
        // Exact, case-sensitive match on the resolved text; any other wording still navigates but
        // publishes no start event.
        if (message == "Cancel policy") {
            publishAnalyticsUseCase.publish(PolicyAnalyticsEvents.POLICY_CANCEL_STARTED)
        }
        router.navigateToCancel(
            link,
            navigationComponent,
            contextExtensionsRouterComponent,
            configuration
        )
    }

    /**
     * resolveName is given the resource helper's getFormattedString as its lookup.
     */
    private fun UpdateCoverItem.resolveMessage(): String {
        return resolveName { stringResolverComponent.getFormattedString(it) }
    }

    private fun openUpdate(link: URI, message: String) {
        // No event when toUpdateEventName returns null, but navigation happens either way, using
        // the title and brand stored by showUpdateCover.
        toUpdateEventName(message, stringResolverComponent)?.let {
            publishAnalyticsUseCase.publish(
                PolicyAnalyticsEvents.buildPolicyUpdateStartedAnalyticsEvent(it))
        }
        router.navigateToUpdate(link, stringRes, brand)
    }

    override fun onStart() {
        // Published on every start, so returning to the screen counts again.
        publishAnalyticsUseCase.publish(PolicyAnalyticsEvents.POLICY_UPDATE_COVER_PAGE)
    }
}
