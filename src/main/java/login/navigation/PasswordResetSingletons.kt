/*
 * Holds composable lambdas for the password-reset screen as single shared values, so callers can
 * pass the same function instances on every recomposition. The host lambda renders a SnackbarHost,
 * tagged for tests, that draws each message through snackbarLambda. contentLambda renders
 * passwordResetContent with fixed inputs.
 */
package login.navigation

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.model3.InputState
import app.onboarding.state.DefaultErrorState
import commonui.StyledSnackbar

object PasswordResetSingletons {
    /**
     * Reads snackbarLambda only when it is invoked, so declaring that property further down is
     * fine: the object is fully initialized before any composition calls this.
     */
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = 
        { snackbarHostState ->
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.testTag("Snackbar"),
                snackbar = snackbarLambda
            )
        }

    val snackbarLambda: @Composable (SnackbarData) -> Unit = 
        { snackbarData ->
            StyledSnackbar(data = snackbarData)
        }

    // Content with default states and no-op callbacks
    val contentLambda: @Composable () -> Unit = {
        val _snackbarHostState = SnackbarHostState()

        passwordResetContent(
            onBackClick = object : (() -> Unit) {
                // Each callback is an anonymous object that implements the function type with an
                // empty body, so clicks and typing in this content change nothing.
                override fun invoke() {}
            },
            isLoading = false,
            usernameError = DefaultErrorState(),
            usernameInputState = InputState(),
            onUsernameChange = object : ((String) -> Unit) {
                override fun invoke(username: String) {}
            },
            onConfirmWorkClick = object : (() -> Unit) {
                override fun invoke() {}
            },
            onBack = object : (() -> Unit) {
                override fun invoke() {}
            },
            onShowInfo = object : (() -> Unit) {
                override fun invoke() {}
            },
            onShowError = object : (() -> Unit) {
                override fun invoke() {}
            },
            getSpace = object : () -> Int {
                // Both getSpace and getSelectedIndex always return 0.
                override fun invoke(): Int = 0
            },
            getSelectedIndex = object : () -> Int {
                override fun invoke(): Int = 0
            },
            snackbarHostState = _snackbarHostState,
            showCountdown = true
        )
    }
}
