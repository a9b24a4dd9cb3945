/*
 * Builds a date-of-birth input by wrapping ValidatableTextField in a column with extra-large
 * horizontal padding and the caller's style and keyboard settings. Every value the field displays
 * goes through DashGroupingVisualTransformation, and each edit is passed straight to the caller's
 * onValueChange.
 */
package commonui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import app.model3.InputState
import app.theme.AppSpacing
import app.theme.AppTheme
import app.transform.DashGroupingVisualTransformation

@Composable
fun DateOfBirthTextField(
    inputState: InputState,
    onValueChange: (value: String) -> Unit,
    modifier: Modifier = Modifier,
    testTag: String? = null,
    style: TextStyle = AppTheme.inputTextStyle,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ValidatableTextField(
            inputState = inputState,
            modifier = if (testTag != null) modifier.testTag(testTag) else modifier,
            horizontalPadding = AppSpacing.spacingXxl,
            textStyle = style,
            keyboardOptions = options,
            keyboardActions = actions,
            visualTransformation = object : VisualTransformation{
                // A VisualTransformation changes only how the text is drawn, not the text value
                // itself, so any dash grouping appears on screen without being stored in the
                // input.
                override fun filter(text: AnnotatedString): TransformedText {
                    return DashGroupingVisualTransformation.transform(text)
                }
            },
            onValueChange = onValueChange
        )
    }
}
