/*
 * Shows a fixed title, message and two buttons, then renders a RewardsVisitorViewModel. The
 * buttons call into the view model, and its viewState LiveData drives the subtitle text, an error
 * snackbar, the locked-feature dialog or navigation. Step-up screens are opened through one
 * activity-result launcher, whose result code goes back to the view model. The view model may ask
 * for step-up either through viewState or through its separate stepUpState.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.account.state.ScreenState
import app.res.StringResources
import app.ui.binding.ScrollableDetailBinding
import app.ui.snackbar.SnackbarHelper
import app.ui.util.displayLockedFeatureMessage
import au.com.mivozo.marketplace.base.presentation.rewards.viewmodel.RewardsVisitorViewModel
import au.com.mivozo.marketplace.base.presentation.rewards.viewmodel.RewardsVisitorViewModel.UiState
import brand.Brand

/**
 * Rewards screen for users who cannot open the rewards portal yet: guests get the locked-feature
 * dialog, users with missing authorisation steps are sent to the step-up screen, and everyone can
 * go on to the product catalogue.
 */
class RewardsVisitorActivity : RewardsVisitorComponentActivity<RewardsVisitorViewModel>() {

    /** Set by RewardsVisitorActivityInjector. */
    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var binding: ScrollableDetailBinding

    /**
     * Created lazily on first access and kept across configuration changes, so a rotated screen
     * re-observes the same state.
     */
    private val viewModel: RewardsVisitorViewModel by viewModels()

    /**
     * Hands the base class the same instance this screen observes.
     */
    override fun getBinding(): RewardsVisitorViewModel = viewModel

    /** The step-up screen's result code decides whether the screen refreshes. */
    private val stepUpLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.handleResultCode(result.resultCode)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollableDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // These defaults show until the first state arrives; Idle and Refresh later write the same
        // message again.
        binding.titleText.setText(StringResources.rewardsVisitorTitle)
        binding.subtitleText.setText(StringResources.rewardsVisitorMessage)
        binding.primaryButton.setText(StringResources.rewardsVisitorCheckRewards)
        binding.secondaryButton.setText(StringResources.rewardsVisitorExploreProducts)
        bindClickListeners()
        observeViewModel()
    }

    private fun bindClickListeners() {
        binding.closeButton.setOnClickListener { finish() }
        binding.primaryButton.setOnClickListener { viewModel.onRewardsRequested() }
        binding.secondaryButton.setOnClickListener { viewModel.onProductCatalogueRequested() }
    }

    private fun observeViewModel() {
        // LiveData delivers the current state as soon as the activity is started, and again to a
        // new observer after recreation.
        viewModel.viewState.observe(this) { state ->
            when (state) {
                is UiState.Idle, is UiState.Refresh -> showMessage(StringResources.rewardsVisitorMessage)
                is UiState.ShowLoading -> showMessage(StringResources.rewardsVisitorLoading)
                is UiState.ShowRewardsUnavailable -> showMessage(StringResources.rewardsVisitorUnavailable)
                is UiState.ShowEmptyRewards -> showMessage(StringResources.rewardsVisitorEmpty)
                is UiState.ShowError -> snackbarComponent.showError(
                    binding.root,
                    StringResources.rewardsVisitorErrorTitle,
                    StringResources.rewardsVisitorErrorMessage,
                )
                is UiState.ShowGuestRestrictionDialog ->
                    displayLockedFeatureMessage(state.contextExtensionsRouterComponent)
                is UiState.NavigateToProductCatalogue -> {
                    // The products on offer are the app's own brand's catalogue.
                    state.navigationComponent.initialize(this, ScreenState.BrandState(Brand.MIVOZO))
                    // Lets the view model leave the one-off navigation state; a LiveData hands its
                    // latest value to each newly attached observer, so after rotation the
                    // catalogue would otherwise open again.
                    viewModel.clearNavigation()
                }
                is UiState.NavigateToStepUp -> openStepUp(state.stepUpScreen)
            }
        }
        // Both step-up paths go through openStepUp, so every step-up result reaches
        // handleResultCode.
        viewModel.stepUpState.observe(this) { state -> openStepUp(state.stepUpScreen) }
    }

    private fun showMessage(messageRes: Int) {
        // Made visible before the text is set, so each state's message shows whatever visibility
        // the subtitle had.
        binding.subtitleText.visibility = View.VISIBLE
        binding.subtitleText.setText(messageRes)
    }

    private fun openStepUp(stepUpScreen: Class<*>) {
        stepUpLauncher.launch(Intent(this, stepUpScreen))
    }

    companion object IntentFactory {
        fun createIntent(context: Context): Intent =
            Intent(context, RewardsVisitorActivity::class.java)

        /**
         * Same intent as createIntent.
         */
        fun create(context: Context): Intent = createIntent(context)
    }
}
