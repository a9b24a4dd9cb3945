/*
 * Holds composable lambdas for a snackbar host. The host lambda takes a SnackbarHostState, tags
 * the SnackbarHost "snackBar" for UI tests, and draws snackbars through StyledSnackbar via
 * snackbarLambda.
 */
package au.com.mivozo.marketplace.base.presentation.home.ui

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import commonui.StyledSnackbar

private object ProfileScreenComposables {
    /**
     * Declared before snackbarHostLambda, which reads it.
     */
    val snackbarLambda: @Composable (SnackbarData) -> Unit = @Composable { StyledSnackbar(it) }

    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = @Composable {
        SnackbarHost(
            modifier = Modifier.testTag("snackBar"),
            hostState = it,
            snackbar = snackbarLambda
        )
    }
}
