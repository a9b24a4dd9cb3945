/*
 * Immutable snapshot of the profile screen: its menu entries plus flags that decide which settings
 * rows show and whether biometrics are supported.
 */
package profile

import androidx.compose.runtime.internal.StabilityInferred

import app.model3.LabelIcon

@StabilityInferred(parameters = 0)
data class ProfileState(
    val menuActions: List<LabelIcon>,
    val isPinEnabled: Boolean,
    val isMarketingPrefVisible: Boolean,
    val isMotorConnectOptOutVisible: Boolean,
    val isDevSettingsVisible: Boolean,
    val isBiometricVisible: Boolean,
    val isBiometricsSupported: Boolean,
)
