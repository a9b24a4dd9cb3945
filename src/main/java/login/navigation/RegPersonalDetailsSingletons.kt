/*
 * Keeps composable lambdas for the personal details screen as fields of one object, so the same
 * instances are reused wherever they are passed. As in the contact details object, the host lambda
 * wraps a SnackbarHost and draws each message with StyledSnackbar.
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

internal object RegPersonalDetailsSingletons {
    val snackbarLambda: @Composable (SnackbarData) -> Unit = { data ->
        StyledSnackbar(data)
    }

    /**
     * The "Snackbar" test tag is the same string the contact details host uses, so one UI test
     * lookup fits both screens.
     */
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = {
        SnackbarHost(
            hostState = it,
            modifier = Modifier.testTag("Snackbar"),
            snackbar = snackbarLambda
        )
    }

    /**
     * Each of the four inputs starts from a fixed sample value, and every change or click callback
     * is empty. The screen therefore shows set text but does not react to typing or taps; loading
     * is off and the error state is the default one.
     */
    val contentLambda: @Composable () -> Unit = {
        RegPersonalDetailsContent(
            firstNameInputState = InputState(
                value = "Tele"
            ),
            firstNameInput = {},
            lastNameInputState = InputState(
                value = "Tubby"
            ),
            lastNameInput = {},
            dateOfBirthInputState = InputState(
                value = "03022000"
            ),
            dateOfBirthInput = {},
            postCodeInputState = InputState(
                value = "3000"
            ),
            postCodeInput = {},
            onNextClicked = {},
            onBack = {},
            isLoading = false,
            snackbarHostState = SnackbarHostState(),
            errorState = DefaultErrorState(),
            onTryAgainClicked = {},
            onVisitWebsiteClicked = {}
        )
    }
}
