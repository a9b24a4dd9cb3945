/*
 * Renders a text field whose shown text and error state come from the caller's InputState, and
 * calls onValidation once typing pauses. Each edit is converted with toTextFieldValue, stored in a
 * local remembered value and passed to onValueChange. That local value keys a LaunchedEffect, so
 * every change cancels the pending wait and starts a new one, and blank text starts no wait at
 * all. The caller updates inputState from onValueChange and fills errorIds from onValidation,
 * which drive the error styling, the label color and the messages listed under the field.
 */
package commonui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import app.datetime.toTextFieldValue
import app.model3.InputState
import app.theme.AppColors.backgroundColor
import app.theme.AppTheme.bodyTextStyle
import app.theme.AppColors.captionColor
import app.theme.AppColors.iconColor
import app.theme.AppSpacing.spacingMd
import app.theme.AppSpacing.spacingXxs
import app.theme.AppTheme.typography
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun ValidateTextFieldWithTimeOut(
    inputState: InputState,
    modifier: Modifier = Modifier,
    padding: Dp = spacingMd,
    labelText: String? = null,
    textStyle: TextStyle = bodyTextStyle,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = remember { VisualTransformation.None },
    onValueChange: (String) -> Unit,
    singleLine: Boolean = true,
    trailingIcon: @Composable () -> Unit = {},
    onValidation: () -> Unit
) {
    // Remembered without a key, so it is seeded from inputState.value only on first composition
    // and later changes only through this field's onValueChange; edits to inputState made
    // elsewhere neither update it nor restart the timer. For example, keystrokes at 0 s and 1 s
    // give a single onValidation call at about 3 s.
    val textValue = remember {
        mutableStateOf(
            inputState.value.toTextFieldValue()
        )
    }
    val isError = inputState.errorIds.isNotEmpty()

    Column(
        modifier = Modifier.background(Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Shows inputState.value rather than textValue, so typed text appears only after the
        // caller writes it back into inputState; the modifier argument applies here, not to the
        // surrounding Column.
        TextField(
            value = inputState.value,
            onValueChange = { value ->
                textValue.value = value.toTextFieldValue()
                onValueChange(value)
            },
            modifier = modifier,
            readOnly = false,
            textStyle = textStyle,
            label = labelText?.let {
                {
                    Text(
                        text = labelText,
                        color = if (inputState.errorIds.isEmpty())
                            iconColor
                        else
                            backgroundColor,
                    )
                }
            },
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = captionColor
            )
        )
        // Validates once the text has stayed unchanged for two seconds.
        LaunchedEffect(key1 = textValue.value, block = {
            if (textValue.value.text.isBlank()) return@LaunchedEffect
            delay(2000.milliseconds)
            onValidation()
        })
        // Each entry is a string resource id resolved with stringResource and drawn as its own
        // caption in the theme's error color, inset by padding on both sides; when errorIds is
        // empty nothing is drawn below the field.
        inputState.errorIds.forEach {
            Text(
                text = stringResource(it),
                modifier = Modifier.padding(
                    start = padding,
                    top = spacingXxs,
                    end = padding
                ),
                color = MaterialTheme.colors.error,
                style = typography.caption,
            )
        }
    }
}
