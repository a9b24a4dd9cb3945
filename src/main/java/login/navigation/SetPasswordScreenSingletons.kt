package login.navigation

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.flow.core.StateFlowFactory
import app.model3.InputState
import app.onboarding.state.DefaultErrorState
import app.res.StringResources
import commonui.StyledSnackbar

// Shared composable lambdas for the set password screen
internal object SetPasswordScreenSingletons {
    // Renders a single snackbar message
    val snackbarLambda: @Composable (SnackbarData) -> Unit = { data ->
        StyledSnackbar(data)
    }

    // Snackbar host tagged for UI tests
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = { state ->
        SnackbarHost(
            hostState = state,
            modifier = Modifier.testTag("Snackbar"),
            snackbar = snackbarLambda
        )
    }

    // SetPasswordContent with fixed sample inputs and no-op callbacks
    val contentLambda: @Composable () -> Unit = {
        val passwordState = InputState("Abcd@123")
        val confirmPasswordState = InputState()
        val stateFlow = StateFlowFactory.create(false)
        val confirmFlow = StateFlowFactory.create(false)
        val hintRes = StringResources.setPasswordPrimaryButton
        val labelsRes = StringResources.setPasswordSecondaryButton

        SetPasswordContent(
            passwordState = passwordState,
            confirmPasswordState = confirmPasswordState,
            onPasswordChange = {},
            onConfirmPasswordChange = {},
            passwordVisibilityState = stateFlow,
            confirmPasswordVisibilityState = confirmFlow,
            onPasswordVisibilityToggle = {},
            onConfirmPasswordVisibilityToggle = {},
            onForgotPassword = {},
            primaryButtonTextRes = hintRes,
            enablePrimaryButton = false,
            secondaryButtonTextRes = labelsRes,
            onPrimaryButtonClick = {},
            onSecondaryButtonClick = {},
            errorProvider = DefaultErrorState(),
            isKeyboardReady = true
        )
    }
}
