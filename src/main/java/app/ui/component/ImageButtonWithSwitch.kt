/*
 * Renders an icon-and-text button with a trailing switch, where both share one onClick callback
 * and one enabled flag.
 */
package app.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppSpacing
import commonui.ImageButtonWithAction

@Composable
fun ImageButtonWithSwitch(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    text: String,
    checked: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    ImageButtonWithAction(
        iconRes = icon,
        text = text,
        onClick = onClick,
        enabled = enabled
    ) {
        // The switch discards the new checked value and only calls onClick, so the caller must
        // flip checked itself or the switch keeps showing its old state. The caller's modifier is
        // applied to this switch, not to the button.
        Switch(
            checked = checked,
            onCheckedChange = {
                onClick()
            },
            modifier = modifier
                .size(AppSpacing.spacingXl)
                .padding(end = AppSpacing.spacingLg),
            enabled = enabled
        )
    }
}
