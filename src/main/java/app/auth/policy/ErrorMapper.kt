/*
 * Turns a failed AuthResult into a LoginNavigationEvent for the login screen. A non-empty message
 * goes to PolicyValidators for the error's node. Otherwise the exception's type picks which
 * DefaultErrorState flag is set. The fullscreenError argument decides between fullscreen and
 * snackbar display for XML failures and for exceptions that match no branch.
 */
package app.auth.policy

import app.auth.AuthResult
import app.auth.callback.AuthErrorCode
import app.error.ConnectionFailure
import app.error.XmlFailure
import app.exception.AlertDialogException
import xd.ServerException
import xd.TooManyAttemptsException
import app.onboarding.state.DefaultErrorState
import app.onboarding.state.LoginNavigationEvent
import app.onboarding.state.LoginNavigationEvent.UiError

object ErrorMapper {


    fun mapError(error: AuthResult.ErrorResult, fullscreenError: Boolean): LoginNavigationEvent {
        // The message takes priority over the exception: when both are set, the exception is never
        // inspected.
        if (!error.message.isNullOrEmpty()) {
            return PolicyValidators(error.node).validatorFor(error.message)
        }

        val exception = error.exception

        // === Network/Transport/Server-like errors ===
        val isNetworkError = exception is ConnectionFailure || exception is ServerException
        val node = error.node
        // Branches are tried in order, so XmlFailure is handled before the network check, and the
        // too-many-attempts branch builds its UiError without the node.
        return when {
            exception is XmlFailure -> if (fullscreenError) {
                UiError(
                    DefaultErrorState(showFullscreenNetworkError = true),
                    node,
                )
            } else {
                UiError(
                    DefaultErrorState(snackbarType = AuthErrorCode.NETWORK),
                    node,
                )
            }

            isNetworkError -> UiError(
                DefaultErrorState(showFullscreenGenericError = true),
                node,
            )

            // === Alert Dialog ===
            exception is AlertDialogException -> UiError(
                DefaultErrorState(showAlertDialog = true),
                node,
            )

            // === Too many attempts ===
            exception is TooManyAttemptsException -> UiError(
                DefaultErrorState(showTooManyAttemptsError = true)
            )

            // === All Other Errors → Generic error ===
            else -> {
                // For example, a plain exception with fullscreenError true gives a fullscreen
                // generic error, while false gives a GENERIC snackbar.
                if (fullscreenError) {
                    return UiError(
                        DefaultErrorState(showFullscreenGenericError = true),
                        node,
                    )
                } else {
                    UiError(
                        DefaultErrorState(snackbarType = AuthErrorCode.GENERIC),
                        node,
                    )
                }
            }
        }
    }
}
