/*
 * Decides what the rewards visitor screen shows, or where it navigates, from guest status,
 * resource feature flags and the feature restrictions merged for "Rewards". Screen states go to
 * viewState and step-up navigation goes to stepUpState, so the view must observe both streams.
 * onRewardsRequested is the central entry point: refresh reruns it, and handleResultCode and
 * clearNavigation set Refresh. The exit hook switches the MeltaTec context to the rewards
 * analytics screen.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.viewmodel

import androidx.lifecycle.LiveData
import analytics.screens.AnalyticsScreen
import app.auth8.GetAllFeatureRestrictionsUseCase
import app.auth8.GuestStatusChecker
import au.com.mivozo.marketplace.base.application.AuthorisationRedirectResolver
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import meltatec.MeltaTecContextChanger
import app.livedata.SingleEventLiveData
import app.livedata.asLiveData
import app.account.state.ContextInitializer
import app.res.MeltaTecResources
import chat.navigation.ChatNavigator

class RewardsVisitorViewModel(
    private val isUserGuestOrHardLoggedOutUseCase: GuestStatusChecker,
    private val getMissingAuthorisationActionsUseCase: GetAllFeatureRestrictionsUseCase,
    private val resourceResolverComponent: ResourceHelper,
    private val configuration: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val contextExtensionsRouterComponent: ChatNavigator,
    private val navigationComponent: ContextInitializer
) : BaseViewModel() {

    sealed class UiState {
        object Idle : UiState()
        object Refresh : UiState()
        object ShowLoading : UiState()
        object ShowError : UiState()
        object ShowRewardsUnavailable : UiState()
        object ShowEmptyRewards : UiState()

        /**
         * Carries the activity class chosen for the missing actions, so the view can start it.
         */
        data class NavigateToStepUp(val stepUpScreen: Class<*>) : UiState()

        data class NavigateToProductCatalogue(val navigationComponent: ContextInitializer) : UiState()

        data class ShowGuestRestrictionDialog(
            val contextExtensionsRouterComponent: ChatNavigator
        ) : UiState()
    }

    private companion object

    /**
     * The private holder; viewState is its read-only form obtained through asLiveData.
     */
    private val mutableViewState = SingleEventLiveData<UiState>()
    val viewState: LiveData<UiState> = mutableViewState.asLiveData()

    private val mutableStepUpState = SingleEventLiveData<UiState.NavigateToStepUp>()
    val stepUpState: LiveData<UiState.NavigateToStepUp> = mutableStepUpState.asLiveData()

    /**
     * emptyState is shown when restrictions come back but none are missing; the caller picks it
     * from the feature flag.
     */
    private fun handleAuthorisationActions(emptyState: UiState) {
        // Restrictions are looked up by the literal key "Rewards" with a null second argument. A
        // null result takes the run branch below and shows ShowEmptyRewards regardless of
        // emptyState.
        getMissingAuthorisationActionsUseCase.getMergedFeatureRestrictions("Rewards", null)?.let { missingActions ->
            if (missingActions.isNotEmpty()) {
                // Any missing action routes to step-up on the separate stream, with the activity
                // class resolved from the whole list.
                mutableStepUpState.value = UiState.NavigateToStepUp(
                    AuthorisationRedirectResolver.resolveAuthorisationActivity(missingActions)
                )
            } else {
                mutableViewState.value = emptyState
            }
        } ?: run { mutableViewState.value = UiState.ShowEmptyRewards }
    }

    override fun onReleaseHook() {
        // Idle is emitted only when newRewardsScreenFlag is on; otherwise the hook sets nothing.
        if (configuration.newRewardsScreenFlag) mutableViewState.value = UiState.Idle
    }

    fun onRewardsRequested() {
        // The guest check comes first, so a guest with REWARDS_FEATURE true still gets the
        // restriction dialog and no restrictions lookup happens.
        when {
            isUserGuestOrHardLoggedOutUseCase.isGuestOrLoggedOut() -> mutableViewState.value =
                UiState.ShowGuestRestrictionDialog(contextExtensionsRouterComponent)
            // With REWARDS_FEATURE true and no missing actions, the result is
            // ShowRewardsUnavailable. With it false, the same case gives ShowLoading.
            resourceResolverComponent.getBoolean(MeltaTecResources.REWARDS_FEATURE) ->
                handleAuthorisationActions(UiState.ShowRewardsUnavailable)
            else -> handleAuthorisationActions(UiState.ShowLoading)
        }
    }

    fun onProductCatalogueRequested() {
        // CATALOGUE_FEATURE true yields ShowError. False navigates, passing the injected
        // ContextInitializer in the state.
        if (resourceResolverComponent.getBoolean(MeltaTecResources.CATALOGUE_FEATURE)) {
            mutableViewState.value = UiState.ShowError
        } else {
            mutableViewState.value = UiState.NavigateToProductCatalogue(
                navigationComponent
            )
        }
    }

    fun refresh() {
        // Runs the full request first, so any state it set on viewState is followed straight away
        // by Refresh. A step-up emission goes to the other stream and is not overwritten.
        onRewardsRequested()
        mutableViewState.value = UiState.Refresh
    }

    /**
     * Switches the MeltaTec context to the rewards screen whenever the exit hook runs.
     */
    override fun onExitHook() {
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_REWARDS)
    }

    fun handleResultCode(resultCode: Int) {
        // Result codes after which the screen is refreshed
        when (resultCode) {
            // Only these four codes trigger Refresh; every other code is ignored.
            101, 102, 103, 104 -> mutableViewState.value = UiState.Refresh
        }
    }

    fun clearNavigation() {
        // Sets the same Refresh state used after those result codes.
        mutableViewState.value = UiState.Refresh
    }
}
