package app.onboarding.state

import app.auth.callback.AuthErrorCode

/**
 * Every flag defaults to false and snackbarType to null, meaning no error. showAlertDialog is
 * outside Selectable, so it is reachable only through this type.
 */
data class DefaultErrorState(
    override val showFullscreenGenericError: Boolean = false,
    override val showFullscreenNetworkError: Boolean = false,
    override val snackbarType: AuthErrorCode? = null,
    override val showNewBiometricsEnrolledDialog: Boolean = false,
    override val showTooManyAttemptsError: Boolean = false,
    val showAlertDialog: Boolean = false
): Selectable {

    /**
     * Determines if any fullscreen error should be displayed.
     * Returns true if either a generic fullscreen error or a network fullscreen error is active.
     *
     * @return Boolean indicating whether any fullscreen error is present
     */
    val hasFullscreenError: Boolean get() = showFullscreenGenericError || showFullscreenNetworkError
}
