/*
 * Shows the policies that OnboardingViewModel finds eligible and lets the user pick one. It turns
 * the view model's LiveData streams into screen states (loading dialog, empty, list or error),
 * dialogs, screen changes and activity launches. View clicks and the back press go straight back
 * to view model methods. onViewCreated builds the adapter before it starts observing, because
 * later updates write into that adapter, and only then asks for the list. Both the loading and
 * submitting dialogs use the tag "LoadingDialog", so one dismiss routine closes whichever is
 * showing.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.deeplink2.openInCustomTab
import app.dialog.MessageDialogFragment
import app.res.StringResources
import app.res.ViewIds
import app.ui.binding.ErrorStateBinding
import app.ui.dashboard.PolicyAdapter
import app.util.addBackCallback
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel
import app.listing.PolicyItem
import deeplink.QuickAction

class OnboardingSelectPolicyFragment : SelectPolicyFragmentBase<OnboardingViewModel>() {
    /**
     * Assigned in onCreateView; every view access in this class goes through it, so it must not be
     * read before that call.
     */
    private lateinit var binding: ErrorStateBinding
    /**
     * Created in setupRecyclerView; the Loaded and SelectedPolicyItemState branches write into it.
     */
    private lateinit var selectPolicyListAdapter: PolicyAdapter

    /**
     * The viewModels delegate scopes the instance to this fragment; the fragmentViewModel getter
     * reads it, so the base class and this class share one view model.
     */
    private val viewModelLazy = viewModels<OnboardingViewModel>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ErrorStateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before any observer callback touches it, so this call comes
        // before observeViewModel.
        setupRecyclerView()
        observeViewModel()
        setupClickListeners()
        requireActivity().title = getString(StringResources.POLICY_SELECTION_TITLE)

        // Load the policies
        fragmentViewModel.loadEligiblePolicies()

        // Back presses call onLater instead of popping the screen; any navigation then comes from
        // the events the view model emits.
        requireActivity().addBackCallback {
            fragmentViewModel.onLater()
        }
    }

    override val fragmentViewModel: OnboardingViewModel
        get() = viewModelLazy.value

    private fun setupClickListeners() {
        // The retry button calls createAssociation rather than reloading the list; the error
        // layout's button below does the reload.
        binding.retryButton.setOnClickListener {
            fragmentViewModel.createAssociation()
        }

        binding.primaryButton.setOnClickListener {
            fragmentViewModel.onCloseClick()
        }

        binding.errorLayout.setButtonClickListener {
            fragmentViewModel.loadEligiblePolicies()
        }

        binding.footerButton.setOnClickListener {
            fragmentViewModel.onPolicyNotOnListClick()
        }
    }

    private fun observeViewModel() {
        // Each list state fully decides what is visible, except SelectedPolicyItemState, which
        // only changes the adapter's items.
        fragmentViewModel.policyListState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is OnboardingViewModel.PolicyListState.Loading -> showLoadingDialog()
                is OnboardingViewModel.PolicyListState.Empty -> showEmptyState()
                is OnboardingViewModel.PolicyListState.Loaded -> showPolicies(state.policyList)
                is OnboardingViewModel.PolicyListState.Error -> showErrorState()
                is OnboardingViewModel.PolicyListState.SelectedPolicyItemState -> {
                    // Uses replacePolicies and leaves visibility alone, unlike Loaded, which
                    // resets the layout and calls updatePolicies.
                    selectPolicyListAdapter.replacePolicies(state.refreshedPolicyList)
                }
            }
        }

        // Events not listed here are ignored.
        fragmentViewModel.viewModelEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OnboardingViewModel.ViewModelEvent.PolicyNotOnList -> showActionDialog()
                is OnboardingViewModel.ViewModelEvent.Close -> openMotorConnectDeepLink()
                is OnboardingViewModel.ViewModelEvent.Back -> openAccountPolicies()
                is OnboardingViewModel.ViewModelEvent.NavigateToTermsAndConditions -> {
                    openTermsAndConditions(event.uri)
                }
                else -> Unit
            }
        }

        // Only Idle is handled, and it re-enables the retry button; this class never disables it.
        fragmentViewModel.policySelectionState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is OnboardingViewModel.PolicySelectionState.Idle ->
                    binding.retryButton.isEnabled = true

                else -> {}
            }
        }

        // Success closes the submitting dialog before moving to the completion screen;
        // GeneralError relies on showErrorState to close it.
        fragmentViewModel.selectPolicyResult.observe(viewLifecycleOwner) { state ->
            when (state) {
                is OnboardingViewModel.SelectPolicyResult.Loading -> {
                    showSubmittingDialog()
                }

                is OnboardingViewModel.SelectPolicyResult.Success -> {
                    dismissLoadingDialog()
                    navigateToCompleted()
                }

                is OnboardingViewModel.SelectPolicyResult.GeneralError -> {
                    showErrorState()
                }

                is OnboardingViewModel.SelectPolicyResult.DocumentError -> {
                    dismissLoadingDialog()
                    showConfirmDialog()
                }
                else -> {}
            }
        }
    }

    /**
     * Switches the five main content views together; summaryCard and errorLayout are set
     * separately by the callers.
     */
    private fun setContentVisibility(visibility: Int) {
        binding.subtitleText.visibility = visibility
        binding.titleText.visibility = visibility
        binding.list.visibility = visibility
        binding.contentContainer.visibility = visibility
        binding.footerButton.visibility = visibility
    }

    private fun setupRecyclerView() {
        selectPolicyListAdapter = PolicyAdapter(requireContext())

        binding.list.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = selectPolicyListAdapter
        }

        selectPolicyListAdapter.setOnItemClickListener(
            fragmentViewModel::onPolicySelected
        )
    }

    /**
     * Shows the summary card and footer and hides the list; errorLayout and the other content
     * views keep their current visibility.
     */
    private fun showEmptyState() {
        dismissLoadingDialog()
        binding.summaryCard.visibility = View.VISIBLE
        binding.footerButton.visibility = View.VISIBLE
        binding.list.visibility = View.GONE
    }

    /**
     * Hides any earlier summary or error view before showing the content, so a reload after an
     * error restores the list.
     */
    private fun showPolicies(policies: List<PolicyItem>) {
        dismissLoadingDialog()
        binding.summaryCard.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
        setContentVisibility(View.VISIBLE)
        binding.list.visibility = View.VISIBLE
        selectPolicyListAdapter.updatePolicies(policies)
    }

    private fun showConfirmDialog() {
        // The positive action calls the same handler as the footer button.
        val dialog = ConfirmDialogFragment(
            positiveFunction = { fragmentViewModel.onPolicyNotOnListClick() },
            dismissFunction = { dismissPolicyAlreadySelectedDialog() }
        )
        dialog.show(childFragmentManager, "PolicyNotOnTheListDialog")
    }

    private fun showErrorState() {
        dismissLoadingDialog()
        // Hides the whole content block so that only the error layout remains, with its close
        // button hidden.
        setContentVisibility(View.GONE)
        binding.errorLayout.visibility = View.VISIBLE
        binding.errorLayout.setCloseButtonVisibility(View.GONE)
    }

    private fun showActionDialog() {
        // The positive action calls onLater, the same call that the back press makes.
        val dialog = ActionDialogFragment(
            positiveFunction = { fragmentViewModel.onLater() },
            dismissFunction = { }
        )
        dialog.show(childFragmentManager, "PolicyNotOnTheListDialog")
    }

    /**
     * Dismiss loading dialog using a tag-based lookup.
     */
    private fun dismissLoadingDialog() {
        // Does nothing when no fragment has this tag or the match is not a DialogFragment, so it
        // can run in every state.
        childFragmentManager.findFragmentByTag("LoadingDialog")?.let { fragment ->
            if (fragment is androidx.fragment.app.DialogFragment) {
                fragment.dismiss()
            }
        }
    }

    /**
     * Dismiss "policy already selected" dialog using a tag-based lookup.
     */
    private fun dismissPolicyAlreadySelectedDialog() {
        // Same lookup as above, for the tag "PolicyAlreadySelectedDialog".
        childFragmentManager.findFragmentByTag("PolicyAlreadySelectedDialog")?.let { fragment ->
            if (fragment is androidx.fragment.app.DialogFragment) {
                fragment.dismiss()
            }
        }
    }

    /**
     * Open account policies
     */
    private fun openAccountPolicies() {
        // Starts BottomNavigationActivity with the account-policies quick action.
        BottomNavigationActivity.newIntentWithLoginStatus(requireContext(), QuickAction.QUICK_ACTION_ACCOUNT_POLICIES)
            .let(::startActivity)
    }

    /**
     * Open Motor Connect with deep link
     */
    private fun openMotorConnectDeepLink() {
        // Starts BottomNavigationActivity with the Motor Connect deep-link quick action.
        BottomNavigationActivity.newIntentWithLoginStatus(requireContext(), QuickAction.DEEP_LINK_MOTOR_CONNECT)
            .let(::startActivity)
    }

    /**
     * Navigate to completion screen
     */
    private fun navigateToCompleted() {
        // Uses the ACTION_COMPLETED action from the current navigation graph.
        findNavController().navigate(ViewIds.ACTION_COMPLETED)
    }


    /**
     * Open the given URI
     */
    private fun openTermsAndConditions(uri: java.net.URI) {
        // Opens the URI from the NavigateToTermsAndConditions event in a custom tab.
        requireContext().openInCustomTab(uri)
    }

    /**
     * Show a loading dialog with the submitting message.
     */
    private fun showSubmittingDialog() {
        val dialog = MessageDialogFragment(StringResources.SUBMITTING_MESSAGE)
        // Shares the "LoadingDialog" tag with the loading dialog, so dismissLoadingDialog closes
        // it too.
        dialog.show(childFragmentManager, "LoadingDialog")
    }

    /**
     * Show a loading dialog with the loading message.
     */
    private fun showLoadingDialog() {
        val dialog = MessageDialogFragment(StringResources.LOADING_MESSAGE)
        dialog.show(childFragmentManager, "LoadingDialog")
    }
}
