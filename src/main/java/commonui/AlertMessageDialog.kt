/*
 * Builds a Material alert dialog from string resource ids, with a required message and closing
 * button plus an optional title and optional confirm button. Both public entry points resolve
 * their resources to text, uppercase the button labels and hand everything to one private
 * composable that lays out the dialog. The required button fills the "negative" slot and also
 * handles any dismiss request, so closing the dialog always runs that callback.
 */
package commonui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.window.DialogProperties
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme

/**
 * Both button labels are uppercased here, not in the layout, so callers pass plain resource text;
 * the negative resource and its callback are mandatory because the dialog always shows that
 * button.
 */
@Suppress("MotionTooManyParams")
@Composable
fun alertMessageDialog(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int? = null,
    @StringRes messageRes: Int,
    @StringRes positiveRes: Int? = null,
    @StringRes negativeRes: Int,
    positiveClick: () -> Unit = {},
    dismissButtonOnClick: () -> Unit
) {

    // A null titleRes gives a null title, which later removes the title slot entirely rather than
    // showing empty text.
    val title = titleRes?.let { stringResource(id = it) }
    val message = stringResource(id = messageRes)
    // When positiveRes is null the label stays null and the positive button is not drawn, so
    // positiveClick is then never invoked.
    val positive = positiveRes?.let { stringResource(id = it).uppercase() }
    val negative = stringResource(id = negativeRes).uppercase()

    alertMessageDialogContents(
        title = title,
        message = message,
        positiveLabel = positive,
        negativeLabel = negative,
        modifier = modifier,
        positiveClick = positiveClick,
        negativeClick = dismissButtonOnClick
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Suppress("LongParameterList")
@Composable
private fun alertMessageDialogContents(
    title: String? = null,
    message: String,
    positiveLabel: String? = null,
    negativeLabel: String,
    modifier: Modifier,
    positiveClick: () -> Unit,
    negativeClick: () -> Unit
) {

    // Back presses and taps outside the dialog run the same callback as the negative button.
    AlertDialog(
        onDismissRequest = negativeClick,
        buttons = {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top

            ) {
                // The weighted spacer takes all free width, pushing the buttons to the end of the
                // row.
                Spacer(modifier = Modifier.weight(1f))

                TextButton(
                    onClick = negativeClick,
                    modifier = Modifier.testTag("negativeButton")
                ) {
                    Text(text = negativeLabel)
                }
                // The positive button comes after the negative one, so when shown it sits at the
                // far end.
                if (positiveLabel != null) {
                    TextButton(
                        onClick = positiveClick,
                        modifier = Modifier
                            .padding(end = AppSpacing.spacingXs)
                            .testTag("positiveButton")

                    ) {
                        Text(text = positiveLabel)
                    }
                }
            }
        },
        modifier = modifier
            .fillMaxWidth(0.81f)
            .semantics(mergeDescendants = false) {
                // This exposes the testTag strings as resource ids so UI Automator style tests can
                // find the buttons and texts.
                testTagsAsResourceId = true
            },

        shape = RoundedCornerShape(AppSpacing.spacingNone),
        title = if (title != null) {
            {
                Text(
                    text = title,
                    modifier = Modifier.testTag("titleText"),
                    style = AppTheme.titleTextStyle
                )
            }
        } else {
            // Passing null instead of an empty lambda drops the title area and its spacing.
            null
        },
        text = {
            Text(
                text = message,
                modifier = Modifier.testTag("messageText"),
                color = AppColors.iconColor,
                style = AppTheme.bodyTextStyle
            )
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    )
}

/**
 * The single button goes through the negative slot, so dismissing the dialog also calls
 * buttonOnClick.
 */
@Composable
fun alertMessageDialogNoTitleSingleButton(
    modifier: Modifier = Modifier,
    @StringRes messageRes: Int,
    @StringRes buttonRes: Int,
    buttonOnClick: () -> Unit
) {

    val message = stringResource(id = messageRes)
    val button = stringResource(id = buttonRes).uppercase()

    alertMessageDialogContents(
        title = null,
        message = message,
        positiveLabel = null,
        negativeLabel = button,
        modifier = modifier,
        positiveClick = {},
        negativeClick = buttonOnClick
    )
}
