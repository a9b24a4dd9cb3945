/*
 * Holds the error flags for a screen that sets a new PIN: the five shared Selectable flags plus
 * two PIN-specific checks, all off by default.
 */
package app.onboarding.state

import app.auth.callback.AuthErrorCode

data class EnableNewPinErrorState(
    override val showFullscreenGenericError: Boolean = false,
    override val showFullscreenNetworkError: Boolean = false,
    override val snackbarType: AuthErrorCode? = null,
    override val showNewBiometricsEnrolledDialog: Boolean = false,
    override val showTooManyAttemptsError: Boolean = false,
    val showNotSamePinError: Boolean = false,
    val showLowComplexityError: Boolean = false,
): Selectable
