/*
 * Holds whether the rewards banner should be visible as a StateFlow. The value is read from the
 * visibility use case at construction, read again whenever onReleaseHook runs, and read again
 * after a dismiss.
 */
package au.com.mivozo.marketplace.base.presentation.commonui.viewmodel

import androidx.lifecycle.viewModelScope
import au.com.mivozo.marketplace.common.application.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.insurance.RewardsBannerDismissUseCase
import app.insurance.RewardsBannerVisibilityUseCase

class BannerViewModel(
    shouldShowMySelviTecBannerUseCase: RewardsBannerVisibilityUseCase,
    dismissMySelviTecBannerUseCase: RewardsBannerDismissUseCase
) :
    BaseViewModel() {

    override fun onReleaseHook() {
        // Re-evaluate whether the banner should be displayed.
        bannerVisibleState.value = showRewardsBannerUseCase.shouldShowRewardsBanner()
    }

    val bannerVisible: StateFlow<Boolean>
        get() = bannerVisibleState

    /**
     * Seeded from the constructor parameter rather than showRewardsBannerUseCase, because that
     * property is declared below and not yet assigned when this initializer runs.
     */
    private val bannerVisibleState: MutableStateFlow<Boolean> =
        MutableStateFlow(shouldShowMySelviTecBannerUseCase.shouldShowRewardsBanner())

    private val showRewardsBannerUseCase: RewardsBannerVisibilityUseCase =
        shouldShowMySelviTecBannerUseCase

    private val dismissBannerUseCase: RewardsBannerDismissUseCase =
        dismissMySelviTecBannerUseCase

    fun onCloseBannerClicked() {
        // Set Banner to dismissed then re-evaluate visibility to set UI banner state
        viewModelScope.launch {
            // The dismiss runs before the re-read in the same coroutine, so the emitted value
            // reflects the dismissal; viewModelScope cancels this work if the view model is
            // cleared.
            dismissBannerUseCase.dismissRewardsBanner()
            bannerVisibleState.value = showRewardsBannerUseCase.shouldShowRewardsBanner()
        }
    }
}
