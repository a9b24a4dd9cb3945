/*
 * Shows a biometric prompt for the profile screen at most once per call. It reads the profile
 * state a single time and stops unless biometrics are both supported and enabled and an activity
 * is present. Otherwise it passes a crypto object from the view model and four action objects
 * built on the view model to authenticate.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.fragment.app.FragmentActivity
import app.ui.util.authenticate
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.ProfileViewModel
import org.forgerock.android.auth.Node
import profile.ProfileState

internal suspend fun ProfileScreenBiometricPromptCoroutine(
    isBiometricsEnabled: Boolean,
    activity: FragmentActivity?,
    profileState: State<ProfileState>,
    viewModel: ProfileViewModel,
    promptTitle: String,
    promptSubtitle: String,
    promptDescription: String,
    promptNegativeText: String,
    errorState: MutableState<Node?>
) {
    // The value is read once, so a later change to isBiometricsSupported does not start a prompt
    // from this call.
    val profileStateValue = profileState.value
    val isBiometricsSupported = profileStateValue.isBiometricsSupported
    // Prompt only when the device supports biometrics and the user has them enabled
    if (!isBiometricsSupported || !isBiometricsEnabled) return
    // A null activity ends the call quietly, with no prompt and nothing written to errorState.
    val _activity = activity ?: return
    val crypotObj = viewModel.getCryptoObject()
    authenticate(
        _activity,
        crypotObj,
        ProfileErrorAction(errorState, viewModel),
        ProfileDismissAction(viewModel),
        ProfileRefreshAction(viewModel),
        ProfileResetAction(viewModel),
        promptTitle,
        promptSubtitle,
        promptDescription,
        promptNegativeText
    )
}
