/*
 * Renders a static gallery of the theme's button composables inside one vertical column, under an
 * italic heading. Each row shows either one style or a regular variant next to its small or
 * secondary variant. Every onClick is an empty lambda, so tapping a button does nothing and the
 * screen only previews appearance. All rows use the same padding and top-start alignment, so
 * adding a style means copying a row block and swapping the button call.
 */
package app.devsettings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import app.res.DimenRes2
import app.res.ResourceIds
import app.theme.AppSpacing
import app.theme.AppTheme
import app.theme.ButtonPill
import app.theme.ButtonPillSecondary
import app.theme.ButtonPrimary
import app.theme.ButtonPrimarySmall
import app.theme.ButtonSecondary
import app.theme.ButtonSecondarySmall
import app.theme.ButtonTransparent
import app.theme.ButtonTransparentSecondary
import app.theme.ButtonTransparentSmall
import app.theme.CompoundButton
import app.theme.CompoundButtonSecondary

/**
 * Takes no parameters and reads no state of its own, so what it draws depends only on the theme
 * values and resources it looks up.
 */
@Composable
internal fun ButtonStylesContent() {
    // The column's spacingXxs padding and each row's own spacingXxs padding stack, so a button
    // sits two spacingXxs steps in from the column's edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppSpacing.spacingXxs),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // copy keeps every other attribute of the h6 style and changes only the font style to
        // italic.
        Text(
            "Button Styles",
            modifier = Modifier.padding(AppSpacing.spacingXxs),
            style = AppTheme.typography.h6.copy(fontStyle = FontStyle.Italic)
        )

        Row(
            modifier = Modifier.padding(AppSpacing.spacingXxs),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ButtonPrimary(
                onClick = { },
                text = "Primary",
            )
        }

        Row(
            modifier = Modifier.padding(AppSpacing.spacingXxs),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // defaultMinSize sets only a lower bound on the width, taken from a dimension
            // resource. A longer label still widens the button, which sets it apart from the plain
            // Primary row above.
            ButtonPrimary(
                onClick = { },
                text = "Custom Primary",
                modifier = Modifier.defaultMinSize(minWidth = dimensionResource(DimenRes2.buttonMinWidth))
            )
        }

        Row(
            modifier = Modifier.padding(AppSpacing.spacingXxs),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The Row uses Arrangement.Start with no spacing, so this 8.dp end padding is the only
            // gap between the paired buttons. The same pattern repeats in the later pairs.
            ButtonPrimary(
                onClick = { },
                text = "Primary",
                modifier = Modifier.padding(end = 8.dp)
            )
            ButtonPrimarySmall(
                onClick = { },
                text = "Primary Small"
            )
        }

        Row(
            modifier = Modifier.padding(AppSpacing.spacingXxs),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ButtonSecondary(
                onClick = { },
                text = "Secondary",
                modifier = Modifier.padding(end = 8.dp)
            )

            ButtonSecondarySmall(
                onClick = { },
                text = "Secondary Small"
            )
        }

        Row(
            modifier = Modifier.padding(AppSpacing.spacingXxs),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Named arguments can come in any order, so putting modifier first here behaves the
            // same as passing it last in the other calls.
            ButtonTransparent(
                modifier = Modifier.padding(end = 8.dp),
                onClick = { },
                text = "Transparent"
            )

            ButtonTransparentSmall(onClick = { }, text = "Transparent Small")
        }

        Row(
            modifier = Modifier.padding(AppSpacing.spacingXxs),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This row has no small counterpart, so its button stands alone without an end
            // padding.
            ButtonTransparentSecondary(onClick = { }, text = "Transparent Secondary")

        }

        Row(
            modifier = Modifier.padding(AppSpacing.spacingXxs),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The Pill and Pill Secondary pair reuses the 8.dp end padding to separate the two
            // buttons.
            ButtonPill(onClick = {}, text = "Pill", modifier = Modifier.padding(end = 8.dp))
            ButtonPillSecondary(onClick = {}, text = "Pill Secondary")
        }

        Row(
            modifier = Modifier.padding(AppSpacing.spacingXxs),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon is a resource reference from ResourceIds that is handed straight to
            // CompoundButton, together with the label text.
            CompoundButton(onClick = {}, icon = ResourceIds.compoundButtonIcon, text = "Compound button")
        }

        Row(
            modifier = Modifier.padding(AppSpacing.spacingXxs),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This mirrors the CompoundButton row, using the secondary composable and its own icon
            // resource.
            CompoundButtonSecondary(
                onClick = {},
                icon = ResourceIds.compoundButtonSecondaryIcon,
                text = "Compound button Secondary"
            )
        }
    }
}
