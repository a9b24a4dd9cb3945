/*
 * Shows the onboarding privacy card and routes the user on from it. Its three buttons only forward
 * clicks to the view model. The fragment acts on the events the view model sends back: Continue
 * checks location permissions and navigates to the success, skip or error step, Dismiss pops the
 * back stack, and the terms event opens a URI in a custom tab. The binding exists only between
 * onCreateView and onDestroyView.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel.ViewModelEvent
import app.ui.binding.ConstraintCardBinding2
import deeplink.openInCustomTab
import java.net.URI
import javax.inject.Inject
import app.res.StringResources
import app.res.ViewIds
import app.ui.snackbar.SnackbarHelper

class OnboardingPrivacyFragment : HiltOnboardingPrivacyFragment<OnboardingViewModel>() {

    override val fragmentViewModel: OnboardingViewModel by viewModels()

    /**
     * Null outside the view lifecycle, so every access uses safe calls and does nothing once the
     * view is gone.
     */
    private var binding: ConstraintCardBinding2? = null

    @Inject
    lateinit var eventTracker: SnackbarHelper

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ConstraintLayout? {
        // attachToRoot is false because the fragment attaches the returned root to the container
        // itself.
        binding = ConstraintCardBinding2.inflate(inflater, container, false).apply {
            actionButton.setText(StringResources.onboarding_privacy_action)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the old view hierarchy after
        // its view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentViewModel.trackPageView(getString(StringResources.onboarding_privacy_screen_name))

        // Must run after super.onViewCreated, because the observer uses viewLifecycleOwner, which
        // only exists once the view is created.
        observeViewModelState()
        bindClickListeners()
    }

    private fun navigateToSkipStep() {
        findNavController().navigate(ViewIds.action_to_skip_step)
    }

    private fun navigateToSuccessStep() {
        findNavController().navigate(ViewIds.action_to_success_step)
    }

    private fun navigateToErrorStep() {
        findNavController().navigate(ViewIds.action_to_error_step)
    }

    private fun openUri(uri: URI) {
        requireContext().openInCustomTab(uri)
    }

    companion object {

        private val FINE_LOCATION_PERMISSION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        private val COARSE_LOCATION_PERMISSION = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)

        @RequiresApi(VERSION_CODES.Q)
        private val BACKGROUND_LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
    }

    private fun routeByLocationPermission() {
        // On API 31 with fine location granted, this goes to the background check: background
        // denied leads to the skip step. On API 30 only coarse location is needed to reach that
        // check.
        when {
            // From Android 11 on, once foreground location is granted the background permission is checked on its own
            Build.VERSION.SDK_INT == VERSION_CODES.R && hasAllPermissions(
                COARSE_LOCATION_PERMISSION
            ) -> {
                routeByBackgroundPermission()
            }

            Build.VERSION.SDK_INT >= VERSION_CODES.S && hasAllPermissions(
                FINE_LOCATION_PERMISSION
            ) -> {
                routeByBackgroundPermission()
            }

            else -> if (hasAllPermissions(getRequiredLocationPermissions())) {
                navigateToSuccessStep()
            } else {
                navigateToErrorStep()
            }
        }
    }

    /**
     * Reached only once foreground location is held, so a missing background permission leads to
     * skip rather than error.
     */
    private fun routeByBackgroundPermission() {
        val result = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        if (result == PackageManager.PERMISSION_GRANTED) {
            navigateToSuccessStep()
        } else {
            navigateToSkipStep()
        }
    }

    /**
     * Below API 29 there is no background permission, so coarse location alone is enough for the
     * success step.
     */
    private fun getRequiredLocationPermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= VERSION_CODES.Q) {
            BACKGROUND_LOCATION_PERMISSIONS
        } else {
            COARSE_LOCATION_PERMISSION
        }
    }

    private fun hasAllPermissions(permissions: Array<String>): Boolean {
        // Stops at the first permission that is not granted. An empty array would count as
        // granted.
        return permissions.all {
            ContextCompat.checkSelfPermission(
                requireContext(), it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    // Binding
    private fun bindClickListeners() {
        binding?.actionButton?.setOnClickListener(::onPrimaryButtonClick)
        binding?.iconImage?.setOnClickListener(::onFirstOptionClick)
        binding?.buyButton?.setOnClickListener(::onSecondOptionClick)
    }

    private fun onPrimaryButtonClick(view: View) {
        fragmentViewModel.onContinueClick()
    }

    private fun onFirstOptionClick(view: View) {
        fragmentViewModel.onDismissClick()
    }

    private fun onSecondOptionClick(view: View) {
        fragmentViewModel.onTermsClick()
    }

    private fun observeViewModelState() {
        // Events are delivered only while the view exists. Any other event type is ignored.
        fragmentViewModel.viewModelEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ViewModelEvent.Continue -> routeByLocationPermission()
                is ViewModelEvent.Dismiss -> findNavController().popBackStack()
                is ViewModelEvent.NavigateToTermsAndConditions -> openUri(event.uri)
                else -> {}
            }
        }
    }
}
