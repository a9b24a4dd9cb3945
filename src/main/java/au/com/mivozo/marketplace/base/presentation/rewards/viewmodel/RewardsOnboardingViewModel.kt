/*
 * Drives the rewards onboarding screen through one LiveData of UiState values that the view
 * observes. The release hook decides whether onboarding is shown, and each of the three user
 * actions pushes one final state. Only completeOnboarding records the onboarded mark before
 * dismissing, while dismiss leaves it unrecorded.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.BaseViewModel
import au.com.mivozo.marketplace.common.application.ResourceHelper
import java.net.URI
import app.rewards4.OnboardingMarker
import rewards.items.RewardsPageType
import app.res.MeltaTecResources
import app.rewards.buildPageUrl

class RewardsOnboardingViewModel(
    private val resourceResolverComponent: ResourceHelper,
    private val setOnboardedToRewardsUseCase: OnboardingMarker,
    private val configuration: AppConfig
) : BaseViewModel() {

    sealed class UiState {
        object ShowOnboarding : UiState()
        object Dismiss : UiState()
        data class NavigateToRewardsWebView(val url: URI) : UiState()
    }

    private val mutableState = MutableLiveData<UiState>()
    val state: LiveData<UiState>
        get() = mutableState

    override fun onReleaseHook() {
        super.onReleaseHook()
        // Onboarding is shown only when the REWARDS_FEATURE boolean resolves to false. When it is
        // true, this hook sets no state.
        if (resourceResolverComponent.getBoolean(MeltaTecResources.REWARDS_FEATURE).not()) {
            mutableState.value = UiState.ShowOnboarding
        }
    }

    fun completeOnboarding() {
        // The mark is written before Dismiss is emitted, so an observer reacting to Dismiss
        // already sees the user as onboarded.
        setOnboardedToRewardsUseCase.markOnboarded()
        mutableState.value = UiState.Dismiss
    }

    fun dismiss() {
        mutableState.value = UiState.Dismiss
    }

    fun openFaq() {
        // The URL is built from the configured single sign-on base URL plus the FAQ page type, and
        // then handed to the view to open.
        mutableState.value = UiState.NavigateToRewardsWebView(
            buildPageUrl(configuration.inviaRewardsSingleSignOnBaseUrl, RewardsPageType.FAQ)
        )
    }
}
