/*
 * An onboarding screen driven by the UiState LiveData of RewardsOnboardingViewModel. The close,
 * primary and secondary buttons call dismiss, completeOnboarding and openFaq. State changes either
 * show the title, finish the screen, or start RewardLoadingActivity with the token flag set.
 * onCreate must inflate and set the binding before it observes state and binds clicks, because
 * both use the lateinit binding.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.binding.ScrollableDetailBinding
import au.com.mivozo.marketplace.base.presentation.rewards.viewmodel.RewardsOnboardingViewModel
import au.com.mivozo.marketplace.base.presentation.rewards.viewmodel.RewardsOnboardingViewModel.UiState
import java.net.URI

/**
 * Rewards onboarding screen that hands over to [RewardLoadingActivity].
 */
class RewardsOnboardingActivity : RewardsOnboardingComponentActivity<RewardsOnboardingViewModel>() {

    private lateinit var binding: ScrollableDetailBinding

    /**
     * Scoped to this activity, so the view model and its state survive configuration changes.
     */
    private val viewModel: RewardsOnboardingViewModel by viewModels()

    /**
     * The view model is handed to the base class here, not the view binding.
     */
    override fun getBinding(): RewardsOnboardingViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollableDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeSessionEvents()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.closeButton.setOnClickListener { viewModel.dismiss() }
        binding.primaryButton.setOnClickListener { viewModel.completeOnboarding() }
        binding.secondaryButton.setOnClickListener { viewModel.openFaq() }
    }

    private fun showProgress() {
        // For the ShowOnboarding state, the only change is making the title visible.
        binding.titleText.visibility = View.VISIBLE
    }

    private fun closeScreen() {
        finish()
    }

    private fun openRewardLoading(uri: URI) {
        // Passing true sets the token flag that RewardLoadingActivity forwards to startLogin.
        startActivity(RewardLoadingActivity.createIntent(this, uri, true))
    }

    private fun observeSessionEvents() {
        // Observing with the activity as lifecycle owner means updates arrive only while the
        // screen is active.
        viewModel.state.observe(this) { state ->
            when (state) {
                is UiState.ShowOnboarding -> showProgress()
                is UiState.Dismiss -> closeScreen()
                is UiState.NavigateToRewardsWebView -> openRewardLoading(state.url)
            }
        }
    }

    companion object IntentFactory {
        fun createIntent(context: Context): Intent =
            Intent(context, RewardsOnboardingActivity::class.java)
    }
}
