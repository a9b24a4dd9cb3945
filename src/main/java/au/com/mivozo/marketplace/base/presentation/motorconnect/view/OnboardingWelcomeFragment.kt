/*
 * Shows the first onboarding step and passes the user's choice on to the view model. The action
 * button reports continue and the leading icon reports dismiss. The view model's Continue event
 * moves to the next destination in the navigation graph, and Dismiss finishes the host activity,
 * which ends onboarding. The binding lives only between onCreateView and onDestroyView.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.res.StringResources
import app.res.ViewIds
import app.ui.binding.ItemCardBinding3
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel.ViewModelEvent

internal class OnboardingWelcomeFragment : WelcomeFragmentBase<OnboardingViewModel>() {

    override val fragmentViewModel: OnboardingViewModel by viewModels()
    /**
     * Nullable so onDestroyView can drop the view tree; the safe calls below then do nothing if no
     * view exists.
     */
    private var binding: ItemCardBinding3? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ItemCardBinding3.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentViewModel.trackPageView(getString(StringResources.welcomeTitle))
        observeViewModel()
        bindClickListeners()
    }

    private fun navigateToNext() {
        findNavController().navigate(ViewIds.welcomeNextAction)
    }

    private fun observeViewModel() = fragmentViewModel.viewModelEvents.observe(viewLifecycleOwner) { event ->
        when (event) {
            is ViewModelEvent.Continue -> onNavigateRequested()
            is ViewModelEvent.Dismiss -> activity?.finish()
            else -> Unit
        }
    }

    private fun onNavigateRequested() = navigateToNext()

    private fun bindClickListeners() {
        binding?.actionButton?.setOnClickListener { onNextClicked(it) }
        // The leading icon acts as the skip control and dismisses onboarding rather than
        // advancing.
        binding?.leadingIcon?.setOnClickListener { onSkipClicked(it) }
    }

    private fun onNextClicked(view: View) = fragmentViewModel.onContinueClick()

    private fun onSkipClicked(view: View) = fragmentViewModel.onDismissClick()
}
