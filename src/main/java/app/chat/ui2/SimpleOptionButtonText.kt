/*
 * Draws a simple option's description as its button label in a row, in the divider color, filling
 * the remaining width.
 */
package app.chat.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import chat.ResponseOptionItem

/**
 * Button text for simple option.
 */
internal class SimpleOptionButtonText(private val option: ResponseOptionItem) {
    @Composable
    operator fun invoke(p1: RowScope) {
        // A null description shows as empty text instead of failing.
        val cleanedDescription = option.description ?: ""
        Text(
            text = cleanedDescription,
            modifier = with(p1) {
                // with(p1) is needed because weight is a RowScope modifier.
                Modifier
                    .padding(start = AppSpacing.spacingXxs)
                    .weight(1f)
            },
            color = AppColors.dividerColor,
            style = AppTheme.bodyTextStyle
        )
    }
}
