/*
 * Draws a Material top app bar whose navigation button calls the caller's onBack lambda and whose
 * title is a string resource marked as an accessibility heading. Every other visual property has a
 * default taken from the app's resources and theme, so most callers pass only onBack and titleRes.
 * Extra trailing buttons go into the actions slot, which TopAppBar lays out in a row.
 */
package commonui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import app.res.ResourceIds
import app.res.StringResources
import app.theme.AppColors

/**
 * titleRes has no default and comes after parameters that do, so callers pass it by name.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun Toolbar(
    onBack : () -> Unit,
    backgroundColor : Color = MaterialTheme.colors.background,
    @DrawableRes iconRes : Int = ResourceIds.backIcon,
    @StringRes contentDescriptionRes : Int = StringResources.backDescription,
    @StringRes titleRes : Int,
    iconTint : Color = AppColors.highlightColor,
    titleColor : Color = AppColors.dividerColor,
    elevation : Dp = AppBarDefaults.TopAppBarElevation,
    actions : @Composable RowScope.() -> Unit = {},
)
{
    // Title and icon colors are set on each child, so titleColor and iconTint win over the content
    // color TopAppBar would otherwise derive from backgroundColor.
    TopAppBar(
        title = {
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.semantics {
                    // Screen readers can jump to the title as a heading.
                    heading()
                        // Exposes the "toolbarTitle" test tag as a resource id for tests outside
                        // Compose; this property is experimental, which is why the function opts
                        // in to ExperimentalComposeUiApi.
                        testTagsAsResourceId = true
                    }.testTag("toolbarTitle"),
                color = titleColor
            )
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // iconRes must name a vector drawable, because ImageVector.vectorResource parses
                // the resource as a vector.
                Icon(
                    imageVector = ImageVector.vectorResource(id = iconRes),
                    contentDescription = stringResource(id = contentDescriptionRes),
                    tint = iconTint,
                )
            }
        },
        actions = actions,
        backgroundColor = backgroundColor,
        elevation = elevation,
    )
}
