/*
 * Keeps composable lambdas as object properties, so each is built once and the same instance comes
 * back on every access.
 */
package commonui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.ResourceIds
import app.res.StringResources

object ImageButtonWithActionSingletons {
    val rowScopeContent: @Composable RowScope.() -> Unit = { }
    /**
     * Shows the button with a localized label and a click handler that does nothing.
     */
    val actionContent: @Composable () -> Unit = {
        ImageButtonWithAction(
            iconRes = ResourceIds.imageButtonIcon,
            text = stringResource(StringResources.stringResourceId0),
            onClick = { },
        )
    }
}
