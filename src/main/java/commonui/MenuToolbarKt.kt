/*
 * Builds a Material top app bar whose title comes from a string resource and whose action area
 * holds one image button per LabelIcon, in list order. Tapping a button hands that same LabelIcon
 * back through onMenuAction, so the caller decides what each action does. Background and elevation
 * default to the theme background and the standard app bar elevation.
 */
package commonui

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import app.model3.LabelIcon
import app.theme.AppColors
import app.theme.AppSpacing

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MenuToolbar(
    backgroundColor: Color = MaterialTheme.colors.background,
    @StringRes titleRes: Int,
    actions: List<LabelIcon>,
    onMenuAction: (LabelIcon) -> Unit,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
) {
    // Setting testTagsAsResourceId exposes the "toolbarTitle" test tag as a resource id, so UI
    // automation tools outside Compose tests can find the title.
    TopAppBar(
        title = {
            Text(
                stringResource(titleRes),
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .testTag("toolbarTitle"),
                color = AppColors.dividerColor
            )
        },
        actions = {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                // An empty list shows no action buttons, and duplicate entries produce duplicate
                // buttons that each report the same item.
                actions.forEach {
                    // The lambda captures the current item, so each button reports its own
                    // LabelIcon rather than the last one in the list.
                    IconButton(onClick = {
                        onMenuAction(it)
                    }) {
                        // drawableRes must point to a vector drawable for vectorResource to load
                        // it, and stringRes doubles as the accessibility description.
                        Image(
                            imageVector = ImageVector.vectorResource(id = it.drawableRes),
                            contentDescription = stringResource(it.stringRes),
                            modifier = Modifier.size(AppSpacing.spacingXl)
                        )
                    }
                }
            }
        },
        backgroundColor = backgroundColor,
        elevation = elevation,
    )
}
