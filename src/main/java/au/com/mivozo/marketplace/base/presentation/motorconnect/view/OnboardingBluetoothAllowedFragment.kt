/*
 * Runs a Bluetooth onboarding screen that records a page view, sends button taps to the view model
 * and acts on the events it emits. A Continue event asks for BLUETOOTH_CONNECT, and whatever the
 * answer, the fragment then checks ACTIVITY_RECOGNITION and navigates to one of two destinations.
 * A Dismiss event pops the back stack. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel
import app.ui.binding.ImageCardBinding2
import app.res.StringResources
import app.res.ViewIds

/**
 * BLUETOOTH_CONNECT is a runtime permission only from API 31 (S), so the annotation limits use to
 * that level and above.
 */
@RequiresApi(Build.VERSION_CODES.S)
class OnboardingBluetoothAllowedFragment : HiltOnboardingBluetoothAllowedFragment<OnboardingViewModel>() {
    /**
     * Null outside the view lifecycle, which is why every access uses safe calls.
     */
    private var binding: ImageCardBinding2? = null

    /**
     * The owner producer scopes the view model to this fragment, not to the activity or a parent
     * fragment.
     */
    override val fragmentViewModel by viewModels<OnboardingViewModel>(ownerProducer = { this })

    // Whatever the Bluetooth permission result, continue with the activity recognition check.
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            checkActivityRecognitionPermission()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = ImageCardBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment holding a destroyed view while it sits on the
        // back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(fragmentViewModel) {
            // Runs on every view creation, so returning to this screen from the back stack logs
            // another page view.
            trackPageView(
               getString(StringResources.bt_onboarding_title)
            )
        }
        observeViewModelState()
        bindClickListeners()
    }

    private fun checkActivityRecognitionPermission() {
        val activityRecognitionCheck = getCurrentActivityRecognitionPermissionStatus()
        // Granted moves straight on; denied or not yet asked goes to the permission prompt screen.
        if (activityRecognitionCheck == PackageManager.PERMISSION_GRANTED) {
            navigateForward()
        } else {
            navigateToPermissionPrompt()
        }
    }

    private fun bindClickListeners() {
        // Taps only notify the view model, and navigation happens later in observeViewModelState
        // when the matching event arrives.
        binding?.actionButton?.setOnClickListener(::onPrimaryButtonClick)
        binding?.iconImage?.setOnClickListener(::onSecondaryButtonClick)
    }

    private fun onPrimaryButtonClick(view: View) {
        fragmentViewModel.onContinueClick()
    }

    private fun onSecondaryButtonClick(view: View) {
        fragmentViewModel.onDismissClick()
    }

    private fun navigateForward() {
        findNavController().navigate(
            ViewIds.action_onboardingDrivingLicenceAllowedFragment_to_enterDrivingLicenceAllowedFragment
        )
    }

    private fun navigateToPermissionPrompt() {
        findNavController().navigate(
            ViewIds.action_onboardingFragment_to_accuracyRequiredFragment
        )
    }

    private fun observeViewModelState() {
        // Tied to the view lifecycle so the observer is removed in onDestroyView; events other
        // than Continue and Dismiss are ignored.
        fragmentViewModel.viewModelEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OnboardingViewModel.ViewModelEvent.Continue ->
                    permissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
                is OnboardingViewModel.ViewModelEvent.Dismiss -> findNavController().popBackStack()
                else -> Unit
            }
        }
    }

    private fun getCurrentActivityRecognitionPermissionStatus(): Int {
        // Returns PERMISSION_GRANTED or PERMISSION_DENIED, and requireContext throws if the
        // fragment is not attached.
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACTIVITY_RECOGNITION
        )
    }
}
