/*
 * Loads the activation checklist, turns its tiers into models, picks which tier to expand,
 * publishes tier analytics events and maps load failures to error screens. The path runs onStart,
 * loadChecklist, the subscription's success callback, a confirmation message if present, then
 * updateSelection, selectItem and showChecklist. Failures go instead to
 * onGetActivationChecklistFailure, which picks one of three error layouts. selectedTierIndex and
 * selectedIndex are shared by selection and analytics, so their resets decide whether a tier event
 * is sent. attach must run before onStart, because display and router are lateinit.
 */
package talsaza

import activation.checklist.ActivationChecklistTier as ActivationChecklistTier2
import androidx.compose.runtime.internal.StabilityInferred
import app.account.state.ContextInitializer
import app.activation.ActivationChecklist
import app.annotation.ManagedSubscription
import app.error.TimeoutError
import app.error.UnavailableError
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import app.res.StringResources
import au.com.mivozo.marketplace.base.domain.analytics.ActivationChecklistAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import chat.navigation.ChatNavigator
import java.net.URI
import tiers.toTierDtos
import tiers.toTierModels
import usecase.GetActivationChecklistUseCase
import usecase.GetLastTierCompletedIndexUseCase
import usecase.GetNextTierInProgressUseCase

/**
 * Presenter for the checklist screen, driven by lifecycle callbacks and by user actions forwarded
 * from the view.
 */
@StabilityInferred(parameters = 0)
class ActivationChecklistPresenter constructor(
    private val getActivationChecklistUseCase: GetActivationChecklistUseCase,
    private val getNextTierInProgressUseCase: GetNextTierInProgressUseCase,
    private val getLastTierCompletedIndexUseCase: GetLastTierCompletedIndexUseCase,
    private val stringResolverComponent: ResourceHelper,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val navigationComponent: ContextInitializer,
    private val contextExtensionsRouterComponent: ChatNavigator
) : LifecycleListener {

    /**
     * View contract: each error layout below is built from a different sequence of these calls.
     */
    interface ActivationChecklistDisplay {
        fun showChecklist(activationChecklist: List<ActivationChecklistTier2>)
        fun showMessage(title: String, text: String)
        fun showGenericErrorPage()
        fun showNetworkErrorPage()
        fun showErrorContainer()
        fun hideLoading()
        fun hideEmptyState()
        fun notifyItemChanged(position: Int)
        fun showErrorContent()
        fun resetErrorView()
        fun setErrorLink(link: URI)
        fun setErrorTitle(title: String?)
        fun setErrorMessage(message: String?)
        fun setErrorButtonText(buttonText: String)
        fun refreshSelection()
    }

    /**
     * Navigation contract: links, task details, back and home.
     */
    interface ActivationChecklistRouter {
        fun navigateToLink(uri: URI, navigationComponent: ContextInitializer, contextExtensionsRouterComponent: ChatNavigator)
        fun navigateToTask(activationChecklistTaskModel: ActivationChecklistTier2.ActivationChecklistTask)
        fun navigateBack()
        fun navigateToHome()
    }

    /**
     * Both are set only in attach; reaching them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: ActivationChecklistDisplay
    private lateinit var router: ActivationChecklistRouter

    /**
     * Assigned only on a successful load, so selecting an item before the first success throws.
     */
    private lateinit var activationChecklistItemList: List<ActivationChecklistTier2>
    /**
     * Position of the tier that selectItem last expanded, null until the first expansion; used to
     * collapse that tier before another one opens.
     */
    private var selectedIndex: Int? = null
    /**
     * -1 means no current tier; it is set to a task's tierId in selectTask and cleared by onStart
     * and by a confirmation message.
     */
    private var selectedTierIndex = -1

    fun attach(
        display: ActivationChecklistDisplay,
        router: ActivationChecklistRouter
    ) {
        this.display = display
        this.router = router
    }

    /**
     * Routes the emitted checklist or error to the two callbacks below.
     */
    @field:ManagedSubscription
    private val loadSubscription = SingleSubscriber(
        ::onGetActivationChecklistSuccess,
        ::onGetActivationChecklistFailure
    )

    override fun onStart() {
        // Cleared before reloading, so the next tier in progress is found without a current tier.
        selectedTierIndex = -1
        loadChecklist()
    }

    override fun onResume() {
        loadSubscription.subscribeIfNeeded()
    }

    fun openLink(link: URI) {
        router.navigateToLink(link, navigationComponent, contextExtensionsRouterComponent)
    }

    fun selectTask(activationChecklistTask: ActivationChecklistTier2.ActivationChecklistTask) {
        // Remembered so that, after coming back, the analytics guards can compare the next
        // selection against this tier.
        selectedTierIndex = activationChecklistTask.tierId
        router.navigateToTask(activationChecklistTask)
    }

    fun retry() {
        // The error view is reset before reloading so stale error fields are not left showing
        // during the retry.
        display.showErrorContainer()
        display.showErrorContent()
        display.resetErrorView()
        loadChecklist()
    }

    fun refresh() = loadChecklist()

    fun onItemClicked(position: Int) = selectItem(position)

    fun onMenuItemSelected(itemId: Int) {
        // Only the toolbar home item is handled; other ids are ignored.
        if (itemId == android.R.id.home)
            router.navigateBack()
    }

    fun onNavigateBack() = router.navigateToHome()

    private fun loadChecklist() {
        loadSubscription.subscribe(
            getActivationChecklistUseCase.execute()
                .doOnSubscribe {
                    display.refreshSelection()
                }
                .doAfterTerminate {
                    display.hideLoading()
                }
        )
    }

    private fun updateSelection() {
        // The use case gets the current tiers plus selectedTierIndex and returns a list position,
        // which is then both expanded and tracked.
        val newSelection = getNextTierInProgressUseCase.execute(toTierDtos(activationChecklistItemList), selectedTierIndex)
        selectItem(newSelection)
        trackTierView(newSelection)
    }

    private fun selectItem(index: Int) {
        // A collapsed item collapses the previously expanded one first, so only one tier stays
        // open, and then it expands. An already expanded item just collapses. Example: tier 0
        // open, selectedTierIndex -1, click 1: tier 0 closes, selectedIndex becomes 1, nothing is
        // notified, tier 1 opens. Clicking 1 again closes it.
        if (index != selectedTierIndex) {
            val item = activationChecklistItemList[index]
            if (!item.isTierExpanded) {
                selectedIndex?.let {
                    activationChecklistItemList[it].isTierExpanded = false
                }
                selectedIndex = index
                if (selectedTierIndex != -1) {
                    display.notifyItemChanged(selectedTierIndex)
                }
            }
            item.isTierExpanded = !item.isTierExpanded
        }
        // The whole list is redrawn even when the index matches selectedTierIndex and nothing
        // toggled.
        display.showChecklist(this.activationChecklistItemList)
    }

    private fun onGetActivationChecklistSuccess(activationChecklist: ActivationChecklist) {
        // The model list is replaced on every successful load.
        activationChecklistItemList = toTierModels(activationChecklist.tiers)
        // The completion event is tracked before the reset because its guard compares against the
        // current selectedTierIndex; the reset then lets trackTierView fire for the new selection.
        activationChecklist.confirmationMessage?.let { confirmationMessage ->
            trackTierCompleteView()
            selectedTierIndex = -1
            display.showMessage(confirmationMessage.title, confirmationMessage.message)
        }
        updateSelection()
    }

    private fun trackTierView(tier: Int) {
        // The event is skipped when the tier is unchanged, e.g. returning from a task in tier 2
        // while tier 2 is still in progress.
        if (tier != selectedTierIndex) {
            val eventData = activationChecklistItemList[tier].tierCode
            publishAnalyticsUseCase.publish(
                ActivationChecklistAnalyticsEvents.buildActivationChecklistActiveTierPageAnalyticsEvent(eventData)
            )
        }
    }

    private fun trackTierCompleteView() {
        // Same guard as trackTierView, applied to the last completed tier.
        val tier = getLastTierCompletedIndexUseCase.execute(toTierDtos(activationChecklistItemList))
        if (tier != selectedTierIndex) {
            val eventData = activationChecklistItemList[tier].tierCode
            publishAnalyticsUseCase.publish(
                ActivationChecklistAnalyticsEvents.buildActivationChecklistActiveTierCompletePageAnalyticsEvent(eventData)
            )
        }
    }

    private fun onGetActivationChecklistFailure(e: Throwable) {
        // XmlFailure shows the network page. UnavailableError and TimeoutError show a full error
        // with their own title and message plus a resolved button label and link. Anything else
        // shows the generic page.
        when (e) {
            is XmlFailure -> showNetworkError()
            is UnavailableError -> {
                showFullError(
                    e.title, e.message,
                    stringResolverComponent.getFormattedString(StringResources.open_deposit_account),
                    URI("example-app://openDepositAccount?category=everyday")
                )
            }
            is TimeoutError -> {
                showFullError(
                    e.title, e.message,
                    stringResolverComponent.getFormattedString(StringResources.internet_banking_logon),
                    URI("https://internetbanking.bank.example/Logon/Classic")
                )
            }
            else -> showGenericError()
        }
    }

    private fun showFullError(title: String?, message: String?, buttonText: String, link: URI) {
        // Reset comes first so every field is filled fresh before the content and container are
        // shown.
        display.resetErrorView()
        display.setErrorLink(link)
        display.setErrorTitle(title)
        display.setErrorMessage(message)
        display.setErrorButtonText(buttonText)
        display.showErrorContent()
        display.showErrorContainer()
    }

    /**
     * Unlike the network error, this shows the error content rather than the container.
     */
    private fun showGenericError() {
        display.showErrorContent()
        display.hideEmptyState()
        display.showGenericErrorPage()
    }

    private fun showNetworkError() {
        display.showErrorContainer()
        display.hideEmptyState()
        display.showNetworkErrorPage()
    }

    private companion object
}
