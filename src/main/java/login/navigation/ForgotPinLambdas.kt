/*
 * Holds ready-made composable lambdas: a snackbar host that draws each message with
 * StyledSnackbar, and a tinted screen icon. Because they are object properties, callers pass the
 * same lambda instances into composables instead of writing new lambdas at each call site.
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

internal object ForgotPinLambdas {
    /**
     * Draws one snackbar message in the shared StyledSnackbar style and fills the host's snackbar
     * slot below.
     */
    val snackbarDataLambda: @Composable (SnackbarData) -> Unit = { data ->
        StyledSnackbar(data)
    }

    /**
     * Wraps the caller's host state in a SnackbarHost tagged "snackBar". Tag matching is
     * case-sensitive, so UI tests must use this exact spelling.
     */
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = {
        SnackbarHost(
            hostState = it,
            modifier = Modifier.testTag("snackBar"),
            snackbar = snackbarDataLambda,
        )
    }

    /**
     * The icon image, its description and its tint all come from app resources, which are read
     * when the lambda runs inside a composition.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = ResourceIds.screenIcon),
            contentDescription = stringResource(StringResources.screenIconDescription),
            tint = AppColors.highlightColor,
        )
    }
}
