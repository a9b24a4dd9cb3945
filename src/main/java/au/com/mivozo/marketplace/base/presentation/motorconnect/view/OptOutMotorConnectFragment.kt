/*
 * Displays an opt-out screen that can switch between a main scroll view and an error layout, and
 * drives it from OptOutMotorConnectViewModel. The view model's events LiveData decides which of
 * those two views is visible and whether a loading or result dialog is on screen. Its commands
 * LiveData triggers navigation: closing through the nav controller or opening a URL in a custom
 * tab. Buttons only forward taps to view model methods. The binding is created in onCreateView,
 * used from onViewCreated onward, and cleared in onDestroyView.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.deeplink2.openInCustomTab
import app.dialog.MessageDialogFragment
import app.dialog2.ConfirmDialogFragment
import app.res.StringResources
import app.res.ViewIds
import app.ui.binding.ErrorScreenBinding2
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OptOutMotorConnectViewModel
import deeplink.QuickAction

class OptOutMotorConnectFragment : OptOutFragmentBase<OptOutMotorConnectViewModel>() {
    private val viewModelDelegate = viewModels<OptOutMotorConnectViewModel>()
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?.let, so calls
     * outside that window do nothing.
     */
    private var binding: ErrorScreenBinding2? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = ErrorScreenBinding2.inflate(inflater, container, false)?.let {
        binding = it
        binding?.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed and the binding is gone.
        observeViewModel()
        bindClickListeners()
    }

    /**
     * Supplies the base class with the fragment-scoped instance from the viewModels delegate.
     */
    override val fragmentViewModel: OptOutMotorConnectViewModel
        get() = viewModelDelegate.value

    private fun observeViewModel() = with(fragmentViewModel) {
        events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OptOutMotorConnectViewModel.ViewEvent.Success -> showSuccessResult()
                is OptOutMotorConnectViewModel.ViewEvent.Error -> showContentState()
                is OptOutMotorConnectViewModel.ViewEvent.Idle -> showLoadingState()
                is OptOutMotorConnectViewModel.ViewEvent.Loading -> showLoadingDialog()
            }
        }

        commands.observe(viewLifecycleOwner) { command ->
            when (command) {
                is OptOutMotorConnectViewModel.NavigationCommand.Close -> findNavController().navigate(ViewIds.closeAction)
                is OptOutMotorConnectViewModel.NavigationCommand.NavigateToExternalUrl -> requireContext().openInCustomTab(command.uri)
            }
        }
    }

    private fun bindClickListeners() {
        binding?.let { binding ->
            binding.closeButton.setOnClickListener { fragmentViewModel.onClose() }
            binding.retryButton.setOnClickListener { fragmentViewModel.confirmOptOut() }
            // Both error-layout buttons only dismiss the current event; neither closes the screen.
            binding.errorLayout.setCloseButtonClickListener { fragmentViewModel.dismissEvent() }
            binding.errorLayout.setButtonClickListener { fragmentViewModel.dismissEvent() }
            binding.actionButton.setOnClickListener { fragmentViewModel.openFaq() }
        }
    }

    private fun showSuccessResult() {
        // The loading dialog is closed first so it doesn't stay open under the result dialog.
        dismissLoadingDialog()
        showResultDialog(StringResources.optOutResultMessage) { navigateToHome() }
    }

    private fun navigateToHome() {
        startActivity(BottomNavigationActivity.newIntentWithLoginStatus(requireContext(), QuickAction.DEEP_LINK_MOTOR_CONNECT))
    }

    /**
     * Used for Idle: shows the scroll view and hides the error layout, but leaves any loading
     * dialog open.
     */
    private fun showLoadingState() {
        binding?.let {
            it.scrollView.visibility = View.VISIBLE
            it.errorLayout.visibility = View.GONE
        }
    }

    private fun showContentState() {
        dismissLoadingDialog()
        binding?.let {
            it.errorLayout.visibility = View.VISIBLE
            it.scrollView.visibility = View.GONE
        }
    }

    /**
     * Looks the dialog up by the same tag showLoadingDialog uses; if none is showing, nothing
     * happens.
     */
    private fun dismissLoadingDialog() {
        (childFragmentManager.findFragmentByTag("LoadingDialog") as? DialogFragment)?.dismiss()
    }

    private fun showLoadingDialog() {
        // Each Loading event adds a new dialog under this tag, and dismissLoadingDialog closes
        // only the one findFragmentByTag returns.
        MessageDialogFragment(StringResources.loadingMessage).show(childFragmentManager, "LoadingDialog")
    }

    private fun showResultDialog(
        @StringRes messageRes: Int,
        action: () -> Unit,
    ) {
        // The passed action, here navigateToHome, is handed to the dialog as its callback.
        ConfirmDialogFragment(messageRes) { action() }.show(childFragmentManager, "ResultDialog")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment doesn't hold the destroyed view hierarchy.
        binding = null
    }

}
