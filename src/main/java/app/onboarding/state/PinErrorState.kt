/*
 * Declares the error flags shared by every error state, and the PIN entry state that adds its own
 * error and dialog flags to them.
 */
package app.onboarding.state

import app.auth.callback.AuthErrorCode

/**
 * Implemented by each error state data class in this package, which lets
 * LoginNavigationEvent.UiError hold any of them.
 */
interface Selectable {
    val showFullscreenGenericError :Boolean
    val showFullscreenNetworkError : Boolean
    val snackbarType : AuthErrorCode?
    val showNewBiometricsEnrolledDialog : Boolean
    val showTooManyAttemptsError : Boolean
}

/**
 * Every flag defaults to false, so PinErrorState() means no error is shown, and copy can switch on
 * a single flag.
 */
data class PinErrorState(
    override val showFullscreenGenericError: Boolean = false,
    override val showFullscreenNetworkError: Boolean = false,
    override val snackbarType: AuthErrorCode? = null,
    override val showNewBiometricsEnrolledDialog: Boolean = false,
    override val showTooManyAttemptsError: Boolean = false,
    val showInvalidPinError: Boolean = false,
    val showUserDeactivatedDialog: Boolean = false,
    val showUserLockedDialog: Boolean = false,
    val pinAttemptsExceededDialog: Boolean = false
): Selectable
