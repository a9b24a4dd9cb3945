/*
 * Wraps a Material outlined text field with validation feedback. The field shows inputState.value
 * and switches to its error style whenever inputState holds any error ids. One caption line per
 * error id is listed beneath it. Each keystroke is forwarded to onValueChange, and the shown text
 * changes only when the caller supplies a new InputState, so the caller owns both the value and
 * its validation.
 */
package commonui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import app.model3.InputState
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme

/**
 * modifier is applied to the text field itself, not to the surrounding Column, whose background is
 * always the theme's caption color.
 */
@Composable
fun ValidatableOutlineTextField(
    inputState: InputState,
    modifier : Modifier = Modifier,
    label : String? = null,
    style : TextStyle = AppTheme.defaultTextStyle,
    options : KeyboardOptions = KeyboardOptions.Default,
    actions : KeyboardActions = KeyboardActions.Default,
    transformation : VisualTransformation = remember { VisualTransformation.None },
    onValueChange : (String) -> Unit
) {
    var textField by remember { mutableStateOf(inputState.value.toTextFieldValue()) }
    Column(
        modifier = Modifier.background(color = AppColors.captionColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OutlinedTextField(
            value = inputState.value,
            onValueChange = { string ->
                textField = string.toTextFieldValue()
                onValueChange(string)
            },
            modifier = modifier,
            textStyle = style,
            label = label?.let { stringLabel -> { Text(text = stringLabel) } },
            isError = inputState.errorIds.isNotEmpty(),
            visualTransformation = transformation,
            keyboardOptions = options,
            keyboardActions = actions,
        )
        // Each error id is a string resource resolved in list order. An empty list shows no
        // captions and leaves the field in its normal style.
        inputState.errorIds.forEach {
            Text(
                text = stringResource(it),
                modifier = Modifier.padding(
                    start = AppSpacing.spacingMd,
                    top = AppSpacing.spacingXxs
                ),
                color = MaterialTheme.colors.error,
                style = AppTheme.typography.caption,
            )
        }
    }
}

/**
 * Builds a value with a collapsed selection at the end of the text, which places the cursor after
 * the last character. For "abc" the selection is TextRange(3), with start and end both 3. An empty
 * string gives TextRange(0).
 */
private fun String.toTextFieldValue(): TextFieldValue {
    return TextFieldValue(
        text = this,
        selection = TextRange(this.length),
    )
}
