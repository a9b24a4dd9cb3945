/*
 * Holds composable lambdas for the PIN login screen as shared object values. One draws an icon
 * from a vector resource with a content description and the highlight tint. Another is a snackbar
 * host, tagged for tests, that renders each message with StyledSnackbar.
 */
package login.navigation

import androidx.compose.material.Icon
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.res.ResourceIds
import app.res.StringResources
import app.theme.AppColors
import commonui.StyledSnackbar

object PinLoginSingletons {
    val snackbarLambda: @Composable (SnackbarData) -> Unit = 
        { snackbarData ->
            StyledSnackbar(data = snackbarData)
        }

    val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = ResourceIds.pinLoginIcon),
            contentDescription = stringResource(id = StringResources.pinLoginIconDescription),
            tint = AppColors.highlightColor
        )
    }

    /**
     * Passes the snackbarLambda declared above, so every host gets the same instance; its test tag
     * "snackBar" differs in case from the password-reset host's "Snackbar".
     */
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = 
        { snackbarHostState ->
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.testTag("snackBar"),
                snackbar = snackbarLambda
            )
        }
}
