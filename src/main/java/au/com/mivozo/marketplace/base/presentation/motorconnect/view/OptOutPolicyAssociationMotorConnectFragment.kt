/*
 * Shows the outcome of a motor connect opt-out request by switching views and dialogs on the view
 * model's events, and forwards button clicks to that view model. Events and navigation commands
 * are observed with the view lifecycle, so they are only delivered while the view exists. Loading
 * shows a tagged wait dialog; Error and Success later find it by that tag and dismiss it. On
 * Success, confirming the result dialog starts the bottom navigation activity.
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
import deeplink.QuickAction
import app.deeplink2.openInCustomTab
import app.dialog.MessageDialogFragment
import app.dialog2.ConfirmDialogFragment
import app.res.StringResources
import app.res.ViewIds
import app.ui.binding.ErrorScreenBinding2
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OptOutMotorConnectViewModel

class OptOutPolicyAssociationMotorConnectFragment : OptOutPolicyAssociationFragmentBase<OptOutMotorConnectViewModel>() {

    /**
     * Gives the base class access to this fragment's own view model through the overriding
     * property below.
     */
    private val viewModel: OptOutMotorConnectViewModel by viewModels()

    override val fragmentViewModel: OptOutMotorConnectViewModel get() = viewModel

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through binding?.let, so
     * calls made without a view do nothing.
     */
    private var binding: ErrorScreenBinding2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ErrorScreenBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers need viewLifecycleOwner, which only exists once the view has been created.
        observeViewModel()
        setupClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupClickListeners() {
        // Each click only calls one view model method; state changes then come back through the
        // observed events and commands.
        binding?.let {
            it.closeButton.setOnClickListener(::onConfirmClick)
            // The retry button asks the view model to try the policy association again.
            it.retryButton.setOnClickListener(::onCancelClick)
            it.errorLayout.setCloseButtonClickListener(::onCloseClick)
            it.errorLayout.setButtonClickListener(::onActionButtonClick)
            it.actionButton.setOnClickListener(::onInfoClick)
        }
    }

    private fun onConfirmClick(view: View) {
        fragmentViewModel.onClose()
    }

    private fun onCancelClick(view: View) {
        fragmentViewModel.retryPolicyAssociation()
    }

    private fun onCloseClick(view: View) {
        fragmentViewModel.dismissEvent()
    }

    private fun onActionButtonClick(view: View) {
        fragmentViewModel.dismissEvent()
    }

    private fun onInfoClick(view: View) {
        fragmentViewModel.openFaq()
    }

    private fun showResultDialog(@StringRes titleRes: Int, successAction: () -> Unit) {
        ConfirmDialogFragment(messageResId = titleRes, resultAction = successAction)
            .show(childFragmentManager, RESULT_DIALOG_TAG)
    }

    private fun showContentView() {
        // An Error event can arrive while the wait dialog is still open, so it is dismissed before
        // the error layout is shown.
        dismissLoadingDialog()
        binding?.let {
            it.errorLayout.visibility = View.VISIBLE
            it.scrollView.visibility = View.GONE
        }
    }

    private fun showResultView() {
        // Idle leaves any open wait dialog alone and only swaps which layout is visible.
        binding?.let {
            it.scrollView.visibility = View.VISIBLE
            it.errorLayout.visibility = View.GONE
        }
    }

    private fun showLoadingDialog() {
        // The tag lets dismissLoadingDialog find this dialog again later.
        MessageDialogFragment(messageRes = StringResources.PLEASE_WAIT_GETTING_YOUR_CONNECTION_HISTORY)
            .show(childFragmentManager, LOADING_DIALOG_TAG)
    }

    private fun dismissLoadingDialog() {
        // If no fragment has the tag, or it is not a DialogFragment, the safe cast gives null and
        // nothing is dismissed.
        val dialog = childFragmentManager.findFragmentByTag(LOADING_DIALOG_TAG) as? DialogFragment
        dialog?.dismiss()
    }

    private fun observeViewModel() {
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OptOutMotorConnectViewModel.ViewEvent.Idle -> {
                    showResultView()
                }
                is OptOutMotorConnectViewModel.ViewEvent.Loading -> {
                    showLoadingDialog()
                }
                is OptOutMotorConnectViewModel.ViewEvent.Error -> {
                    showContentView()
                }
                is OptOutMotorConnectViewModel.ViewEvent.Success -> {
                    dismissLoadingDialog()
                    // Confirming the result dialog leads back into the app via the motor connect deep link
                    showResultDialog(StringResources.OPT_OUT_SUCCESS_MESSAGE) { openMotorConnectDeepLink() }
                }
            }
        }

        viewModel.commands.observe(viewLifecycleOwner) { command ->
            when (command) {
                is OptOutMotorConnectViewModel.NavigationCommand.Close -> findNavController().navigate(ViewIds.CLOSE_DESTINATION)
                is OptOutMotorConnectViewModel.NavigationCommand.NavigateToExternalUrl -> requireContext().openInCustomTab(command.uri)
            }
        }
    }

    private fun openMotorConnectDeepLink() {
        // The quick-action value is passed as the alternate login status, so the new activity
        // receives the motor connect deep link.
        val intent = BottomNavigationActivity.newIntentWithLoginStatus(
            requireContext(),
            alternateLoginStatus = QuickAction.DEEP_LINK_MOTOR_CONNECT,
        )
        startActivity(intent)
    }

    private companion object {
        /**
         * Both tags are used to show the dialogs and to look them up again in the child fragment
         * manager.
         */
        const val RESULT_DIALOG_TAG = "ResultDialog"
        const val LOADING_DIALOG_TAG = "LoadingDialog"
    }
}
