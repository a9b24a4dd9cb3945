/*
 * Runs a screen that loads linked accounts with carbon insights and lets the user switch the
 * insights preference on or off for each account. Loading goes from loadInsights through the
 * products provider and mapLinkedAccountWithInsights into loadSubscription. That subscription's
 * success and failure handlers write carbonInsightsState and accountsState. Toggling goes from
 * toggleAccountPreference through SessionRepository.updateProfile into toggleSubscription. On
 * completion, applyAccountToggle runs; on failure, the error handler republishes the cached
 * account list. Each writable SingleEventLiveData is private and reaches observers only through
 * the read-only view built in init.
 */
package au.com.mivozo.marketplace.base.presentation.banking.carbonemission.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import app.account.GetCachedUsername
import annotations.ObservedAnnotation
import app.beldebex.BeldeBexProductsProvider
import app.carbon.mapping.toCarbonEmissionAccount
import app.error.ConnectionError
import app.error.PaymentFailure
import app.error.XmlFailure
import app.lifecycle.CompletableSubscriber
import app.lifecycle.SingleSubscriber
import app.linkedaccount.mapping.formatListItem
import app.linkedaccount.mapping.mapLinkedAccountWithInsights
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.res.StringResources
import app.ui.result.UiResult
import analytics.screens.AnalyticsScreen
import au.com.mivozo.marketplace.base.domain.analytics.CarbonEmissionEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import banking.carbon.insights.BankWealthInsightsItem as BeldeBexProductLinkedAccountAndCarbonInsightsInformationItem
import banking.carbon.insights.BankingLinkedAccountComponentItem
import banking.carbon.insights.CarbonEmissionAccountItem
import au.com.mivozo.marketplace.common.application.BaseViewModel
import meltatec.MeltaTecContextChanger
import chat.navigation.SessionRepository

/**
 * View model for the carbon insights preferences screen; all collaborators come in through the
 * constructor and are stored in init.
 */
@StabilityInferred(parameters = 0)
class CarbonEmissionViewModel(
  meltaTecChangeContextUseCase: MeltaTecContextChanger,
  getBeldeBexProductsLinkedAccountAndCarbonInsightsInformationUseCase: BeldeBexProductsProvider,
  getCachedUserIdUseCase: GetCachedUsername,
  publishAnalyticsUseCase: PublishAnalyticsUseCase,
  usecaseRouterComponent: SessionRepository
): BaseViewModel() {
    private val meltaTecUseCase: MeltaTecContextChanger
    private val beldeBexProductsUseCase: BeldeBexProductsProvider
    /**
     * Holds the account list from the last successful load and starts empty. The toggle error path
     * republishes it so the screen can redraw the accounts as they were.
     */
    private var carbonEmissionAccountItems: List<CarbonEmissionAccountItem>

    private val cachedUserIdUseCase: GetCachedUsername
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase

    private val usecaseRouter: SessionRepository
    /**
     * Each private SingleEventLiveData below is paired with a LiveData view from asLiveData, and
     * only that view is exposed through the public getters.
     */
    private val navigationEvents: SingleEventLiveData<NavigationEvent>
    private val navigationEventsLiveData: LiveData<NavigationEvent>
    private val carbonInsightsState: SingleEventLiveData<UiResult<BankingLinkedAccountComponentItem>>
    private val carbonInsightsStateLiveData: LiveData<UiResult<BankingLinkedAccountComponentItem>>
    private val accountsState: SingleEventLiveData<UiResult<List<CarbonEmissionAccountItem>>>
    private val accountsStateLiveData: LiveData<UiResult<List<CarbonEmissionAccountItem>>>
    private val screenState: SingleEventLiveData<ScreenState>
    private val screenStateLiveData: LiveData<ScreenState>
    private val toggleState: SingleEventLiveData<UiResult<*>>

    private val toggleStateLiveData: LiveData<UiResult<*>>

    /**
     * Bound in init to the insights success and failure handlers, so every result of loadInsights
     * goes through those two methods.
     */
    @ObservedAnnotation private val loadSubscription: SingleSubscriber<BeldeBexProductLinkedAccountAndCarbonInsightsInformationItem>
    @ObservedAnnotation private val toggleSubscription: CompletableSubscriber

    /**
     * Maps a load error to the insights UiResult. XmlFailure becomes a no-network result, and
     * ConnectionError becomes a rate-limit result whose retry reloads and whose dismiss navigates
     * back. Any other error becomes a generic error.
     */
    private fun onBeldeBexProductsLinkedAccountAndCarbonInsightsInformationFailure(e: Throwable) {
        when (e) {
            // Payment failures leave the insights state unchanged
            is PaymentFailure -> return
            is XmlFailure -> carbonInsightsState.value = UiResult.NoNetworkError()
            is ConnectionError -> carbonInsightsState.value = UiResult.RateLimitError(
                    onRetryAction = ::onTryAgainClicked,
                    onDismissAction = ::navigateBack
            )
            else -> carbonInsightsState.value = UiResult.GenericError()
        }
    }
    /**
     * Caches the carbon items before publishing them, so a later failed toggle can restore this
     * same list.
     */
    private fun onBeldeBexProductsLinkedAccountAndCarbonInsightsInformationSuccess(insightsItem: BeldeBexProductLinkedAccountAndCarbonInsightsInformationItem) {
        carbonEmissionAccountItems = insightsItem.carbonItems
        carbonInsightsState.value = UiResult.Success(insightsItem.bankingItem)
        accountsState.value = UiResult.Success(insightsItem.carbonItems)
    }

    /**
     * Chooses the overlay error for XmlFailure and the plain error otherwise. It then republishes
     * the cached accounts, because applyAccountToggle never ran and the items still hold their old
     * preference.
     */
    private fun onUpdateAccountsPreferenceError(e: Throwable) {
        when(e) {
            is XmlFailure -> toggleState.value = UiResult.OverlayErrorResult()
            else -> toggleState.value = UiResult.ErrorResult()
        }

        accountsState.value = UiResult.Success(carbonEmissionAccountItems)
    }

    /**
     * Each call starts a new request through loadSubscription. The insights state is set to Hidden
     * on subscribe and to Loading on termination, and the mapped item goes to the success handler.
     */
    private fun loadInsights() {
        loadSubscription.subscribe(beldeBexProductsUseCase.loadBeldeBexProducts()
                .map { mapLinkedAccountWithInsights(it) }
                .doOnSubscribe { carbonInsightsState.value = UiResult.Hidden }
                .doOnTerminate { resetInsightsState() })
    }

    private fun resetInsightsState() {
        carbonInsightsState.value = UiResult.Loading
    }

    /**
     * The toggleState parameter here is the new preference value and shadows the field of the same
     * name. The screen goes Idle, the item is changed in place, and an on or off analytics event
     * is sent with the account name.
     */
    private fun applyAccountToggle(carbonEmissionAccountItem: CarbonEmissionAccountItem, toggleState: Boolean) {
        screenState.value = ScreenState.Idle
        carbonEmissionAccountItem.isCarbonInsightsPreference = toggleState
        publishAnalyticsUseCase.publish(
            if (toggleState) {
                CarbonEmissionEvents.buildAccountPreferencesToggleOnAnalyticsEvent(
                    carbonEmissionAccountItem.name
                )
            } else {
                CarbonEmissionEvents.buildAccountPreferencesToggleOffAnalyticsEvent(
                    carbonEmissionAccountItem.name
                )
            }
        )
    }

    private fun resetToggleState() {
        toggleState.value = UiResult.Loading
    }

    /**
     * Marks the whole screen as Loading, then repeats the insights request; it also serves as the
     * retry action of the rate-limit error.
     */
    fun onTryAgainClicked() {
        screenState.value = ScreenState.Loading
        loadInsights()
    }

    /**
     * Switches the analytics context to the carbon insights preferences screen and asks
     * loadSubscription to subscribe if needed.
     */
    override fun onExitHook() {
        super.onExitHook()
        meltaTecUseCase.changeContext(AnalyticsScreen.APP_CARBON_INSIGHTS_PREFERENCES)
        loadSubscription.subscribeIfNeeded()
    }

    /**
     * Starts the insights load and records the screen view event.
     */
    override fun onReleaseHook() { loadInsights(); publishAnalyticsUseCase.publish(CarbonEmissionEvents.CARBON_EMISSION_VIEW) }

    /**
     * Passes the text and both size limits straight to formatListItem.
     */
    fun truncateText(item: String, visibleChars: Int, hiddenChunkSize: Int): String {
        return formatListItem(item, visibleChars, hiddenChunkSize)
    }

    /**
     * The requested value is the inverse of the item's current flag. For example, an item at false
     * sends true to updateProfile. The item itself changes only in doOnComplete, so a failed
     * update leaves it untouched. doFinally resets toggleState after either outcome.
     */
    fun toggleAccountPreference(carbonEmissionAccountItem: CarbonEmissionAccountItem) {
        val isEnabled = !carbonEmissionAccountItem.isCarbonInsightsPreference
        toggleSubscription.subscribe(usecaseRouter.updateProfile(
                toCarbonEmissionAccount(
                        cachedUserIdUseCase.getCachedUsername().orEmpty(),
                        carbonEmissionAccountItem,
                        isEnabled
                ),
                true
            )
            .doOnSubscribe {
                toggleState.value = UiResult.Updating(StringResources.updatingPreferencesMessage)
            }
            .doOnComplete { applyAccountToggle(carbonEmissionAccountItem, isEnabled) }
            .doFinally { resetToggleState() })
    }

    val accountsLiveData: LiveData<UiResult<List<CarbonEmissionAccountItem>>>
    get() = accountsStateLiveData
    val screenStateLiveData_: LiveData<ScreenState>
    get() = screenStateLiveData
    val navigationLiveData: LiveData<NavigationEvent>
    get() = navigationEventsLiveData

    val toggleStateLiveData_: LiveData<UiResult<*>>
        get() = toggleStateLiveData

    private fun navigateBack() {
        navigationEvents.value = NavigationEvent.NavigateBack
    }

    fun onLearnMoreClicked() {
        publishAnalyticsUseCase.publish(CarbonEmissionEvents.CARBON_EMISSION_LEARN_MORE_CLICK_EVENT)
    }

    /**
     * Returns true, and emits NavigateBack, only for android.R.id.home; any other item id returns
     * false and emits nothing.
     */
    fun onHomeOptionSelected(itemId: Int): Boolean {
        return if (itemId == android.R.id.home) {
            navigationEvents.value = NavigationEvent.NavigateBack
            true
        } else false
    }

    val insightsLiveData: LiveData<UiResult<BankingLinkedAccountComponentItem>>
        get() = carbonInsightsStateLiveData

    /**
     * Every field is assigned here. toggleSubscription gets an empty success callback because the
     * work on completion is already done in doOnComplete within toggleAccountPreference.
     */
    init {
    carbonEmissionAccountItems = emptyList()
    this.cachedUserIdUseCase = getCachedUserIdUseCase
    this.publishAnalyticsUseCase = publishAnalyticsUseCase
    meltaTecUseCase = meltaTecChangeContextUseCase
    beldeBexProductsUseCase = getBeldeBexProductsLinkedAccountAndCarbonInsightsInformationUseCase
        usecaseRouter = usecaseRouterComponent
    navigationEvents = SingleEventLiveData()
    navigationEventsLiveData = navigationEvents.asLiveData()
    carbonInsightsState = SingleEventLiveData()
    carbonInsightsStateLiveData = carbonInsightsState.asLiveData()
    accountsState = SingleEventLiveData()
    accountsStateLiveData = accountsState.asLiveData()
    screenState = SingleEventLiveData()
    screenStateLiveData = screenState.asLiveData()
    toggleState = SingleEventLiveData()
    toggleStateLiveData = toggleState.asLiveData()
    loadSubscription = SingleSubscriber(onSuccess = ::onBeldeBexProductsLinkedAccountAndCarbonInsightsInformationSuccess, onError = ::onBeldeBexProductsLinkedAccountAndCarbonInsightsInformationFailure)
    toggleSubscription = CompletableSubscriber({  }, ::onUpdateAccountsPreferenceError) }

    /**
     * One-shot navigation signals sent through navigationEvents; NavigateBack is the only one.
     */
    @StabilityInferred(parameters = 0) sealed class NavigationEvent {

        @StabilityInferred(parameters = 0) object NavigateBack: NavigationEvent()
    }

    /**
     * Whole-screen state: Loading while a retry runs, and Idle once a toggle completes.
     */
    @StabilityInferred(parameters = 0) sealed class ScreenState {
        @StabilityInferred(parameters = 0) object Loading: au.com.mivozo.marketplace.base.presentation.banking.carbonemission.viewmodel.CarbonEmissionViewModel.ScreenState()
        @StabilityInferred(parameters = 0) object Idle: au.com.mivozo.marketplace.base.presentation.banking.carbonemission.viewmodel.CarbonEmissionViewModel.ScreenState()
    }
}
