/*
 * Shows the Bluetooth onboarding screen and passes its continue and skip clicks to a
 * fragment-scoped OnboardingViewModel, then acts on the events that view model publishes. A
 * Continue event requests BLUETOOTH_CONNECT. Whatever the user answers, the result callback checks
 * ACTIVITY_RECOGNITION and picks one of two destinations from that check alone. A Dismiss event
 * pops the back stack, and the binding exists only between onCreateView and onDestroyView.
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
import app.res.StringResources
import app.res.ViewIds
import viewbinding.OnboardingBluetoothBinding
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel

/**
 * Onboarding Bluetooth permission fragment
 * Handles Bluetooth connect permission request and navigation to activity recognition
 */
@RequiresApi(Build.VERSION_CODES.S)
class OnboardingBluetoothFragment : HiltOnboardingBluetoothFragment<OnboardingViewModel>() {

    /**
     * viewModels() with no owner argument scopes the view model to this fragment, so this instance
     * is not shared with the other onboarding fragments.
     */
    private val viewModelLazy by viewModels<OnboardingViewModel>()
    override val fragmentViewModel: OnboardingViewModel get() = viewModelLazy

    /**
     * Null whenever no view exists, so every use goes through a safe call and quietly does nothing
     * without a view.
     */
    private var binding: OnboardingBluetoothBinding? = null

    // Permission launcher
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // Registered in a property initializer, which the result API requires to happen before the
        // fragment starts. The granted flag passed to this callback is ignored, and the next step
        // depends only on the activity recognition state.
        checkActivityRecognitionPermission()
    }

    /**
     * Reads the current grant state without prompting and turns it into a navigation action.
     */
    private fun checkActivityRecognitionPermission() {
        val activityRecognitionStatus = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACTIVITY_RECOGNITION
        )
        // If activity recognition is already granted, the user goes to the permission-granted
        // destination. Otherwise the user goes to the activity recognition step, whatever was
        // chosen for Bluetooth.
        if (activityRecognitionStatus == PackageManager.PERMISSION_GRANTED) {
            navigateToPermissionGranted()
        } else {
            navigateToPermissionDenied()
        }
    }

    private fun setClickListeners() {
        binding?.continueButton?.setOnClickListener { handleContinueClick(it) }
        binding?.skipButton?.setOnClickListener { handleSkipClick(it) }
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
        binding = OnboardingBluetoothBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so clearing the binding here stops it from holding on to
        // the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentViewModel.trackPageView(getString(StringResources.onboardingBluetoothTitle))
        
        observeViewModelState()
        setClickListeners()
    }

    private fun navigateToPermissionGranted() {
        findNavController().navigate(ViewIds.actionBluetoothToPermissionGranted)
    }

    private fun navigateToPermissionDenied() {
        findNavController().navigate(ViewIds.actionBluetoothToActivityRecognition)
    }

    private fun observeViewModelState() {
        // Observing with viewLifecycleOwner ties the subscription to the current view, so
        // navigation is only attempted while a view exists.
        fragmentViewModel.viewModelEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OnboardingViewModel.ViewModelEvent.Continue -> {
                    // The prompt's outcome comes back through permissionLauncher's callback, which
                    // continues in checkActivityRecognitionPermission.
                    permissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
                }

                is OnboardingViewModel.ViewModelEvent.Dismiss -> {
                    // Dismiss leaves this screen by returning to the previous back stack entry,
                    // without asking for any permission.
                    findNavController().popBackStack()
                }

                else -> Unit
            }
        }
    }
}
