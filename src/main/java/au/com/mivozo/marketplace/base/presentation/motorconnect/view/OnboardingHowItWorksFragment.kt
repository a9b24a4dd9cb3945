/*
 * Shows the how-it-works onboarding banner and passes its action button and close icon clicks to a
 * fragment-scoped OnboardingViewModel. The fragment observes that view model's events: it
 * navigates forward on Continue, pops the back stack on Dismiss and ignores every other event
 * type. The binding is created in onCreateView and cleared in onDestroyView, and safe calls guard
 * each use.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.res.StringResources
import app.res.ViewIds
import app.ui.binding.InfoBannerBinding
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel

/**
 * Onboarding fragment for "How It Works" section
 */
class OnboardingHowItWorksFragment : HiltOnboardingHowItWorksFragment<OnboardingViewModel>() {

    private val viewModelLazy by viewModels<OnboardingViewModel>()
    override val fragmentViewModel: OnboardingViewModel get() = viewModelLazy

    private var binding: InfoBannerBinding? = null

    private fun setClickListeners() {
        // The action button acts as continue and the close icon acts as skip, in the same way as
        // the two buttons on the Bluetooth screen.
        binding?.actionButton?.setOnClickListener { handleContinueClick(it) }
        binding?.closeIcon?.setOnClickListener { handleSkipClick(it) }
    }

    private fun handleContinueClick(view: View) {
        fragmentViewModel.onContinueClick()
    }

    private fun handleSkipClick(view: View) {
        fragmentViewModel.onDismissClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout? {
        binding = InfoBannerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding once the view is destroyed keeps the fragment from holding on to
        // views that are no longer shown.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentViewModel.trackPageView(getString(StringResources.onboardingHowItWorksTitle))
        
        observeViewModelState()
        setClickListeners()
    }

    private fun navigateToNextScreen() {
        findNavController().navigate(ViewIds.actionHowItWorksToNext)
    }

    private fun observeViewModelState() {
        // Bound to viewLifecycleOwner rather than the fragment, so the observer ends with each
        // view and a recreated view registers its own observer.
        fragmentViewModel.viewModelEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OnboardingViewModel.ViewModelEvent.Continue -> {
                    navigateToNextScreen()
                }

                is OnboardingViewModel.ViewModelEvent.Dismiss -> {
                    // Dismiss returns to the previous back stack entry instead of moving on to the
                    // next onboarding step.
                    findNavController().popBackStack()
                }

                else -> Unit
            }
        }
    }
}
