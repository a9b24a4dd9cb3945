/*
 * Renders a password input on top of ValidateTextFieldWithTimeOut, adding masking and a trailing
 * icon that switches it on and off. The public composable keeps a remembered visibility flag and
 * derives the visual transformation from it. It also passes a trailing icon whose click flips that
 * flag, so recomposition redraws both the mask and the icon.
 */
package commonui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import app.model3.InputState
import app.res.ResourceIds
import res.StringResources
import app.theme.AppColors
import app.theme.AppSpacing

@Composable
private fun GetTrailingIcon(
    visible: Boolean,
    onClick: () -> Unit,
) {
    val showPasswordDescription = stringResource(id = StringResources.showPassword)
    val hidePasswordDescription = stringResource(id = StringResources.hidePassword)
    // The description names what a click will do: while the password is hidden it reads "show
    // password", and while visible "hide password".
    val passwordVisibilityDescription =
        if (!visible) showPasswordDescription else hidePasswordDescription
    Icon(
        painter = painterResource(
            id = if (!visible) ResourceIds.passwordHiddenIcon
            else ResourceIds.passwordVisibleIcon,
        ),
        contentDescription = passwordVisibilityDescription,
        modifier = Modifier.clickable(onClick = onClick),
        tint = AppColors.iconColor,
    )
}

/**
 * Password text field with a trailing icon that toggles the password visibility.
 * */
@Composable
fun PasswordTextFieldWithTimeOut(
    modifier: Modifier = Modifier,
    inputState: InputState,
    onValueChange: (String) -> Unit,
    spacing: Dp = AppSpacing.spacingNone,
    labelResId: Int = StringResources.defaultLabel,
    onValidation: () -> Unit,
) {
    // remember keeps the flag across recompositions; it starts false, so the password is masked on
    // first display.
    val passwordVisible = remember {
        mutableStateOf(false)
    }

    val label: String = stringResource(id = labelResId)
    // This changes only how the text is drawn; the text passed through onValueChange stays
    // unmasked.
    val visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation()

    // The password keyboard type with autocorrect off keeps the keyboard from suggesting or
    // altering what is typed.
    ValidateTextFieldWithTimeOut(
        inputState = inputState,
        modifier = modifier,
        padding = spacing,
        labelText = label,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            autoCorrect = false,
        ),
        visualTransformation = visualTransformation,
        onValueChange = onValueChange,
        trailingIcon = { GetTrailingIcon(
            visible = passwordVisible.value,
            onClick = {
                passwordVisible.value = !passwordVisible.value
            },
        )
        },
        onValidation = onValidation
    )
}
