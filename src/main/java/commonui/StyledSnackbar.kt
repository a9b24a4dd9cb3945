package commonui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppSpacing

/**
 * Default for snackbarElevation.
 */
private val elevation = 6.dp

/***
 * StyledSnackbar() composable.
 *
 * This composable is a variation of the native compose snackbar.
 *
 * @param data of type [SnackbarData], the message and optional action to show.
 * @param modifier of type [Modifier], to modify the snackbar.
 * @param textColor of type [Color], the color of the message text.
 * @param actionOnNewLine of type [Boolean], true to place the action text on
 * a separate row.
 * @param shape of type [Shape], defines the [Snackbar] container's shape.
 * @param backgroundColor of type [Color], The background color.
 * @param contentColor of type [Color], the preferred content color
 * @param actionColor of type [Color], the preferred action button color (e.g.
 * [TextButton] that wraps the [Snackbar]'s action).
 * @param snackbarElevation of type [Dp], the elevation to apply.
 * */
@Composable
fun StyledSnackbar(
    data: SnackbarData,
    modifier: Modifier = Modifier,
    textColor: Color = AppColors.whiteColor,
    actionOnNewLine: Boolean = false,
    shape: Shape = MaterialTheme.shapes.small,
    backgroundColor: Color = SnackbarDefaults.backgroundColor,
    contentColor: Color = MaterialTheme.colors.surface,
    actionColor: Color = AppColors.overlayColor,
    snackbarElevation: Dp = elevation,
) {
    // Define the action composable if there's an action label
    val actionComposable: @Composable (() -> Unit)? = if (data.actionLabel != null) {
        {
            // Built only when an action label exists. A null action makes Snackbar show no button.
            TextButton(
                colors = ButtonDefaults.textButtonColors(contentColor = actionColor),
                onClick = { data.performAction() },
            ) {
                // actionColor is applied both as the button content color and directly on the
                // text.
                Text(
                    modifier = Modifier.testTag("snackbar_action"),
                    text = data.actionLabel!!,
                    color = actionColor,
                )
            }
        }
    } else {
        null
    }

    // Padding is added after the caller's modifier, so it is always applied.
    Snackbar(
        modifier = modifier.padding(AppSpacing.spacingSm),
        action = actionComposable,
        actionOnNewLine = actionOnNewLine,
        shape = shape,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = snackbarElevation,
    ) {
        // The explicit color means textColor, not contentColor, decides the message color. The
        // test tag lets UI tests find the message.
        Text(
            modifier = Modifier.testTag("snackbar_text"),
            text = data.message,
            color = textColor,
        )
    }
}
