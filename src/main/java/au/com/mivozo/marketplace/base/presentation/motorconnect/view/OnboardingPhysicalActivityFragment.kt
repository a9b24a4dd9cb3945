/*
 * Runs an onboarding screen that asks for the activity-recognition permission, starts registration
 * and then shows the outcome. Control goes in a loop: the retry button tells the view model, the
 * view model sends back a Continue event, that launches the permission request, and the request's
 * callback shows a loading dialog and starts registration. The navigation events that follow close
 * that dialog and then show a result dialog, an error layout or a snackbar. All view access goes
 * through a binding that exists only between onCreateView and onDestroyView.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.R
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel
import app.ui.binding.ErrorScreenBinding3
import app.dialog.MessageDialogFragment
import deeplink.QuickAction
import app.dialog2.ConfirmDialogFragment
import app.ui.snackbar.SnackbarHelper
import app.deeplink2.dialNumber

/**
 * ACTIVITY_RECOGNITION is a runtime permission only from API 29, which is why the class is limited
 * to Q and above.
 */
@RequiresApi(Build.VERSION_CODES.Q)
class OnboardingPhysicalActivityFragment :
    HiltOnboardingPhysicalActivityFragment<OnboardingViewModel>() {

    /**
     * Every use goes through ?., so a listener or event that arrives after onDestroyView does
     * nothing.
     */
    private var binding: ErrorScreenBinding3? = null

    /**
     * This is not assigned here, so it must be set before buildMotionSnackbar runs; otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var snackbarComponent: SnackbarHelper

    private val viewModelLazy by viewModels<OnboardingViewModel>()
    /**
     * Supplies the base class with a view model that is created lazily and scoped to this
     * fragment.
     */
    override val fragmentViewModel: OnboardingViewModel
        get() = viewModelLazy

    // The result of the request is not checked; the view model continues either way
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _: Boolean ->
            showLoadingDialog()
            // The loading dialog is added under LOADING_DIALOG_TAG so that dismissLoadingDialog
            // can find it by tag when any navigation event arrives.
            fragmentViewModel.startRegistration()
        }

    /**
     * The retry button does not request the permission itself; the request happens only when the
     * view model answers with a Continue event.
     */
    private fun bindListeners() {
        binding?.retryButton?.setOnClickListener {
            fragmentViewModel.onContinueClick()
        }

        binding?.iconImage?.setOnClickListener {
            fragmentViewModel.onDismissClick()
        }

        binding?.errorLayout?.setCloseButtonClickListener {
            hideErrorLayout()
        }

        binding?.errorLayout?.setButtonClickListener {
            // The error layout's main button dials the support number; its close button restores
            // the normal content.
            requireContext().dialNumber(getString(R.string.error_contact_number))
        }
    }

    /**
     * Reverses showErrorState: the error layout is hidden and the five content views are shown
     * again.
     */
    private fun hideErrorLayout() {
        binding?.apply {
            errorLayout.visibility = View.GONE
            setContentVisibility(View.VISIBLE)
        }
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so each view created in onViewCreated gets new
        // observers and the old ones are removed with the old view. Other event types are ignored.
        fragmentViewModel.viewModelEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OnboardingViewModel.ViewModelEvent.Continue -> launchPermissionRequest()
                is OnboardingViewModel.ViewModelEvent.Dismiss -> findNavController().popBackStack()
                else -> Unit
            }
        }

        // Every branch closes the loading dialog first. Both success branches show the same
        // message and differ only in what confirming does: one opens the home activity through a
        // deep link, the other moves to the next graph destination.
        fragmentViewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OnboardingViewModel.NavigationEvent.NavigateToHome -> {
                    dismissLoadingDialog()
                    showResultDialogFragment(R.string.onboarding_result_message) { openMotorConnectDeepLink() }
                }

                is OnboardingViewModel.NavigationEvent.NavigateToPolicySelection -> {
                    dismissLoadingDialog()
                    showResultDialogFragment(R.string.onboarding_result_message) { navigateToDestination() }
                }

                is OnboardingViewModel.NavigationEvent.OnboardingError -> {
                    dismissLoadingDialog()
                    showErrorState(
                        R.drawable.ic_registration_error, R.string.registration_error_description
                    )
                }

                is OnboardingViewModel.NavigationEvent.EmailError -> {
                    dismissLoadingDialog()
                    showErrorState(
                        R.drawable.ic_service_error, R.string.service_error_description
                    )
                }

                is OnboardingViewModel.NavigationEvent.GenericError -> {
                    dismissLoadingDialog()
                    buildMotionSnackbar()
                }
            }
        }
    }

    /**
     * Switches the icon, illustration, texts and retry button together, so showing content and
     * showing the error state stay mutually exclusive.
     */
    private fun setContentVisibility(visibility: Int) {
        binding?.apply {
            iconImage.visibility = visibility
            illustration.visibility = visibility
            messageText.visibility = visibility
            titleText.visibility = visibility
            retryButton.visibility = visibility
        }
    }

    private fun showErrorState(@DrawableRes iconRes: Int, @StringRes descriptionRes: Int) {
        binding?.apply {
            // Hide the content views
            setContentVisibility(View.GONE)

            // Show the error layout
            errorLayout.visibility = View.VISIBLE

            // Set the icon and description for the error layout
            errorLayout.setIcon(iconRes)
            errorLayout.setDescription(getString(descriptionRes))
        }
    }

    /**
     * The snackbar is anchored to the root view, so nothing is shown while the view is gone.
     */
    private fun buildMotionSnackbar() {
        binding?.let { binding ->
            snackbarComponent.showShortWithCallback(
                binding.root, R.string.generic_error_message, R.string.generic_error_dismiss
            ) {
                // The snackbar action only dismisses the snackbar; registration is not retried.
                snackbarComponent.dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ErrorScreenBinding3.inflate(
            inflater, container, false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views while the fragment itself can stay on
        // the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time a view is created, so coming back from the back stack records
        // another page view.
        fragmentViewModel.trackPageView(getString(R.string.physical_activity_screen_name))
        observeViewModel()
        bindListeners()
    }

    private fun dismissLoadingDialog() {
        // If no dialog is found under the tag, or the fragment found is not a DialogFragment, the
        // cast yields null and nothing is dismissed.
        val dialog = childFragmentManager.findFragmentByTag(
            LOADING_DIALOG_TAG
        ) as? DialogFragment
        dialog?.dismiss()
    }

    private fun openMotorConnectDeepLink() {
        requireContext().let {
            startActivity(
                BottomNavigationActivity.newIntentWithLoginStatus(
                    context = it, alternateLoginStatus = QuickAction.DEEP_LINK_MOTOR_CONNECT
                )
            )
        }
    }

    private fun navigateToDestination() {
        // Navigation throws IllegalArgumentException if the current destination has no such
        // action.
        findNavController().navigate(R.id.action_physical_activity_to_next)
    }

    private fun launchPermissionRequest() {
        permissionLauncher.launch(Manifest.permission.ACTIVITY_RECOGNITION)
    }

    private fun showResultDialogFragment(@StringRes messageResId: Int, resultAction: () -> Unit) {
        // The action passed in runs from the dialog's confirm callback, so nothing navigates until
        // the user confirms.
        ConfirmDialogFragment(messageResId) { resultAction() }.show(
            childFragmentManager, DIALOG_TAG
        )
    }

    private fun showLoadingDialog() {
        MessageDialogFragment(messageRes = R.string.loading_message).show(
            childFragmentManager, LOADING_DIALOG_TAG
        )
    }

    companion object {
        /**
         * Each tag links the show call to the later lookup in childFragmentManager.
         */
        private const val LOADING_DIALOG_TAG = "LoadingDialog"
        private const val DIALOG_TAG = "ResultDialog"
    }
}
