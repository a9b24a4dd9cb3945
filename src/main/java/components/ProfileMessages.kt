package components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme

/**
 * A line of information under a screen's content.
 */
@Composable
fun InfoText(message: String) {
    Text(
        text = message,
        modifier = Modifier.padding(AppSpacing.spacingMd),
        color = AppColors.infoColor,
        style = AppTheme.typography.body2,
    )
}

/**
 * A message under a screen's content, in the error colour when isError is set.
 */
@Composable
fun MessageText(isError: Boolean, text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(AppSpacing.spacingMd),
        color = if (isError) AppColors.highlightColor else AppColors.dividerColor,
        style = AppTheme.typography.body2,
    )
}
