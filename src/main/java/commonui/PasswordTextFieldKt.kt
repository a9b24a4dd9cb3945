/*
 * Wraps ValidatableTextField for password entry, so typed text is always masked with
 * PasswordVisualTransformation. By default the keyboard is a password keyboard with autocorrect
 * off. The value and its validation state pass straight through inputState and onValueChange, and
 * spacing becomes the field's horizontal padding.
 */
package commonui

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.Dp
import app.model3.InputState
import app.res.StringResources
import app.theme.AppSpacing

@Composable
fun PasswordTextField(
    modifier: Modifier = Modifier,
    inputState: InputState,
    onValueChange: (String) -> Unit,
    spacing: Dp = AppSpacing.spacingMd,
    labelRes: Int = StringResources.passwordLabel,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        autoCorrect = false,
        keyboardType = KeyboardType.Password
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // The masking cannot be overridden, but callers who pass their own keyboardOptions lose the
    // default password keyboard type.
    ValidatableTextField(
        inputState = inputState,
        modifier = modifier,
        horizontalPadding = spacing,
        label = stringResource(labelRes),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = PasswordVisualTransformation(),
        onValueChange = onValueChange
    )
}
