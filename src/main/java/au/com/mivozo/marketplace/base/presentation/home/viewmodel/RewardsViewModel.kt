/*
 * Runs a rewards screen: on entry or refresh it may first check whether the rewards feature is
 * disabled, then fetches rewards info and targeted rewards, and turns each result or failure into
 * events on four single-event streams plus two plain LiveData values. Control goes
 * loadAppDisabledFeatures, then the disabled-features handlers, then loadRewardsInfo and
 * loadTargetRewards, whose handlers fill notificationsState, targetRewards and isRestricted. The
 * click handlers mostly publish an analytics event and emit a web view navigation built from the
 * configured single sign-on base URL and a page type. The isRestricted value, written only by a
 * rewards-info success, is shared state that decides whether Explore, Show All and featured offers
 * open a page or the restricted dialog.
 */
package au.com.mivozo.marketplace.base.presentation.home.viewmodel

import access.AccessType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import annotations.ObservedAnnotation
import au.com.mivozo.marketplace.base.domain.analytics.RewardsAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.base.domain.target.enumeration.AnalyticsTarget
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.NavigationEvent.HideLoading
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.NavigationEvent.NavigateBack
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.NavigationEvent.NavigateToRewardsWebView
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.NavigationEvent.RefreshContent
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.NavigationEvent.ShowDialog
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.NavigationEvent.ShowGenericError
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.NavigationEvent.ShowLoading
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.NavigationEvent.ShowNetworkError
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.NavigationEvent.ShowRestrictedDialog
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.NavigationEvent.ShowRewardsInfoDialog
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.NotificationsState.NotificationsFailed
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.NotificationsState.SuccessWithNotifications
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.NotificationsState.SuccessWithoutNotifications
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.TargetRewardsState.HideTargetRewards
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.TargetRewardsState.NavigateToMarketingPreferences
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.TargetRewardsState.ShowTargetRewards
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.UiEvent.NavigateToExternalWebpage
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.UiEvent.SessionExpired
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.UiEvent.ShowErrorPage
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.UiEvent.ShowRewardsContent
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel.UiEvent.ShowRewardsUnavailable
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import app.auth8.SoftLogoutUseCase
import app.content.model.Reward
import app.error.NoticeFailure
import app.error.RenewalFailure
import app.error.XmlFailure
import app.config.api.FeatureArea
import app.config.features.GetDisabledFeaturesUseCase
import app.links.AppUrl
import app.livedata.SingleEventLiveData
import app.rewards.buildPageUrl
import app.rewards.toInviaRewardsInfo
import app.rewards.toRewardViews
import app.account.state.ContextInitializer
import rewards.items.RewardsPageType
import rewards.items.RewardItem
import rewards.items.RewardsInfoItem
import rewards.RewardsInfo
import app.rewards4.OnboardedChecker
import app.rewards4.RewardsInfoProvider
import app.lifecycle.SingleSubscriber
import app.target2.GetRewards
import java.net.URI

class RewardsViewModel(
    resourceResolverComponent: ResourceHelper,
    private val isOnboardedToRewardsUseCase: OnboardedChecker,
    private val getRewardsInfoUseCase: RewardsInfoProvider,
    private val getAppDisabledFeaturesUseCase: GetDisabledFeaturesUseCase,
    private val softLogoutUseCase: SoftLogoutUseCase,
    private val getRewardsUseCase: GetRewards,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val configuration: AppConfig,
    private val navigationComponent: ContextInitializer,
) : BaseViewModel() {

    private val resourceResolver = resourceResolverComponent
    /**
     * Written only in onReleaseHook from the onboarding checker and exposed through
     * getIsOnboarded; nothing else in this class reads it.
     */
    private val isOnboarded = MutableLiveData<Boolean>()
    /**
     * Carries loading toggles, dialogs, errors and web view navigation. Both the disabled-features
     * request and the rewards-info request write ShowLoading and HideLoading here, so one stream
     * reflects whichever of them is running.
     */
    private val navigationEvents = SingleEventLiveData<NavigationEvent>()
    /**
     * Both success variants carry the same mapped RewardsInfoItem; they differ only in whether the
     * fetched notifications list was empty.
     */
    private val notificationsState = SingleEventLiveData<NotificationsState<RewardsInfoItem>>()
    private val uiEvents = SingleEventLiveData<UiEvent>()
    /**
     * Holds one of three outcomes for the targeted-rewards section: a list to show, a request to
     * hide it, or navigation to marketing preferences.
     */
    private val targetRewards = SingleEventLiveData<TargetRewardsState>()
    /**
     * Stays null until the first successful rewards-info response; after that it is true only when
     * the access type is RESTRICTED.
     */
    private val isRestricted = MutableLiveData<Boolean>()

    /**
     * Routes results of the disabled-features request to the two handlers defined below.
     */
    @field:ObservedAnnotation
    private val appDisabledFeaturesRequest =
        SingleSubscriber(
            onSuccess = ::onGetAppDisabledFeatureSuccess,
            onError = ::onGetAppDisabledFeatureError,
        )

    @field:ObservedAnnotation
    private val rewardsInfoRequest =
        SingleSubscriber(
            onSuccess = ::onGetRewardsInfoSuccess,
            onError = ::onGetRewardsInfoError,
        )

    /**
     * Failures of the targeted-rewards request are dropped, so targetRewards gets no event and
     * keeps whatever it last held.
     */
    @field:ObservedAnnotation
    private val targetRewardsRequest =
        SingleSubscriber(
            onSuccess = ::onGetTargetRewardsSuccess,
            onError = { /* Ignore errors */ },
        )

    /**
     * Maps failures of the disabled-features check. XmlFailure becomes a network-error navigation
     * event, NoticeFailure logs the generic-error analytics event and shows the error page,
     * RenewalFailure starts a soft logout, and any other throwable marks rewards as unavailable.
     */
    private fun onGetAppDisabledFeatureError(e: Throwable) {
        when (e) {
            is XmlFailure -> navigationEvents.value = ShowNetworkError
            is NoticeFailure -> {
                publishAnalyticsUseCase.publish(RewardsAnalyticsEvents.REWARDS_INFO_GENERIC_ERROR_PAGE_VIEW)
                uiEvents.value = ShowErrorPage
            }
            is RenewalFailure -> subscribeToSoftLogout()
            else -> uiEvents.value = ShowRewardsUnavailable
        }
    }

    /**
     * Only FeatureArea.REWARDS is checked. For example, a list holding REWARDS emits
     * ShowRewardsUnavailable and starts no fetch, while an empty list starts both loads and then
     * emits ShowRewardsContent without waiting for their results.
     */
    private fun onGetAppDisabledFeatureSuccess(disabledFeatures: List<FeatureArea>) {
        if (disabledFeatures.contains(FeatureArea.REWARDS)) {
            uiEvents.value = ShowRewardsUnavailable
        } else {
            loadRewardsInfo()
            loadTargetRewards()
            uiEvents.value = ShowRewardsContent
        }
    }

    /**
     * Only XmlFailure is treated as a network problem; every other error publishes the
     * generic-error analytics event and marks notifications as failed. Targeted rewards are
     * unaffected.
     */
    private fun onGetRewardsInfoError(e: Throwable) {
        when (e) {
            is XmlFailure -> navigationEvents.value = ShowNetworkError
            else -> {
                publishAnalyticsUseCase.publish(RewardsAnalyticsEvents.REWARDS_INFO_GENERIC_ERROR_PAGE_VIEW)
                notificationsState.value = NotificationsFailed
            }
        }
    }

    /**
     * isRestricted is updated before the notifications state, so once observers see the new
     * content the click handlers already gate on the fresh access type. Any access type other than
     * RESTRICTED yields false, which unlocks the gated pages.
     */
    private fun onGetRewardsInfoSuccess(rewardsInfo: RewardsInfo) {
        isRestricted.value = rewardsInfo.accessType == AccessType.RESTRICTED
        // For example, a response with zero notifications yields SuccessWithoutNotifications; one
        // or more yields SuccessWithNotifications, both with the same mapped data.
        notificationsState.value = if (rewardsInfo.notifications.isEmpty()) {
            SuccessWithoutNotifications(
                toInviaRewardsInfo(rewardsInfo, resourceResolver),
            )
        } else {
            SuccessWithNotifications(
                toInviaRewardsInfo(rewardsInfo, resourceResolver),
            )
        }
    }

    private fun onGetTargetRewardsSuccess(rewards: List<Reward>) {
        targetRewards.value = ShowTargetRewards(toRewardViews(rewards))
    }

    /**
     * SessionExpired is emitted only when the logout completes; a failed logout marks rewards as
     * unavailable instead.
     */
    private fun subscribeToSoftLogout() =
        softLogoutUseCase
            .softLogout()
            .doOnComplete {
                emitSessionExpired()
            }.subscribe({}, { uiEvents.value = ShowRewardsUnavailable })

    private fun emitSessionExpired() {
        uiEvents.value = SessionExpired
    }

    /**
     * With the maintenance flag on, the disabled-features check runs first with its own loading
     * events, and its handlers start the two fetches. With it off, both fetches start straight
     * away and no ShowRewardsContent event is emitted on this path.
     */
    private fun loadAppDisabledFeatures() {
        if (configuration.scheduleMaintenanceUpliftFlag) {
            appDisabledFeaturesRequest subscribe
                getAppDisabledFeaturesUseCase
                    .getDisabledFeatures(FeatureArea.REWARDS)
                    .doOnSubscribe { navigationEvents.value = ShowLoading }
                    .doOnTerminate(::hideNavigationLoading)
        } else {
            loadRewardsInfo()
            loadTargetRewards()
        }
    }

    /**
     * Runs whether the disabled-features request succeeds or fails, so its loading indicator is
     * hidden on either outcome.
     */
    private fun hideNavigationLoading() {
        navigationEvents.value = HideLoading
    }

    /**
     * ShowLoading is emitted when the request is subscribed and HideLoading when it terminates, on
     * success or on error.
     */
    private fun loadRewardsInfo() {
        rewardsInfoRequest subscribe
            getRewardsInfoUseCase
                .fetchRewardsInfo()
                .doOnSubscribe {
                    navigationEvents.value = ShowLoading
                }.doOnTerminate(::hideRewardsLoading)
    }

    private fun hideRewardsLoading() {
        navigationEvents.value = HideLoading
    }

    /**
     * The targeted-rewards fetch emits no loading events, so it never affects the loading
     * indicator.
     */
    private fun loadTargetRewards() {
        targetRewardsRequest subscribe getRewardsUseCase.getRewards(AnalyticsTarget.REWARDS_OVERVIEW)
    }

    fun onExploreRewardsClick() {
        publishAnalyticsUseCase.publish(RewardsAnalyticsEvents.buildRewardsButtonEvent("Explore Rewards"))
        // isRestricted stays null until rewards info first loads, and null counts as
        // restricted here, so Explore shows the restricted dialog, as the checks in
        // onShowAllClick and onFeaturedOfferClick do.
        if (false != isRestricted.value) {
            navigationEvents.value = ShowRestrictedDialog
        } else {
            navigationEvents.value =
                NavigateToRewardsWebView(
                    buildPageUrl(
                        configuration.inviaRewardsSingleSignOnBaseUrl,
                        RewardsPageType.EXPLORE
                    )
                )
        }
    }

    /**
     * Not gated by isRestricted, so the FAQ page opens even before rewards info has loaded.
     */
    fun onFaqsClick() {
        publishAnalyticsUseCase.publish(RewardsAnalyticsEvents.buildRewardsButtonEvent("FAQs"))
        navigationEvents.value =
            NavigateToRewardsWebView(
                buildPageUrl(
                    configuration.inviaRewardsSingleSignOnBaseUrl,
                    RewardsPageType.FAQ
                )
            )
    }

    fun onFindOutMoreClick() {
        publishAnalyticsUseCase.publish(RewardsAnalyticsEvents.buildRewardsButtonEvent("Find out more"))
        navigationEvents.value =
            NavigateToRewardsWebView(
                buildPageUrl(
                    configuration.inviaRewardsSingleSignOnBaseUrl,
                    RewardsPageType.HOW_WORKS
                )
            )
    }

    fun showRewardsInfoDialog() {
        publishAnalyticsUseCase.publish(RewardsAnalyticsEvents.REWARDS_INFO_DIALOG_PAGE_VIEW)
        navigationEvents.value = ShowRewardsInfoDialog
    }

    /**
     * Emits ShowDialog and then the FAQ web view event one after the other. Unlike onFaqsClick, it
     * publishes no analytics event.
     */
    fun onShowFaqs() {
        navigationEvents.value = ShowDialog
        navigationEvents.value =
            NavigateToRewardsWebView(
                buildPageUrl(configuration.inviaRewardsSingleSignOnBaseUrl, RewardsPageType.FAQ)
            )
    }

    fun onSeeActivityClick() {
        publishAnalyticsUseCase.publish(RewardsAnalyticsEvents.buildRewardsButtonEvent("See Rewards Activity"))
        navigationEvents.value =
            NavigateToRewardsWebView(
                buildPageUrl(
                    configuration.inviaRewardsSingleSignOnBaseUrl,
                    RewardsPageType.ACTIVITY
                )
            )
    }

    /**
     * Uses false == so only a known unrestricted user gets the page; a null value, before any info
     * has loaded, shows the restricted dialog.
     */
    fun onShowAllClick() {
        publishAnalyticsUseCase.publish(RewardsAnalyticsEvents.buildRewardsButtonEvent("Show All"))
        if (false == isRestricted.value) {
            navigationEvents.value =
                NavigateToRewardsWebView(
                    buildPageUrl(
                        configuration.inviaRewardsSingleSignOnBaseUrl,
                        RewardsPageType.SHOW_ALL
                    )
                )
        } else {
            navigationEvents.value = ShowRestrictedDialog
        }
    }

    /**
     * The analytics label is the item's description, and navigation uses the item's own action URL
     * rather than one built from a page type; it is gated by isRestricted the same way as
     * onShowAllClick.
     */
    fun onFeaturedOfferClick(rewardItem: RewardItem) {
        publishAnalyticsUseCase.publish(
            RewardsAnalyticsEvents.buildFeaturedOffersEvent(rewardItem.description),
        )

        if (false == isRestricted.value) {
            navigationEvents.value = NavigateToRewardsWebView(rewardItem.action.url)
        } else {
            navigationEvents.value = ShowRestrictedDialog
        }
    }

    fun onTermsAndConditionsClick() {
        publishAnalyticsUseCase.publish(RewardsAnalyticsEvents.buildRewardsButtonEvent("Terms & Conditions"))
        navigationEvents.value =
            NavigateToRewardsWebView(
                buildPageUrl(
                    configuration.inviaRewardsSingleSignOnBaseUrl,
                    RewardsPageType.TC
                )
            )
    }

    /**
     * Goes through uiEvents rather than navigationEvents and uses a fixed app URL, so no analytics
     * event or single sign-on page is involved.
     */
    fun onOurBrandsClick() {
        uiEvents.value = NavigateToExternalWebpage(AppUrl.OUR_BRANDS.url)
    }

    /**
     * RefreshContent is emitted before reloading, and the reload takes the same maintenance-flag
     * path as screen entry.
     */
    fun onRefresh() {
        navigationEvents.value = RefreshContent
        loadAppDisabledFeatures()
    }

    fun onContactSupportClick() {
        publishAnalyticsUseCase.publish(
            RewardsAnalyticsEvents.buildRewardsButtonEvent("Contact Rewards Support"),
        )
        navigationEvents.value =
            NavigateToRewardsWebView(
                buildPageUrl(configuration.inviaRewardsSingleSignOnBaseUrl, RewardsPageType.SUPPORT)
            )
    }

    /**
     * Hands the injected ContextInitializer to the observer through the targeted-rewards stream
     * rather than the navigation stream.
     */
    fun onMarketingPreferencesClick() {
        targetRewards.value = NavigateToMarketingPreferences(navigationComponent)
    }

    fun onBack() {
        navigationEvents.value = NavigateBack
    }

    /**
     * Emits ShowGenericError directly; no request is made.
     */
    fun onSignInClick() {
        navigationEvents.value = ShowGenericError
    }

    fun onHideTargetRewards() {
        targetRewards.value = HideTargetRewards
    }

    /**
     * Starts the gated load, then calls subscribeIfNeeded on the disabled-features request, then
     * publishes the home page view event each time this hook runs.
     */
    override fun onExitHook() {
        loadAppDisabledFeatures()
        appDisabledFeaturesRequest.subscribeIfNeeded()
        publishAnalyticsUseCase.publish(RewardsAnalyticsEvents.REWARDS_HOME_PAGE_VIEW)
    }

    /**
     * Reads onboarding status synchronously from the checker and pushes it to isOnboarded.
     */
    override fun onReleaseHook() {
        isOnboarded.value = isOnboardedToRewardsUseCase.isOnboarded()
    }

    /**
     * The getters expose each stream as read-only LiveData, so only this view model can emit on
     * it.
     */
    fun getNavigationEvents(): LiveData<NavigationEvent> = navigationEvents

    fun getUiEvents(): LiveData<UiEvent> = uiEvents

    fun getNotificationsState(): LiveData<NotificationsState<RewardsInfoItem>> = notificationsState

    fun getTargetRewards(): LiveData<TargetRewardsState> = targetRewards

    fun getIsOnboarded(): LiveData<Boolean> = isOnboarded

    fun dismissDialog() {
        navigationEvents.value = ShowDialog
    }

    /**
     * Declared as out T so that NotificationsFailed, typed with Nothing, can be held in the same
     * NotificationsState<RewardsInfoItem> stream as the two success variants.
     */
    sealed class NotificationsState<out T> {
        data class SuccessWithNotifications(val data: RewardsInfoItem) : NotificationsState<RewardsInfoItem>()

        data class SuccessWithoutNotifications(val data: RewardsInfoItem) : NotificationsState<RewardsInfoItem>()

        object NotificationsFailed : NotificationsState<Nothing>()
    }

    /**
     * Events consumed once by the screen's observer, because they are posted to a
     * SingleEventLiveData.
     */
    sealed class NavigationEvent {
        object ShowLoading : NavigationEvent()

        object HideLoading : NavigationEvent()

        object NavigateBack : NavigationEvent()

        object ShowDialog : NavigationEvent()

        /**
         * The URI comes either from buildPageUrl with a page type or, for featured offers,
         * straight from the reward item's action.
         */
        data class NavigateToRewardsWebView(val url: URI) : NavigationEvent()

        object ShowRestrictedDialog : NavigationEvent()

        object RefreshContent : NavigationEvent()

        object ShowNetworkError : NavigationEvent()

        object ShowGenericError : NavigationEvent()

        object ShowRewardsInfoDialog : NavigationEvent()
    }

    /**
     * Screen-level outcomes: content, unavailable, error page, expired session, or an external
     * page opened by its URL string.
     */
    sealed class UiEvent {
        object ShowRewardsContent : UiEvent()

        object ShowRewardsUnavailable : UiEvent()

        object ShowErrorPage : UiEvent()

        object SessionExpired : UiEvent()

        data class NavigateToExternalWebpage(val url: String) : UiEvent()
    }

    /**
     * Only onGetTargetRewardsSuccess, onHideTargetRewards and onMarketingPreferencesClick write
     * these states.
     */
    sealed class TargetRewardsState {
        object HideTargetRewards : TargetRewardsState()

        data class ShowTargetRewards(val targetRewardsList: List<RewardItem>) : TargetRewardsState()

        data class NavigateToMarketingPreferences(val navigationComponent: ContextInitializer) : TargetRewardsState()
    }
}
