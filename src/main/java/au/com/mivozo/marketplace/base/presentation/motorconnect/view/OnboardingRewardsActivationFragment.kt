/*
 * Shows the onboarding step that offers rewards activation and turns the user's choice into a
 * launch of the bottom-navigation screen. The two buttons and the back key only report clicks to
 * the view model. The view model answers with events, and the observer maps each one to an action.
 * Continue opens the motor connect deep link, ActivateAccount opens the rewards variant of that
 * link, and NavigateToTermsAndConditions opens the event's URI in a custom tab. Observation starts
 * before the buttons are bound, so an event emitted by a click always has a listener.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.deeplink2.openInCustomTab
import app.res.StringResources
import app.ui.binding.DetailScrollBinding3
import app.util.addBackCallback
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel.ViewModelEvent
import deeplink.QuickAction
import java.net.URI

internal class OnboardingRewardsActivationFragment : RewardsActivationFragmentBase<OnboardingViewModel>() {

    override val fragmentViewModel: OnboardingViewModel by viewModels()
    private val viewModel get() = fragmentViewModel

    /**
     * Assigned in onCreateView and never cleared, so it is only valid between view creation and
     * destruction; reading it earlier throws.
     */
    private lateinit var binding: DetailScrollBinding3

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DetailScrollBinding3.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        bindClickListeners()
        // Runs on every view creation, so returning to this fragment from the back stack tracks
        // another page view.
        viewModel.trackPageView(getString(StringResources.rewardsActivationTitle))
        // Back presses go through the same continue action as the skip button, so they lead to the
        // plain motor connect screen instead of a previous step.
        requireActivity().addBackCallback {
            viewModel.onContinueClick()
        }
    }

    private fun openMotorConnect() {
        startActivity(
            BottomNavigationActivity.newIntentWithLoginStatus(
                requireContext(),
                QuickAction.DEEP_LINK_MOTOR_CONNECT
            )
        )
    }

    private fun openMotorConnectWithRewards() {
        startActivity(
            BottomNavigationActivity.newIntentWithLoginStatus(
                requireContext(),
                QuickAction.DEEP_LINK_MOTOR_CONNECT_WITH_REWARDS
            )
        )
    }

    private fun openUri(uri: URI) {
        requireContext().openInCustomTab(uri)
    }

    /**
     * Tied to viewLifecycleOwner so the observer is removed with the view; event types not listed
     * here are ignored.
     */
    private fun observeViewModel() = viewModel.viewModelEvents.observe(viewLifecycleOwner) { event ->
        when (event) {
            is ViewModelEvent.Continue -> onMotorConnectRequested()
            is ViewModelEvent.ActivateAccount -> onRewardsRequested()
            is ViewModelEvent.NavigateToTermsAndConditions -> onUriRequested(event.uri)
            else -> Unit
        }
    }

    private fun onMotorConnectRequested() = openMotorConnect()

    private fun onRewardsRequested() = openMotorConnectWithRewards()

    private fun onUriRequested(uri: URI) = openUri(uri)

    private fun bindClickListeners() {
        // The first button activates rewards and the second skips; swapping the layout's buttons
        // would swap these actions.
        binding.firstButton.setOnClickListener { onActivateClicked(it) }
        binding.secondButton.setOnClickListener { onSkipClicked(it) }
    }

    private fun onActivateClicked(view: View) = viewModel.onActivateAccountClick()

    private fun onSkipClicked(view: View) = viewModel.onContinueClick()
}
