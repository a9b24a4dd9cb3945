/*
 * Shows an onboarding screen whose continue action starts a registration through the view model,
 * then reacts to its outcome. Taps are forwarded to the view model, and observed view-model events
 * either show a loading dialog and start registration or pop this screen. Navigation events
 * dismiss that dialog by its tag, then show a result dialog, an inline error layout or a snackbar.
 * The content views and the error layout are toggled in opposite directions, so only one of them
 * is visible at a time.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel
import app.dialog2.ConfirmDialogFragment
import app.ui.binding.ErrorLayoutBinding
import deeplink.QuickAction
import app.deeplink2.dialNumber
import app.dialog.MessageDialogFragment
import app.res.ResourceIds
import app.res.StringResources
import app.res.ViewIds
import app.ui.snackbar.SnackbarHelper

class OnboardingPhysicalActivityAllowedFragment : HiltOnboardingPhysicalActivityAllowedFragment<OnboardingViewModel>() {

    /**
     * Must be assigned before a GenericError event reaches showMotionAllowed, otherwise reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through a null
     * check.
     */
    private var binding: ErrorLayoutBinding? = null

    /**
     * Scoped to this fragment, so the same view model instance survives configuration changes.
     */
    private val viewModelLazy by viewModels<OnboardingViewModel>()

    override val fragmentViewModel: OnboardingViewModel
        get() = viewModelLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout? {
        binding = ErrorLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so returning to this screen from the back stack tracks the
        // page again.
        fragmentViewModel.trackPageView(getString(StringResources.physicalActivityAllowedTitle))

        observeViewModel()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // The button and the icon only notify the view model, and the reaction arrives through
        // viewModelEvents.
        binding?.button?.setOnClickListener { fragmentViewModel.onContinueClick() }

        binding?.icon?.setOnClickListener { fragmentViewModel.onDismissClick() }

        binding?.errorLayout?.setCloseButtonClickListener { hideErrorLayout() }
        binding?.errorLayout?.setButtonClickListener {
            requireContext().dialNumber(
                getString(StringResources.supportPhoneNumber)
            )
        }
    }

    private fun hideErrorLayout() {
        binding?.let {
            it.errorLayout.visibility = View.GONE
            setContentVisibility(View.VISIBLE)
        }
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so observers are removed with the view and are not added
        // twice when it is recreated.
        fragmentViewModel.viewModelEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OnboardingViewModel.ViewModelEvent.Continue -> {
                    // The dialog is shown with the tag "LoadingDialog", which is how
                    // dismissLoadingDialog finds it later.
                    showLoadingDialog()
                    fragmentViewModel.startRegistration()
                }
                is OnboardingViewModel.ViewModelEvent.Dismiss -> {
                    findNavController().popBackStack()
                }
                else -> {}
            }
        }
        // Every handled outcome dismisses the loading dialog before it shows its own result.
        fragmentViewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OnboardingViewModel.NavigationEvent.NavigateToHome -> {
                    dismissLoadingDialog()
                    // Home and policy selection show the same message and differ only in the
                    // action passed to the dialog.
                    showResultDialog(StringResources.resultDialogMessage, ::openMotorConnect)
                }
                is OnboardingViewModel.NavigationEvent.NavigateToPolicySelection -> {
                    dismissLoadingDialog()
                    showResultDialog(StringResources.resultDialogMessage, ::navigateToDestination)
                }
                is OnboardingViewModel.NavigationEvent.OnboardingError -> {
                    dismissLoadingDialog()
                    showErrorState(ResourceIds.registrationErrorIcon, StringResources.registrationErrorMessage)
                }
                is OnboardingViewModel.NavigationEvent.EmailError -> {
                    dismissLoadingDialog()
                    showErrorState(ResourceIds.serviceErrorIcon, StringResources.serviceErrorMessage)
                }
                is OnboardingViewModel.NavigationEvent.GenericError -> {
                    dismissLoadingDialog()
                    // Unlike the other two errors, this case keeps the content visible and shows a
                    // snackbar.
                    showMotionAllowed()
                }
                else -> {}
            }
        }
    }

    /**
     * The same value is applied to all five content views, so they always change visibility
     * together.
     */
    private fun setContentVisibility(visibility: Int) {
        binding?.let {
            it.icon.visibility = visibility
            it.secondIcon.visibility = visibility
            it.messageText.visibility = visibility
            it.titleText.visibility = visibility
            it.button.visibility = visibility
        }
    }

    private fun showErrorState(@DrawableRes iconRes: Int, @StringRes errorMessageResId: Int) {
        binding?.let {
            setContentVisibility(View.GONE)
            // This is the reverse of hideErrorLayout, which shows the content again and hides the
            // error layout.
            it.errorLayout.visibility = View.VISIBLE
            it.errorLayout.setIcon(iconRes)
            it.errorLayout.setDescription(getString(errorMessageResId))
        }
    }

    private fun showMotionAllowed() {
        binding?.let {
            // The snackbar is anchored to the root view, and its action only dismisses it.
            snackbarComponent.showShortWithCallback(
                view = it.root,
                text = StringResources.motionAllowedMessage,
                actionText = StringResources.motionAllowedAction
            ) {
                snackbarComponent.dismiss()
            }
        }
    }

    private fun dismissLoadingDialog() {
        (childFragmentManager.findFragmentByTag("LoadingDialog") as? DialogFragment)?.dismiss()
    }

    private fun openMotorConnect() {
        // Opens BottomNavigationActivity with the motor connect quick action, and this fragment is
        // not finished here.
        startActivity(
            BottomNavigationActivity.newIntentWithLoginStatus(
                requireContext(),
                QuickAction.DEEP_LINK_MOTOR_CONNECT
            )
        )
    }

    private fun navigateToDestination() {
        findNavController().navigate(ViewIds.nextDestination)
    }

    private fun showResultDialog(@StringRes messageResId: Int, resultAction: () -> Unit) {
        // The dialog is shown with the tag "ResultDialog" and receives the caller's action wrapped
        // in a lambda.
        ConfirmDialogFragment(
            messageResId = messageResId,
            resultAction = {
                resultAction.invoke()
            }
        ).show(childFragmentManager, "ResultDialog")
    }

    private fun showLoadingDialog() {
        // The loading dialog stays up until a navigation event dismisses it.
        MessageDialogFragment(
            StringResources.loadingMessage
        ).show(childFragmentManager, "LoadingDialog")
    }
}
