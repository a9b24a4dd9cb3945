package login.navigation

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import commonui.StyledSnackbar

// Shared composable lambdas for the username and password login screen
internal object UsernamePasswordLoginScreenSingletons {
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

}
