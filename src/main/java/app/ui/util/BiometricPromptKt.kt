/*
 * Wraps the AndroidX BiometricPrompt so callers supply lambdas instead of a callback class.
 * authenticate builds the prompt info and a callback that maps the library's outcomes onto those
 * lambdas, then starts the prompt with the given crypto object. The callback counts failed matches
 * itself. On the third failure it cancels the prompt and reports failure. Errors split into
 * lockout versus any other cancellation.
 */
package app.ui.util

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

fun authenticate(
    fragmentActivity: FragmentActivity,
    cryptoObject: BiometricPrompt.CryptoObject?,
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
    onCancelled: () -> Unit = {},
    onLockout: () -> Unit = {},
    titleText: String,
    subtitleText: String,
    description: String? = null,
    negativeButtonText: String
) {
    // With a null crypto object no prompt is shown and none of the lambdas ever runs.
    cryptoObject?.let {
        BiometricPrompt(fragmentActivity, createAuthCallback(fragmentActivity, onSuccess, onFailure, onCancelled, onLockout))
            .authenticate(createPromptInfo(titleText, subtitleText, description, negativeButtonText), cryptoObject)
    }
}

/**
 * Builds a prompt for this activity with an empty callback only so that cancelAuthentication can
 * be called on it.
 */
fun cancelAuthentication(fragmentActivity: FragmentActivity) =
    BiometricPrompt(fragmentActivity, object : BiometricPrompt.AuthenticationCallback() {})
        .cancelAuthentication()

/**
 * Confirmation is not required, so passive biometrics can finish without an extra tap.
 */
private fun createPromptInfo(
    title: String,
    subtitle: String,
    description: String?,
    negativeButtonText: String
) = BiometricPrompt.PromptInfo.Builder()
    .setTitle(title)
    .setSubtitle(subtitle)
    .setDescription(description)
    .setNegativeButtonText(negativeButtonText)
    .setConfirmationRequired(false)
    .build()

private fun createAuthCallback(
    activity: FragmentActivity,
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
    onCancelled: () -> Unit,
    onLockout: () -> Unit
) = object : BiometricPrompt.AuthenticationCallback() {
    // This counter belongs to each callback object, so every authenticate call starts again from
    // zero.
    private var failedAttempts = 0

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        when (errorCode) {
            // Temporary and permanent lockout both go to onLockout. Every other error code,
            // including user cancellation, goes to onCancelled.
            BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT ->
                onLockout.invoke()
            else ->
                onCancelled.invoke()
        }
    }

    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        // Gives up after three failed attempts
        if (++failedAttempts >= 3) {
            // Closes the prompt before reporting. For example, the third mismatch raises the
            // counter to 3 and triggers both calls.
            cancelAuthentication(activity)
            onFailure()
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        onSuccess()
    }
}
