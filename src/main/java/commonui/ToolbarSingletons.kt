/*
 * Holds composable lambdas built once with the object: an empty RowScope body and a Toolbar whose
 * back action does nothing.
 */
package commonui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.res.StringResources

object ToolbarSingletons {
    val rowScopeContent: @Composable RowScope.() -> Unit = { }
    val content: @Composable () -> Unit = {
        Toolbar(
            onBack = {},
            titleRes = StringResources.stringResourceIdTb,
        )
    }
}
