/*
 * Draws a response bubble button's label in a row, filling the width left after a small start
 * padding.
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
import chat.ContentItem
import chat.ResponseLinkItem

/**
 * Button text for response bubble buttons.
 */
internal class ResponseBubbleButtonText(private val item: ContentItem) {
    @Composable
    operator fun invoke(p1: RowScope) {
        // Link items always read CALL NOW whatever their content; other items use their content,
        // or empty text when it is null.
        val label = if (item is ResponseLinkItem) "CALL NOW" else item.content ?: ""
        Text(
            text = label,
            modifier = with(p1) {
                // weight exists only in RowScope, hence with(p1).
                Modifier
                    .padding(start = AppSpacing.spacingXxs)
                    .weight(1f)
            },
            color = AppColors.highlightColor,
            style = AppTheme.bodyTextStyle
        )
    }
}
