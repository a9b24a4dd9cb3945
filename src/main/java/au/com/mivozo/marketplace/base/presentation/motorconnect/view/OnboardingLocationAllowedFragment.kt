/*
 * Runs one onboarding step, chosen by API level and by which permissions are granted. The continue
 * button goes through the view model, which answers with a Continue event. On older devices that
 * event requests location permission, and on newer ones it navigates to a Bluetooth or
 * activity-recognition screen. Once the permission dialog returns, a loading dialog appears and
 * registration starts; navigation events then close it and show a confirmation dialog, an error
 * panel or a snackbar. The binding exists only between onCreateView and onDestroyView, so every
 * view access is null-safe.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel
import app.deeplink2.dialNumber
import app.dialog.MessageDialogFragment
import app.dialog2.ConfirmDialogFragment
import app.res.ResourceIds
import app.res.StringResources
import app.res.ViewIds
import app.ui.binding.ErrorBinding
import app.ui.snackbar.SnackbarHelper
import deeplink.QuickAction

class OnboardingLocationAllowedFragment : HiltOnboardingLocationAllowedFragment<OnboardingViewModel>() {

  /**
   * Non-null only while the view exists; after onDestroyView, the binding?. calls in the click and
   * error helpers do nothing.
   */
  private var binding: ErrorBinding? = null

  /**
   * Must be assigned before a GenericError event arrives, or reading it throws
   * UninitializedPropertyAccessException.
   */
  lateinit var snackbarComponent: SnackbarHelper

  override val fragmentViewModel: OnboardingViewModel by viewModels()

  /**
   * Registered in a property initializer, so registration happens while the fragment is being
   * constructed, before it is started. The grant map is not read: whatever the user picks, the
   * callback shows the loading dialog and starts registration.
   */
  private val requestPermissionLauncher =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
      showLoadingDialog()
      fragmentViewModel.startRegistration()
    }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): ConstraintLayout? {
    // Inflated without attaching to the container; the fragment framework adds the returned root
    // itself.
    binding = ErrorBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Tracks the page view once each time the view is created, so it is tracked again when the
    // fragment returns from the back stack.
    fragmentViewModel.trackPageView(getString(StringResources.pageTitle))
    observeViewModel()
    bindClickListeners()
  }

  private fun observeViewModel() {
    // Observing with viewLifecycleOwner removes both observers in onDestroyView, so events never
    // reach a null binding through a stale observer.
    fragmentViewModel.viewModelEvents.observe(viewLifecycleOwner) { event ->
      when (event) {
        is OnboardingViewModel.ViewModelEvent.Continue -> requestLocationPermission()
        is OnboardingViewModel.ViewModelEvent.Dismiss -> findNavController().popBackStack()
        else -> Unit
      }
    }
    fragmentViewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
      when (event) {
        is OnboardingViewModel.NavigationEvent.NavigateToHome -> {
          // Each branch closes the loading dialog first, because every navigation event here ends
          // the registration started by the permission callback.
          dismissLoadingDialog()
          // Both success routes show the same message; only the action run on confirmation
          // differs: a deep link here, a navigation destination below.
          showResultDialog(StringResources.resultDialogMessage) { openMotorConnectDeepLink() }
        }
        is OnboardingViewModel.NavigationEvent.NavigateToPolicySelection -> {
          dismissLoadingDialog()
          showResultDialog(StringResources.resultDialogMessage) { navigateToPermissionRationale() }
        }
        is OnboardingViewModel.NavigationEvent.OnboardingError -> {
          dismissLoadingDialog()
          showError(
            ResourceIds.registrationErrorIcon,
            StringResources.registrationErrorMessage
          )
        }
        is OnboardingViewModel.NavigationEvent.EmailError -> {
          dismissLoadingDialog()
          showError(
            ResourceIds.serviceErrorIcon,
            StringResources.serviceErrorMessage
          )
        }
        is OnboardingViewModel.NavigationEvent.GenericError -> {
          dismissLoadingDialog()
          // Unlike the two error cases above, this leaves the page content visible and only shows
          // a short snackbar.
          showPermissionDialog()
        }
      }
    }
  }

  private fun bindClickListeners() {
    binding?.actionButton?.setOnClickListener { fragmentViewModel.onContinueClick() }
    binding?.iconImage?.setOnClickListener { fragmentViewModel.onDismissClick() }
    // Closing the error panel restores the content views that showError hid.
    binding?.errorLayout?.setCloseButtonClickListener { hideErrorLayout() }
    binding?.errorLayout?.setButtonClickListener {
      requireContext().dialNumber(getString(StringResources.supportPhoneNumber))
    }
  }

  /**
   * The error panel replaces the page content rather than overlaying it, which lets
   * hideErrorLayout switch back by reversing both visibilities.
   */
  private fun showError(@DrawableRes icon: Int, @StringRes message: Int) {
    binding?.let { viewBinding ->
      setContentVisibility(View.GONE)
      viewBinding.errorLayout.visibility = View.VISIBLE
      viewBinding.errorLayout.setIcon(icon)
      viewBinding.errorLayout.setDescription(getString(message))
    }
  }

  private fun setContentVisibility(visibility: Int) {
    binding?.let { viewBinding ->
      viewBinding.iconImage.visibility = visibility
      viewBinding.secondaryIcon.visibility = visibility
      viewBinding.captionText.visibility = visibility
      viewBinding.titleText.visibility = visibility
      viewBinding.actionButton.visibility = visibility
    }
  }

  private fun hideErrorLayout() {
    binding?.let { viewBinding ->
      viewBinding.errorLayout.visibility = View.GONE
      setContentVisibility(View.VISIBLE)
    }
  }

  private fun showPermissionDialog() {
    binding?.let { viewBinding ->
      snackbarComponent.showShortWithCallback(
        view = viewBinding.root,
        text = StringResources.snackbarMessage,
        actionText = StringResources.snackbarActionText,
        action = { snackbarComponent.dismiss() }
      )
    }
  }

  private fun hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(
      requireContext(),
      permission
    ) == PackageManager.PERMISSION_GRANTED
  }

  private fun requestLocationPermission() {
    // Branch order matters: 28 and below requests location, 31 and up checks Bluetooth, and only
    // 29 to 30 reaches the activity-recognition check. For example, API 30 fails the first two
    // conditions and matches the Q branch.
    when {
      Build.VERSION.SDK_INT <= Build.VERSION_CODES.P -> {
        // Devices: API 28 and below.
        requestPermissionLauncher.launch(LOCATION_PERMISSIONS)
      }
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
        if (hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
          // Devices: API 31 and above.
          navigateToBluetoothGranted()
        } else {
          navigateToBluetoothDenied()
        }
      }
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
        if (hasPermission(Manifest.permission.ACTIVITY_RECOGNITION)) {
          // Devices: API 29 and above.
          navigateToActivityRecognition()
        } else {
          navigateToSettings()
        }
      }
      else -> {
        navigateToSettings()
      }
    }
  }

  private fun navigateToPermissionRationale() {
    findNavController().navigate(ViewIds.actionPermissionRationale)
  }

  private fun navigateToBluetoothGranted() {
    findNavController().navigate(ViewIds.actionBluetoothGranted)
  }

  private fun navigateToBluetoothDenied() {
    findNavController().navigate(ViewIds.actionBluetoothDenied)
  }

  private fun navigateToActivityRecognition() {
    findNavController().navigate(ViewIds.actionActivityRecognition)
  }

  private fun navigateToSettings() {
    findNavController().navigate(ViewIds.actionSettings)
  }

  /**
   * Opens the bottom navigation activity with the motor-connect quick action rather than popping
   * back through this fragment's graph.
   */
  private fun openMotorConnectDeepLink() {
    startActivity(
      BottomNavigationActivity.newIntentWithLoginStatus(
        requireContext(),
        QuickAction.DEEP_LINK_MOTOR_CONNECT
      )
    )
  }

  private fun showResultDialog(@StringRes message: Int, resultAction: () -> Unit) {
    ConfirmDialogFragment(
      messageResId = message,
      resultAction = { resultAction() },
    ).show(childFragmentManager, "ResultDialog")
  }

  private fun showLoadingDialog() {
    // Shown under the tag that dismissLoadingDialog looks up; the two strings must stay equal.
    MessageDialogFragment(StringResources.loadingMessage).show(
      childFragmentManager,
      "LoadingDialog"
    )
  }

  private fun dismissLoadingDialog() {
    // The safe cast leaves dialog null when no loading dialog is attached, so dismissing then does
    // nothing.
    val dialog =
      childFragmentManager.findFragmentByTag("LoadingDialog") as? DialogFragment
    dialog?.dismiss()
  }

  companion object {
    /**
     * Both location permissions are requested in a single system dialog through the
     * multiple-permissions contract.
     */
    private val LOCATION_PERMISSIONS = arrayOf(
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION
    )
  }
}
