/*
 * Onboarding step that asks for background location access and then routes to a Bluetooth,
 * activity recognition or success screen depending on the API level and the permissions already
 * granted. The panel's clicks go only to the view model. The fragment reacts to the view model's
 * events in observeViewState. Continue routes onward without requiring the background permission.
 * Back starts the permission request, and Dismiss pops this screen. A permanently refused
 * permission flips permissionDenied, so the next request opens the app's system settings instead
 * of the dialog.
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
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.deeplink2.openAppSettings
import app.res.StringResources
import app.res.ViewIds
import app.ui.binding.ActionPanelBinding
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel

/**
 * The background location permission is requested on its own only from API 29, so this screen must
 * not be reached on older devices.
 */
@RequiresApi(Build.VERSION_CODES.Q)
class OnboardingBackgroundLocationFragment :
    OnboardingBackgroundLocationFragmentBase<OnboardingViewModel>() {
    private var binding: ActionPanelBinding? = null

    private val viewModel by viewModels<OnboardingViewModel>()

    /**
     * This flag is not saved across recreation, so a new instance shows the permission dialog
     * again before falling back to settings.
     */
    private var permissionDenied = false

    /**
     * The launcher is registered at construction, as the Activity Result API requires. The
     * callback ignores the result boolean and re-checks the permission. If it was refused with no
     * rationale to show, the flag is set. If it was granted, the user is routed. A refusal that
     * still allows a rationale changes nothing and leaves the user here.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        when {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            -> {
                permissionDenied = true
            }

            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            -> {
                checkPermissionsAndRoute()
            }
        }
    }

    /**
     * The two API 31+ cases come first, so the activity recognition check only matters below 31.
     * For example, API 30 with ACTIVITY_RECOGNITION granted goes to the activity recognition
     * screen, and without it goes straight to the success screen.
     */
    private fun checkPermissionsAndRoute() {
        when {
            // Android 12+ with Bluetooth permission already granted
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    hasPermission(Manifest.permission.BLUETOOTH_CONNECT) -> {
                navigateToBluetoothConnect()
            }

            // Android 12+ without Bluetooth permission yet
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                navigateToBluetoothPermission()
            }

            // Below Android 12 with activity recognition already granted
            hasPermission(Manifest.permission.ACTIVITY_RECOGNITION) -> {
                navigateToActivityRecognition()
            }
            // Below Android 12 without activity recognition yet
            else -> {
                navigateToNextStep()
            }
        }
    }

    private fun hasPermission(permissionName: String) =
        ContextCompat.checkSelfPermission(
            requireContext(),
            permissionName
        ) == PackageManager.PERMISSION_GRANTED

    private fun navigateToBluetoothConnect() {
        findNavController().navigate(
            ViewIds.action_onboarding_background_location_to_onboarding_bluetooth_connect
        )
    }

    private fun navigateToBluetoothPermission() {
        findNavController().navigate(
            ViewIds.action_onboarding_background_location_to_onboarding_bluetooth
        )
    }

    private fun navigateToActivityRecognition() {
        findNavController().navigate(
            ViewIds.action_onboarding_background_location_to_onboarding_activity_recognition
        )
    }

    private fun navigateToNextStep() {
        findNavController().navigate(
            ViewIds.action_onboarding_background_location_to_onboarding_motorconnect_success
        )
    }

    /**
     * On the first request the system dialog is shown. After a permanent refusal, the app settings
     * page is opened for this package.
     */
    private fun requestBackgroundPermission() {
        if (permissionDenied) {
            requireContext().openAppSettings(requireContext().packageName)
        } else {
            permissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
    }

    private fun observeViewState() {
        // Observing with viewLifecycleOwner ties the observer to the current view, so it is
        // removed in onDestroyView and added again on each onViewCreated. Unlisted events are
        // ignored.
        viewModel.viewModelEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OnboardingViewModel.ViewModelEvent.Continue -> checkPermissionsAndRoute()
                is OnboardingViewModel.ViewModelEvent.Dismiss -> findNavController().popBackStack()
                is OnboardingViewModel.ViewModelEvent.Back -> requestBackgroundPermission()
                else -> Unit
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout? {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = ActionPanelBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the fragment holds no destroyed views. The click listeners use
        // safe calls on it.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentViewModel.trackPageView(getString(StringResources.onboarding_background_location_title))

        observeViewState()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Clicks only notify the view model, and any navigation follows from the events handled in
        // observeViewState.
        binding?.buttonOne?.setOnClickListener { viewModel.onContinueClick() }
        binding?.iconOne?.setOnClickListener { viewModel.onDismissClick() }
        binding?.buttonTwo?.setOnClickListener { viewModel.onLater() }
    }

    /**
     * This returns the fragment-scoped instance from viewModels(), not the activity's
     * OnboardingViewModel.
     */
    override val fragmentViewModel: OnboardingViewModel
        get() = viewModel
}
