/*
 * Carries a BiometricPromptState, with an optional sensorMessage that defaults to null.
 */
package app.auth7

import app.verification2.BiometricPromptState

data class FingerprintAuthenticationResult (
        val authenticationEvent: BiometricPromptState,
        val sensorMessage: String? = null)
