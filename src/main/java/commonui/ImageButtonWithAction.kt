/*
 * Draws a full-width clickable row with a vector icon, a text label and a trailing slot for
 * content supplied by the caller. When enabled is false, the whole row is drawn at half opacity
 * and clicks are ignored.
 */
package commonui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme

/**
 * iconRes has to be a vector drawable resource id because it is loaded with
 * ImageVector.vectorResource. content runs in RowScope, so callers can use row modifiers such as
 * weight on their items.
 */
@Composable
fun ImageButtonWithAction(
    modifier: Modifier = Modifier,
    iconRes: Int,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit = {},
) {
    // Padding comes after clickable, so the click area spans the full width including the side
    // padding. Alpha comes first, so it dims every child.
    Row(
        modifier = modifier
            .alpha(if (enabled) 1f else 0.5f)
            .fillMaxWidth()
            .clickable(
                enabled = enabled,
                onClick = onClick,
            )
            .padding(
                start = AppSpacing.spacingLg,
                end = AppSpacing.spacingXs,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Image(
            imageVector = ImageVector.vectorResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier
                .size(AppSpacing.spacingXxl),
        )

        // weight(1f) gives the label all the width the icon and trailing row leave over. This
        // pushes the trailing content to the right edge.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(start = AppSpacing.spacingXs),
            color = AppColors.dividerColor,
            style = AppTheme.typography.body1,
        )


        // fillMaxHeight stretches this inner row to the outer row's height, so caller content is
        // centred vertically with the icon and label.
        Row(
            modifier = Modifier
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}
