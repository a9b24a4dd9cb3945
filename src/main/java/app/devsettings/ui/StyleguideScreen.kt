/*
 * Builds a developer styleguide panel that stacks two placeholder cards in a full-width,
 * top-aligned column with medium bottom padding. Both cards share a caption-colored background, a
 * 2dp primary-colored border and a single title text. They differ only in their title and top
 * padding.
 */
package app.devsettings.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.theme.AppColors
import app.theme.AppSpacing

@Composable
fun StyleguidePanel() {
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                bottom = AppSpacing.spacingMd
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Call order sets the on-screen order, so Buttons always renders above Typography.
        ButtonPanel ()
        TypographyPanel()
    }
}

@Composable
fun TypographyPanel() {
    // The medium top padding leaves a wider gap below the Buttons card.
    Card(
        modifier = Modifier.padding(
            top = AppSpacing.spacingMd
        ),
        backgroundColor = AppColors.captionColor,
        border = BorderStroke(2.dp, AppColors.primaryColor),
        content = {
            Text(text = "Typography")
        }
    )
}

@Composable
fun ButtonPanel() {
    // The extra-small top padding keeps this first card close to the column's top edge.
    Card(
        modifier = Modifier.padding(
            top = AppSpacing.spacingXs
        ),
        backgroundColor = AppColors.captionColor,
        border = BorderStroke(2.dp, AppColors.primaryColor),
        content = {
            Text(text = "Buttons")
        }
    )
}
