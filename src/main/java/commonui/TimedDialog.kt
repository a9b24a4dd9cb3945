package commonui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.res.R
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import kotlinx.coroutines.delay

/**
 * A composable that shows a loading dialog for a specified duration and then automatically
 * dismisses itself, calling an optional callback.
 *
 * @param loadingLabel The text to display under the loading icon.
 * @param duration The time in milliseconds for which the dialog will be visible.
 * @param callback A function to be invoked after the dialog has been dismissed.
 * @param icon The drawable resource ID for the icon to display.
 */
@Composable
fun TimedDialog(
    loadingLabel: String,
    duration: Long = 2000L,
    callback: () -> Unit = EmptyCallback,
    @DrawableRes icon: Int = R.drawable.ic_timed_dialog
) {
    // Stays false while the dialog is shown. Setting it to true removes the dialog for good.
    val showDialog = remember { mutableStateOf(false) }

    // Keyed on Unit, so the timer starts once per entry into composition and ignores later changes
    // to duration or callback. If this composable leaves composition early, the coroutine is
    // cancelled and callback never runs.
    LaunchedEffect(Unit) {
        // Wait for the duration, then dismiss the dialog and call the callback.
        delay(duration)
        showDialog.value = true
        callback()
    }

    if (!showDialog.value) {
        // Show the content of the dialog until the duration has elapsed.
        TimedDialogContents(loadingLabel, icon)
    }
}

@Composable
private fun TimedDialogContents(loadingLabel: String, @DrawableRes icon: Int) {
    // Back press and outside taps reach DismissCallback, which does nothing, so only the timer
    // closes the dialog.
    Dialog(
        onDismissRequest = DismissCallback,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
    ) {
        Card(
            modifier = Modifier
                .size(dimensionResource(R.dimen.timed_dialog_size)),
            shape = RoundedCornerShape(AppSpacing.spacingXs),
            elevation = 6.dp,
            backgroundColor = AppColors.hintColor
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Padding comes after size, so the top gap is taken from the 80 dp box. It shrinks
                // the drawn icon rather than enlarging it. The description is null because the
                // label below carries the text.
                Icon(
                    imageVector = ImageVector.vectorResource(id = icon),
                    null,
                    Modifier
                        .size(80.dp)
                        .padding(top = AppSpacing.spacingSm),
                    tint = AppColors.whiteColor
                )

                Text(
                    text = loadingLabel,
                    modifier = Modifier.padding(AppSpacing.spacingXs),
                    color = AppColors.whiteColor,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.h6
                )
            }
        }
    }
}
