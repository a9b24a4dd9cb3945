/*
 * Supplies composable lambdas for this screen's snackbar: the host lambda binds a
 * SnackbarHostState and passes each message it shows to the data lambda, which draws it as
 * StyledSnackbar.
 */
package login.navigation

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import commonui.StyledSnackbar

object EnableNewPinComposables {
    val snackbarDataLambda: @Composable (SnackbarData) -> Unit = { data ->
        StyledSnackbar(data = data)
    }

    /**
     * UI tests find this host by the "snackBar" tag, the same tag the quick-login screen's host
     * uses.
     */
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = { snackbarHostState ->
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.testTag("snackBar"),
            snackbar = snackbarDataLambda
        )
    }
}
