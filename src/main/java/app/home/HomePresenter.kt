/*
 * Drives the home screen for a view, router and scheduler handed in through attach. It picks the
 * layout from configuration flags, steps through the what's-new cards, shows active outage
 * warnings one at a time with an "n of m" label, and turns an incoming QuickAction into
 * navigation. Outage warnings are fetched lazily on first use and shrink as the user dismisses
 * them, while the total in the label stays at the count first read. Deep links that need data look
 * it up in the session repository. When that data is missing, or no action arrives, the presenter
 * queues a TargetWorker job and opens home.
 */
package app.home

import androidx.work.OneTimeWorkRequest
import analytics.screens.AnalyticsScreen
import app.account.state.ContextInitializer
import annotations.ObservedAnnotation
import app.auth8.IsFingerprintAndPinOnboardingDismissedUseCase
import app.auth8.IsFingerprintAvailableUseCase
import app.auth8.NavigationFromElvaVoResetter
import app.config.features.DismissOutageWarningUseCase
import app.config.features.GetOutageWarningsUseCase
import app.config2.OutageWarning
import app.datetime.toUri
import app.destinations.RewardsDestinations
import app.firebase.TokenRegistrar
import app.lifecycle.CompletableSubscriber
import logging.Logger
import deeplink.QuickAction
import app.res.AppLayouts
import app.res.BooleanResources
import app.res.ResourceIds
import app.res.StringResources
import app.rewards.buildPageUrl
import au.com.mivozo.marketplace.base.data.target.TargetWorker
import au.com.mivozo.marketplace.base.domain.analytics.HomeAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.LifecycleListener
import au.com.mivozo.marketplace.common.application.ResourceHelper
import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination
import meltatec.MeltaTecContextChanger
import meltatec.MeltaTecSessionRestarter
import chat.navigation.ChatNavigator
import chat.navigation.SessionRepository
import onboarding3.FeaturePromotionSaver
import onboarding3.FeaturePromotionUseCase
import rewards.items.RewardsPageType
import whatsnew.WhatsNewItem
import java.net.URI

/**
 * Implements LifecycleListener so the host's onStart and onResume calls drive outage display and
 * push re-registration.
 */
class HomePresenter(
    private val isFingerprintAvailableUseCase: IsFingerprintAvailableUseCase,
    private val isFingerprintPinOnboardingDismissedUseCase: IsFingerprintAndPinOnboardingDismissedUseCase,
    private val getOutageWarningListUseCase: GetOutageWarningsUseCase,
    private val dismissOutageWarningUseCase: DismissOutageWarningUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val enablePushNotificationsUseCase: TokenRegistrar,
    private val resetNavigationFromElvaVoUseCase: NavigationFromElvaVoResetter,
    private val meltaTecRestartWithNewCustomerSessionIdUseCase: MeltaTecSessionRestarter,
    private val configuration: AppConfig,
    private val resourceResolverComponent: ResourceHelper,
    private val isNewFeaturePromotionRequiredUseCase: FeaturePromotionUseCase,
    private val setNewFeaturePromotedUseCase: FeaturePromotionSaver,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val navigationComponent: ContextInitializer,
    private val contextExtensionsRouterComponent: ChatNavigator,
    private val usecaseRouterComponent: SessionRepository
) : LifecycleListener {

    private companion object

    /**
     * Set by attach; any method that touches display, router or work throws
     * UninitializedPropertyAccessException if attach has not run.
     */
    private lateinit var display: Display

    private lateinit var router: Router

    private lateinit var work: WorkScheduler

    /**
     * Index of the what's-new card on screen; selectCard writes it before displayNextButton reads
     * it.
     */
    private var selectedIndex: Int = 0

    // Set once the rewards destination has been resolved for a quick action
    private var rewardsTitleShown: Boolean = false

    @field:ObservedAnnotation
    private val subscriptions = CompletableSubscriber({}, {})

    /**
     * Loaded from the use case on first access, usually by the first showOutage from onStart, and
     * copied into a mutable list so dismissals can drop entries locally; the head of the list is
     * the warning on screen.
     */
    private val outages: MutableList<OutageWarning> by lazy {
        this.getOutageWarningListUseCase.getActiveOutageWarnings().toMutableList()
    }

    /**
     * Fixed at the size first read, so it keeps the starting total while outages shrinks.
     */
    private val outageCount: Int by lazy {
        this.outages.size
    }

    /**
     * Holds a single card, so the slide show has one page and displayNextButton hides both arrows.
     */
    val cards: List<WhatsNewItem> = listOf(
        WhatsNewItem(
            ResourceIds.whatsNewImage,
            StringResources.whatsNewTitle,
            StringResources.whatsNewDescription,
            StringResources.whatsNewButton
        )
    )

    /**
     * The arrows show only on a page that is neither the last nor the only one. With three cards,
     * index 0 shows them and index 2 hides them; with the single card here, both checks are true
     * at index 0.
     */
    private fun displayNextButton() {
        val numPages: Int = this.cards.size
        val isLastPage: Boolean = this.selectedIndex + 1 == numPages
        val isSinglePageSlideShow: Boolean = numPages == 1

        if (isLastPage || isSinglePageSlideShow) {
            this.display.hideNextButton()
            this.display.hidePreviousButton()
        } else {
            this.display.showNextButton()
            this.display.showPreviousButton()
        }
    }

    /**
     * Position label for the outage on screen, or null when the starting total is under two. With
     * 3 outages at first, lastIndex is 2, giving "1 of 3"; after one dismissal lastIndex is 1,
     * giving "2 of 3"; after two, "3 of 3".
     */
    private val outageCountLabel: String?
        get() {
            if (this.outageCount >= 2) {
                return String.format("%d of %d", this.outageCount - this.outages.lastIndex, this.outageCount)
            } else {
                return null
            }
        }

    /**
     * Chooses the rewards destination by the new-rewards flag and, as a side effect of each read,
     * sets rewardsTitleShown.
     */
    private val rewardsTitleRes: Int
        get() {
            val rewardsTitleRes: Int = if (!this.configuration.newRewardsScreenFlag) RewardsDestinations.legacyRewards() else RewardsDestinations.newRewards()
            this.rewardsTitleShown = true
            return rewardsTitleRes
        }

    /**
     * Branch order decides ties: IPR with new rewards wins first, then IPR alone beats
     * banking-only, so IPR plus banking-only gives the IPR layout. New rewards applies only when
     * neither IPR nor banking-only is set.
     */
    val homeVariant: Int
        get() {
            return when {
                this.configuration.iprFlag && this.configuration.newRewardsScreenFlag -> AppLayouts.iprWithNewRewards
                this.configuration.iprFlag -> AppLayouts.ipr
                this.configuration.bankingOnlyContextFlag -> AppLayouts.bankingOnly
                this.configuration.newRewardsScreenFlag -> AppLayouts.newRewards
                else -> AppLayouts.standard
            }
        }

    /**
     * Notifies the card that it has been shown, then asks the view to draw the card content; with
     * no cards nothing happens.
     */
    private fun show(cardIndex: Int) {
        if (!this.cards.isEmpty()) {
            this.cards[cardIndex].onShown()
            this.display.showCardContent()
        }
    }

    /**
     * Shows the head of the list with its label and records an outage-dialog analytics event; with
     * no outages left it does nothing, which ends the dismiss chain.
     */
    private fun showOutage() {
        if (!this.outages.isEmpty()) {
            this.display.showOutageWarning(this.outages.first(), this.outageCountLabel)
            this.publishAnalyticsUseCase.publish(HomeAnalyticsEvents.OUTAGE_DIALOG)
        }
    }

    /**
     * Returns the weather alert link so deepLink can tell a handled alert from a missing one. When
     * a link exists, home opens first, then the link opens in the app or outside it as the view
     * decides; with no link, nothing is opened here and null is returned.
     */
    private fun openWeatherAlert(): URI? {
        val weatherAlertUri: URI? = this.usecaseRouterComponent.getWeatherAlertDeepLinkUri()
        if (weatherAlertUri != null) {
            this.router.openHome()
            if (this.display.shouldOpenInApp()) {
                this.router.openInAppUri(weatherAlertUri)
            } else {
                this.router.openUri(weatherAlertUri)
            }
        }
        return weatherAlertUri
    }

    private fun register() {
        // The registration is collected in subscriptions, which onResume subscribes again if a
        // pause disposed it.
        if (this.configuration.btpPushNotificationRegFlag) {
            this.subscriptions.subscribe(this.enablePushNotificationsUseCase.setupAndRegister())
        }
    }

    /**
     * Home opens in every case. If onboarding was not dismissed, fingerprint setup follows when a
     * fingerprint is available, and login follows when it is not; once onboarding is dismissed,
     * only home is shown.
     */
    private fun navigateInitialLogin() {
        this.router.openHome()
        if (this.isFingerprintAvailableUseCase.isFingerprintAvailable() && !this.isFingerprintPinOnboardingDismissedUseCase.isFingerprintAndPinOnboardingDismissed()) {
            this.router.openFingerprintSetup()
        } else if (!this.isFingerprintAvailableUseCase.isFingerprintAvailable() && !this.isFingerprintPinOnboardingDismissedUseCase.isFingerprintAndPinOnboardingDismissed()) {
            this.router.openLogin()
        }
    }

    /**
     * Builds a one-time WorkManager request for TargetWorker and passes it to the scheduler from
     * attach; the log lines bracket the enqueue call.
     */
    private fun queueTargetWork() {
        val workRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(TargetWorker::class.java).build()
        Logger.log("TargetWorker: start queue")
        this.work.enqueueWork(workRequest)
        Logger.log("TargetWorker: end queue")
    }

    /**
     * Opens the claim only when the repository has a number. It returns that number, or null, so
     * deepLink falls back to queuing work and opening home when there is none.
     */
    private fun openClaimDetails(): String? {
        val claimNumber: String? = this.usecaseRouterComponent.getClaimNumber()
        if (claimNumber != null) {
            this.router.openClaimDetails(claimNumber)
        }
        return claimNumber
    }

    /**
     * The boolean resource picks the route: when it is enabled the router opens claims directly,
     * otherwise it opens home and then the claims list.
     */
    private fun openClaims() {
        val show: Boolean = this.resourceResolverComponent.getBoolean(BooleanResources.claimsDeepLinkEnabled)
        if (show) {
            this.router.openClaims()
        } else {
            this.router.openHome()
            this.router.openClaimsList()
        }
    }

    private fun openNotificationDetails() {
        this.router.openHome()
        this.router.openNotificationDetails(this.navigationComponent)
    }

    /**
     * Must be called before onStart or any other method that uses the view, router or scheduler.
     */
    fun attach(display: Display, router: Router, work: WorkScheduler) {
        this.display = display
        this.router = router
        this.work = work
    }

    /**
     * The index is stored first because displayNextButton reads it to decide the arrows.
     */
    fun selectCard(index: Int) {
        this.selectedIndex = index
        this.displayNextButton()
        this.show(index)
    }

    /**
     * Runs only when the promotion use case reports true. It then swaps the entry point for the
     * dialog, shows card 0, switches the analytics context to the what's-new view and publishes
     * the event.
     */
    fun showWhatsNew() {
        if (this.isNewFeaturePromotionRequiredUseCase.isFeaturePromoted()) {
            this.display.hideWhatsNew()
            this.display.showWhatsNewDialog()
            this.selectCard(0)
            this.meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_WHATS_NEW_VIEW)
            this.publishAnalyticsUseCase.publish(HomeAnalyticsEvents.WHATS_NEW_EVENT)
        }
    }

    /**
     * Hides the outage card and the progress indicator, then records that the promotion was seen.
     */
    fun completeWhatsNew() {
        this.display.hideOutageCard()
        this.display.hideProgress()
        this.setNewFeaturePromotedUseCase.setPromotedVersion()
    }

    /**
     * Records the dismissal through the use case before removing the warning from this screen's
     * list.
     */
    fun dismissOutage(outageId: String) {
        this.dismissOutageWarningUseCase.dismissOutageWarning(outageId)
        this.dismissOutage()
    }

    /**
     * Removes the card, drops the head warning and shows the next one; the next label reads one
     * higher because the total stays fixed.
     */
    fun dismissOutage() {
        this.display.removeCurrentCard()
        // The card on screen is the first outage, so that one is dropped
        this.outages.removeAt(0)
        this.showOutage()
    }

    /**
     * Each Unit-returning branch yields Unit, which is returned at once. Only the weather alert
     * and claim details branches can yield null, when the session repository has no link or
     * number. That case, or a null quickAction, falls through to queuing TargetWorker and opening
     * home, and Unit is returned. For example, DEEP_LINK_CLAIM_DETAILS with no claim number opens
     * nothing in its branch and ends on home.
     */
    fun deepLink(quickAction: QuickAction?): Any {
        if (quickAction != null) {
            val result: Any? = when (quickAction) {
                QuickAction.PIN_SET, QuickAction.PIN_ACTIVATED -> this.display.showPinActivated()
                QuickAction.FINGERPRINT_ACTIVATED -> this.display.showFingerprintActivated()
                QuickAction.INITIAL_LOGIN -> this.navigateInitialLogin()
                QuickAction.DEEP_LINK_NOTIFICATION_DETAILS -> this.openNotificationDetails()
                QuickAction.DEEP_LINK_WEATHER_ALERT -> this.openWeatherAlert()
                // Reading rewardsTitleRes here picks the destination and also sets
                // rewardsTitleShown.
                QuickAction.QUICK_ACTION_REWARD -> this.router.openRewards(this.rewardsTitleRes)
                QuickAction.DEEP_LINK_PROFILE -> this.router.openProfile()
                QuickAction.DEEP_LINK_MARKETPLACE -> this.router.openMarketplace()
                QuickAction.QUICK_ACTION_ACCOUNT_POLICIES -> this.router.openHome()
                QuickAction.QUICK_ACTION_MONEY -> this.router.openMoney()
                QuickAction.DEEP_LINK_CLAIMS -> this.openClaims()
                QuickAction.DEEP_LINK_MOTOR_CONNECT -> this.router.openMotorConnect()
                // Opens the rewards explore page, built from the configured single sign-on base
                // URL.
                QuickAction.DEEP_LINK_MOTOR_CONNECT_WITH_REWARDS -> this.router
                    .openInviaRewards(
                        buildPageUrl(this.configuration.inviaRewardsSingleSignOnBaseUrl, RewardsPageType.EXPLORE)
                    )
                QuickAction.DEEP_LINK_MOTOR_CONNECT_ONBOARDING -> this.router.openMotorConnectOnboarding()
                QuickAction.DEEP_LINK_CLAIM_DETAILS -> this.openClaimDetails()
                QuickAction.DEEP_LINK_MANAGE_INSURANCE -> this.router.openManageInsurance()
                // The generic flag passed to the router is the inverse of asyncChatFlag.
                QuickAction.DEEP_LINK_ASYNC -> this.router.openAsyncChat(this.contextExtensionsRouterComponent, !this.configuration.asyncChatFlag, ChatStartDestination.ASYNC_CHAT)
                QuickAction.DEEP_LINK_NOTIFICATION_PREFERENCE_SETTINGS -> {
                    this.router.openNotificationPreferences("exampleapp://notification-preference-settings".toUri(), this.navigationComponent, this.contextExtensionsRouterComponent)
                    this.publishAnalyticsUseCase.publish(HomeAnalyticsEvents.WHATS_NEW_SET_UP_BUTTON_CLICK_EVENT)
                }
                else -> this.router.openHome()
            }
            if (result != null) {
                return result
            }
        }
        // No action, or a deep link without a target: queue the target work and go home
        this.queueTargetWork()
        this.router.openHome()
        return Unit
    }

    /**
     * Resets navigation from ElvaVo first, then shows the first outage; on the first start this
     * also loads the outage list.
     */
    override fun onStart() {
        this.resetNavigationFromElvaVoUseCase.resetNavigationFromElvaVo()
        this.showOutage()
    }

    override fun onResume() {
        // Takes up again a registration that a pause disposed.
        this.subscriptions.subscribeIfNeeded()
    }

    fun refreshDisplay() {
        this.display.refresh()
    }

    /**
     * Push registration happens only when btpPushNotificationRegFlag is on.
     */
    fun onRegister() {
        this.register()
    }

    /**
     * View side of the presenter; shouldOpenInApp is its only query and decides how weather alert
     * links open.
     */
    interface Display {
        fun showCardContent()
        fun hideNextButton()
        fun showNextButton()
        fun hidePreviousButton()
        fun showPreviousButton()
        fun removeCurrentCard()
        fun hideOutageCard()
        fun hideProgress()
        fun showPinActivated()
        fun showFingerprintActivated()
        fun showOutageWarning(outageWarning: OutageWarning, outageCount: String?)
        fun showWhatsNewDialog()
        fun hideWhatsNew()
        fun shouldOpenInApp(): Boolean
        fun refresh()
    }

    /**
     * Navigation targets reached from deepLink, navigateInitialLogin and the claim and weather
     * helpers.
     */
    interface Router {
        fun openUri(link: URI)
        fun openInAppUri(link: URI)
        fun openHome()
        fun openLogin()
        fun openFingerprintSetup()
        fun openClaimsList()
        fun openNotificationDetails(resourceResolver: ContextInitializer)
        fun openClaims()
        fun openClaimDetails(poiNumber: String)
        fun openRewards(titleRes: Int)
        fun openProfile()
        fun openMotorConnect()
        fun openInviaRewards(rewardUnavailableUrl: URI)
        fun openMotorConnectOnboarding()
        fun openMarketplace()
        fun openAsyncChat(
            resourceResolver: ChatNavigator,
            isGenericAsyncChat: Boolean,
            chatStartDestination: ChatStartDestination
        )
        fun openNotificationPreferences(
            notificationSettingsUri: URI,
            resourceResolver: ContextInitializer,
            resourceResolverComponent: ChatNavigator
        )
        fun openMoney()
        fun openManageInsurance()
    }

    /**
     * Receives the TargetWorker request built in queueTargetWork.
     */
    interface WorkScheduler {
        fun enqueueWork(workRequest: OneTimeWorkRequest)
    }
}
