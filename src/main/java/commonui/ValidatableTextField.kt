/*
 * Renders a Compose text field whose shown text always comes from inputState, with validation
 * messages listed beneath it in a column. Each edit goes to onValueChange and is not kept locally
 * for display, so the caller must update inputState for typed text to appear. A non-empty errorIds
 * list marks the field as in error, changes the label color and adds one caption line per error id
 * below the field.
 */
package commonui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import app.datetime.toTextFieldValue
import app.model3.InputState
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme

@Composable
fun ValidatableTextField(
    inputState: InputState,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = AppSpacing.spacingMd,
    label: String? = null,
    textStyle: TextStyle = AppTheme.bodyTextStyle,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = remember { VisualTransformation.None },
    onValueChange: (String) -> Unit,
    singleLine: Boolean = true,
) {
    // Formatted copy of the current input, refreshed on every change
    var textValue by remember {
        mutableStateOf(
            inputState.value.toTextFieldValue()
        )
    }

    Column(Modifier.background(Color.Transparent)) {
        // The value comes from inputState.value and not from local state. The field stays
        // controlled by the caller, and a caller that ignores onValueChange leaves the text
        // unchanged.
        TextField(
            value = inputState.value,
            onValueChange = {
                textValue = it.toTextFieldValue()
                onValueChange(it)
            },
            modifier = modifier,
            textStyle = textStyle,
            label = label?.let {
                {
                    // The label color follows the same check as isError: backgroundColor while any
                    // error id is present, iconColor otherwise.
                    Text(
                        it, color = if (inputState.errorIds.isNotEmpty())
                            AppColors.backgroundColor
                        else
                            AppColors.iconColor
                    )
                }
            },
            isError = inputState.errorIds.isNotEmpty(),
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = AppColors.captionColor
            )
        )
        // Each error id is a string resource shown as a padded caption. The test tag is the
        // lowercased label plus "FieldError", so the label "Email" gives "emailFieldError" and a
        // null label gives "FieldError". With several errors, every caption gets that same tag.
        inputState.errorIds.forEachIndexed { _, errorId ->
            Text(
                stringResource(id = errorId),
                Modifier
                    .padding(
                        start = horizontalPadding,
                        top = AppSpacing.spacingXxs,
                        end = horizontalPadding
                    )
                    .testTag("${label?.lowercase() ?: ""}FieldError"),
                MaterialTheme.colors.error,
                style = AppTheme.typography.caption
            )
        }
    }
}
