/*
 * Shows an onboarding screen about location access, asks for the location permissions and then
 * sends the user to the next step based on which permissions the platform reports as granted. The
 * text and image are chosen once per Android API level when the view is built. Tapping the retry
 * button launches the system permission request. After any answer the view model is told to start
 * registration, and its Continue event leads to routeByPermissionState. Result events from the
 * view model close the loading dialog and then show a confirm dialog, an inline error layout or a
 * settings snackbar.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel
import app.deeplink2.dialNumber
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.TelematicsErrorBinding
import deeplink.QuickAction
import javax.inject.Inject
import app.dialog.MessageDialogFragment
import res.R
import app.dialog2.ConfirmDialogFragment
import app.ui.snackbar.SnackbarHelper
import app.ui.util.toSpeakableText

@AndroidEntryPoint
class OnboardingLocationFragment : HiltOnboardingLocationFragment<OnboardingViewModel>() {

    /**
     * Scoped to this fragment, so it survives configuration changes but not removal of the
     * fragment; it is exposed to the base class as fragmentViewModel.
     */
    private val viewModel: OnboardingViewModel by viewModels()
    override val fragmentViewModel: OnboardingViewModel
        get() = viewModel
    /**
     * Set only while the view exists; every helper reads it through ?.let, so calls after
     * onDestroyView do nothing.
     */
    private var binding: TelematicsErrorBinding? = null
    @Inject lateinit var snackbarComponent: SnackbarHelper

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires. The granted/denied map is ignored: registration starts
     * after any answer, and routing later checks each permission again itself.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        viewModel.startRegistration()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout? {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container.
        binding = TelematicsErrorBinding.inflate(inflater, container, false)
        return binding?.let { binding ->
            when {
                // Branches on API level 28 and lower, 29, 30, and 31 or higher, so exactly one
                // branch runs on any device. Only this legacy branch replaces the image.
                Build.VERSION.SDK_INT <= 28 -> {
                    binding.message.text =
                        requireContext().getString(R.string.location_permission_legacy_message).toSpeakableText()
                    binding.title.text =
                        requireContext().getString(R.string.location_permission_legacy_title).toSpeakableText()
                    binding.image.setImageDrawable(requireContext().getDrawable(R.drawable.location_image_legacy))
                }

                Build.VERSION.SDK_INT == 29 -> {
                    binding.message.text =
                        requireContext().getString(R.string.location_permission_android10_message)
                    binding.title.text =
                        requireContext().getString(R.string.location_permission_android10_title).toSpeakableText()
                }

                Build.VERSION.SDK_INT == 30 -> {
                    binding.message.text =
                        requireContext().getString(R.string.location_permission_android11_message)
                    binding.title.text =
                        requireContext().getString(R.string.location_permission_android11_title).toSpeakableText()
                }

                // On API 31+ the wording follows the current grant state. For example, with only
                // coarse location granted, all() finds one entry that is not denied, so the
                // granted texts are used.
                Build.VERSION.SDK_INT >= 31 -> {
                    // True when none of the location permissions has been granted yet
                    val tracksPermissions = requiredLocationPermissions.all { permission ->
                        val result = ContextCompat.checkSelfPermission(
                            requireContext(), permission
                        ) == PackageManager.PERMISSION_DENIED
                        result
                    }
                    if(tracksPermissions) {
                        binding.message.text =
                            requireContext().getString(R.string.location_permission_denied_message)
                        binding.title.text = requireContext().getString(R.string.location_permission_denied_title).toSpeakableText()
                    }
                    else {
                        binding.message.text =
                            requireContext().getString(R.string.location_permission_granted_message)
                        binding.title.text = requireContext().getString(R.string.location_permission_granted_title).toSpeakableText()
                    }
                }
            }
            // binding was assigned just above, so the let always yields the root here.
            binding.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views, because the fragment instance can outlive its view on the back
        // stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs each time the view is recreated, so returning from the back stack
        // tracks the page again.
        viewModel.trackPageView(getString(R.string.location_screen_page_title))
        observeViewModel()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding?.let { binding ->
            // Requests the location permissions
            binding.retryButton.setOnClickListener {
                launchPermissionRequest()
            }

            // Dismissal goes through the view model rather than navigating directly; only a
            // Dismiss event pops the back stack in observeViewModel.
            binding.icon.setOnClickListener {
                viewModel.onDismissClick()
            }

            // Closing the error layout restores the main views that showErrorState hid.
            binding.errorLayout.setCloseButtonClickListener {
                hideErrorLayout()
            }

            binding.errorLayout.setButtonClickListener {
                // The support number comes from string resources and is handed to the dialer
                // helper.
                val number = getString(R.string.support_phone_number)
                requireContext().dialNumber(number)
            }
        }
    }

    /**
     * Routes to the next onboarding step based on current permission state:
     * - API 31+: location granted -> Bluetooth connect granted -> location prompt
     * - API 29-30: location granted (API 30 only) -> activity recognition granted -> rationale
     * - API <29: shows the loading dialog and lets the view model continue
     */
    private fun routeByPermissionState() {
        // Example: on API 30 with neither location permission granted but ACTIVITY_RECOGNITION
        // granted, the second branch fails the R check and opens the activity recognition step. On
        // API 29 location state is never checked.
        val sdkInt = Build.VERSION.SDK_INT
        when {
            sdkInt >= Build.VERSION_CODES.S -> {
                if (hasLocationPermissions()) {
                    navigateToPermissionsGranted()
                } else if (isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
                    navigateToBluetoothPrompt()
                } else {
                    navigateToLocationPrompt()
                }
            }

            sdkInt >= Build.VERSION_CODES.Q -> {
                if (sdkInt == Build.VERSION_CODES.R && hasLocationPermissions()) {
                    navigateToPermissionsGranted()
                } else if (isPermissionGranted(Manifest.permission.ACTIVITY_RECOGNITION)) {
                    navigateToActivityRecognition()
                } else {
                    navigateToPermissionRationale()
                }
            }

            else -> {
                // Legacy devices skip the permission screens. The loading dialog stays up until a
                // navigation event dismisses it by its tag.
                showLoadingDialog()
                viewModel.onContinueClick()
            }
        }
    }

    /**
     * Single-permission counterpart of hasLocationPermissions.
     */
    private fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(), permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun hideErrorLayout() {
        binding?.let { binding ->
            binding.errorLayout.visibility = GONE
            setViewsVisibility(VISIBLE)
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they are removed with the view and added
     * once per new view instead of piling up.
     */
    private fun observeViewModel() {
        // Observe navigation events from ViewModel
        viewModel.viewModelEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OnboardingViewModel.ViewModelEvent.Continue -> {
                    routeByPermissionState()
                }

                is OnboardingViewModel.ViewModelEvent.Dismiss -> {
                    findNavController().popBackStack()
                }

                else -> Unit
            }
        }

        // Observe onboarding state from ViewModel
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OnboardingViewModel.NavigationEvent.NavigateToHome -> {
                    // Every navigation result first closes the loading dialog. When none is
                    // showing, the tag lookup finds nothing and this call has no effect.
                    dismissLoadingDialog()
                    // The confirm dialog's callback opens the home activity with the motor connect
                    // deep link.
                    showResultDialog(R.string.misconfigured_license_message)
                        { openDeepLink() }
                }

                is OnboardingViewModel.NavigationEvent.NavigateToPolicySelection -> {
                    dismissLoadingDialog()
                    // Same message as NavigateToHome, but here the callback navigates to the
                    // location settings destination.
                    showResultDialog(R.string.misconfigured_license_message)
                        { navigateToLocationSettings() }
                }

                is OnboardingViewModel.NavigationEvent.OnboardingError -> {
                    dismissLoadingDialog()
                    // Swaps the main content for the inline error layout, whose button dials
                    // support and whose close button swaps back.
                    showErrorState(
                        R.drawable.ic_location_error,
                        R.string.network_permission_error_message
                    )
                }

                is OnboardingViewModel.NavigationEvent.EmailError -> {
                    dismissLoadingDialog()
                    showErrorState(
                        R.drawable.ic_notifications_error,
                        R.string.permission_error_message
                    )
                }

                is OnboardingViewModel.NavigationEvent.GenericError -> {
                    dismissLoadingDialog()
                    // Generic failures leave the main content visible and only show a short
                    // snackbar.
                    showSettingsSnackbar()
                }
            }
        }
    }

    /** On API 29 the background location permission is requested together with
     * the foreground location permissions.
     */
    private fun launchPermissionRequest() {
        // From API 30 only the foreground pair is requested. For example, on API 31 the array
        // holds fine and coarse location only.
        val permissions = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            backgroundLocationPermissions
        } else {
            requiredLocationPermissions
        }
        requestPermissionLauncher.launch(permissions)
    }

    /**
     * Applies one visibility to all five main views; showErrorState and hideErrorLayout call it
     * with opposite values.
     */
    private fun setViewsVisibility(visibility: Int) {
        binding?.let { binding ->
            binding.icon.visibility = visibility
            binding.image.visibility = visibility
            binding.message.visibility = visibility
            binding.title.visibility = visibility
            binding.retryButton.visibility = visibility

        }
    }

    private fun showErrorState(@DrawableRes iconResId: Int, @StringRes messageId: Int) {
        binding?.let { binding ->
            setViewsVisibility(GONE)
            binding.errorLayout.visibility = VISIBLE
            binding.errorLayout.setIcon(iconResId)
            binding.errorLayout.setDescription(getString(messageId))
        }
    }

    /**
     * True if either fine or coarse location is granted, so coarse alone counts. For example, an
     * API 31 user who chose approximate location is routed to the granted step.
     */
    private fun hasLocationPermissions() = requiredLocationPermissions.any { permission ->
        ContextCompat.checkSelfPermission(
            requireContext(), permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun showSettingsSnackbar() {
        // Anchored to the root view and skipped once the view is gone.
        binding?.let {
            // The action callback only dismisses the snackbar again.
            snackbarComponent.showShortWithCallback(
                view = it.root,
                text = R.string.location_permission_settings_message,
                actionText = R.string.location_permission_settings_action
            ) { snackbarComponent.dismiss() }
        }
    }

    /**
     * Looks up the dialog by the same tag that showLoadingDialog uses, in the same child fragment
     * manager; the two must stay in sync.
     */
    private fun dismissLoadingDialog() {
        (childFragmentManager.findFragmentByTag("LoadingDialog") as? DialogFragment)?.dismiss()
    }

    private fun navigateToLocationSettings() =
        findNavController().navigate(R.id.actionLocationSettings)

    private fun navigateToPermissionRationale() =
        findNavController().navigate(R.id.actionPermissionRationale)

    private fun navigateToBluetoothPrompt() =
        findNavController().navigate(R.id.actionBluetoothPrompt)

    private fun navigateToLocationPrompt() =
        findNavController().navigate(R.id.actionLocationPrompt)

    private fun navigateToActivityRecognition() =
        findNavController().navigate(R.id.actionActivityRecognition)

    /**
     * Shown in the child fragment manager, which is where dismissLoadingDialog looks for it.
     */
    private fun showLoadingDialog() =
        MessageDialogFragment(R.string.processing_request_title)
            .show(childFragmentManager, "LoadingDialog")

    private fun navigateToPermissionsGranted() =
        findNavController().navigate(R.id.actionPermissionsGranted)

    private fun openDeepLink() = startActivity(
        BottomNavigationActivity.newIntentWithLoginStatus(
            requireContext(),
            QuickAction.DEEP_LINK_MOTOR_CONNECT,
        )
    )

    /**
     * Tagged ResultDialog; the confirm dialog runs the callback.
     */
    private fun showResultDialog(@StringRes messageId: Int, callback: () -> Unit) =
        ConfirmDialogFragment(messageId, callback)
            .show(childFragmentManager, "ResultDialog")

    companion object {
        /**
         * Foreground location permissions
         */
        private val requiredLocationPermissions =
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        // Read only in launchPermissionRequest behind an API 29 check, which satisfies this
        // annotation.
        @RequiresApi(Build.VERSION_CODES.Q)
        private val backgroundLocationPermissions =
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
    }
}
