/*
 * Renders a chat message input bar: a row with a caller-supplied slot, a text field, and, inside
 * the field's trailing icon area, a second slot and a send button. It keeps no state of its own.
 * Each edit goes out through onTextChanged, and the field shows new text only when the caller
 * passes the updated textFieldValue back in. The disabled flag picks the placeholder hint, turns
 * the field off and affects the send icon's tint and enabled state.
 */
package app.chat.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import res.ChatDrawables
import res.ChatStrings
import app.theme.AppColors
import app.theme.AppSpacing

@Composable
fun RenderUserInput(
    onTextChanged: (TextFieldValue) -> Unit,
    textFieldValue: TextFieldValue,
    onMessageSent: () -> Unit,
    modifier: Modifier = Modifier,
    disabled: Boolean = false,
    leading: @Composable () -> Unit = {},
    trailing: @Composable () -> Unit = {},
) {
    // Bottom alignment keeps the outer slot level with the field's bottom edge as multi-line input
    // makes the field taller.
    Row(
        modifier = modifier.background(AppColors.backgroundColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // The trailing slot is drawn before the field, so it sits to the left of the text field.
        trailing()
        // weight(1f) gives the field all the width the outer slot leaves. The test tag lets UI
        // tests find the field.
        TextField(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .testTag("inputText"),
            enabled = !disabled,
            value = textFieldValue,
            onValueChange = { onTextChanged(it) },
            placeholder = {
                Text(
                    text = stringResource(if(disabled) ChatStrings.inputDisabledHint else ChatStrings.inputHint),
                    color = AppColors.hintColor
                )
            },
            trailingIcon  = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The leading slot is drawn inside the field's trailing icon area, just before
                    // the send button.
                    leading()
                    // The send icon is faded while there is nothing to send
                    val sendButtonTint = when {
                        // isBlank counts whitespace-only input as empty, so text such as "   "
                        // with disabled false gets the medium-alpha tint.
                        textFieldValue.text.isBlank() && !disabled -> AppColors.highlightColor.copy(alpha = ContentAlpha.medium)
                        else -> AppColors.highlightColor
                    }
                    // A click only calls onMessageSent without passing the text, so the caller
                    // sends from the value it already holds.
                    IconButton(
                        modifier = Modifier.testTag("sendMessageButton"),
                        enabled = textFieldValue.text.isNotBlank() || disabled,
                        onClick = { onMessageSent() },
                    ) {
                        // The icon is drawn as a spacingXl square. A null contentDescription
                        // leaves it without a label for accessibility services.
                        Icon(
                            painter = painterResource(ChatDrawables.sendIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .width(AppSpacing.spacingXl)
                                .height(AppSpacing.spacingXl),
                            tint = sendButtonTint,
                        )
                    }
                }
            },
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = AppColors.backgroundColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
            )
        )
    }
}
