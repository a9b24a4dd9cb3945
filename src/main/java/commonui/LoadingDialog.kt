/*
 * Shows a blocking loading indicator: when show is true, LoadingDialog opens a modal dialog
 * holding a fixed-size card with a white circular spinner above a centered label, and when false
 * it renders nothing. The public function only gates visibility and the private one builds the
 * dialog, so the caller owns the show state and opens or closes the dialog by recomposing with a
 * new value.
 */
package commonui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.res.DimenRes2
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme

@Composable
fun LoadingDialog(
    show: Boolean,
    loadingLabel: String,
) {
    // Returning early emits nothing, so a recomposition with show false removes the Dialog from
    // composition and closes the window.
    if (!show) return
    LoadingDialogContents(loadingLabel)
}

@Composable
private fun LoadingDialogContents(
    loadingLabel: String,
) {
    // The dialog cannot be dismissed by the user
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        // The card's width and height both come from one dimension resource, so the spinner and
        // the label share that fixed area.
        Card(
            modifier = Modifier.size(dimensionResource(DimenRes2.loadingDialogSize)),
            shape = RoundedCornerShape(AppSpacing.spacingXs),
            backgroundColor = AppColors.hintColor,
            elevation = 6.dp
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(top = AppSpacing.spacingLg)
                        .size(dimensionResource(DimenRes2.loadingIndicatorSize)),
                    color = AppColors.whiteColor,
                )
                // The label is centered and styled as h6 in white, matching the spinner's color
                // against the card's hint-colored background.
                Text(
                    text = loadingLabel,
                    modifier = Modifier.padding(
                        start = AppSpacing.spacingXs,
                        top = AppSpacing.spacingXs,
                        end = AppSpacing.spacingXs,
                        bottom = AppSpacing.spacingSm
                    ),
                    textAlign = TextAlign.Center,
                    color = AppColors.whiteColor,
                    style = AppTheme.typography.h6
                )
            }
        }
    }
}
