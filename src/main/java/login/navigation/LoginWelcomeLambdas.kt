/*
 * Provides the snackbar lambdas for one screen: the host hands each message to StyledSnackbar for
 * drawing.
 */
package login.navigation

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import commonui.StyledSnackbar

internal object LoginWelcomeLambdas {
    val snackbarDataLambda: @Composable (SnackbarData) -> Unit = { data ->
        StyledSnackbar(data)
    }

    /**
     * The tag here is "Snackbar", unlike "snackBar" in the sibling objects. Tag lookups are
     * case-sensitive, so tests must query this spelling.
     */
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = {
        SnackbarHost(
            hostState = it,
            modifier = Modifier.testTag("Snackbar"),
            snackbar = snackbarDataLambda
        )
    }
}
