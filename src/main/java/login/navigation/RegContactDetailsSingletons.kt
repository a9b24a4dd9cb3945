/*
 * Holds composable lambdas as fields of one object, so every caller reuses the same lambda
 * instances. The host lambda shows snackbars from a given state through the styled snackbar
 * lambda. The content lambda draws the contact details screen with empty inputs, loading off and
 * callbacks that do nothing.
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

internal object RegContactDetailsSingletons {
    val snackbarLambda: @Composable (SnackbarData) -> Unit = { data ->
        StyledSnackbar(data)
    }

    /**
     * The test tag lets UI tests find this host by the string "Snackbar"; each message it shows is
     * passed to snackbarLambda.
     */
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = {
        SnackbarHost(
            hostState = it,
            modifier = Modifier.testTag("Snackbar"),
            snackbar = snackbarLambda
        )
    }

    val contentLambda: @Composable () -> Unit = {
        RegistrationContactDetailsContent(
            onBack = {},
            emailState = InputState(),
            mobileNumberState = InputState(),
            isLoading = false,
            onEmailChanged = {},
            onOurBrandsClick = {},
            snackbarHostState = SnackbarHostState(),
            errorState = DefaultErrorState(),
            onRetry = {},
            onNextClicked = {},
            onMobileChanged = {}
        )
    }
}
