/*
 * Defines the app's set of styled Compose buttons as top-level composables that wrap Material
 * Button, OutlinedButton and TextButton with set shapes, borders, colors and minimum heights taken
 * from AppColors, AppDimens and AppTheme. Each function passes the caller's onClick, modifier and,
 * where offered, enabled flag to the Material button and draws its label in the theme's button
 * typography. The outlined and text variants remember one MutableInteractionSource per call site
 * and hand it to both the button and an extra indication modifier, so presses show a ripple in
 * AppColors.rippleColor. Variants differ mainly in height resource, colors and whether the label
 * is upper-cased.
 */
package app.theme

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Component button styles

@Composable
fun ButtonPill(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so defaultMinSize raises the height to the pill
    // resource only when nothing earlier has already set a minimum height. RoundedCornerShape(50)
    // rounds each corner by half the shorter side, which gives a capsule shape.
    Button(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(AppDimens.buttonPillHeight)),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.hintColor,
        ),
        ) {
        // The label keeps the caller's casing, unlike the primary variants.
        Text(
            text,
            color = AppColors.whiteColor,
            style = AppTheme.typography.button
        )
    }
}

/**
 * Outlined capsule with a 2.dp highlightColor border and errorColor fill. It has no enabled
 * parameter, so it is always clickable.
 */
@Composable
fun ButtonPillSecondary(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
) {
    // remember keeps the same source across recompositions. A fresh source on each pass would lose
    // track of a press that is still in progress.
    val interactionSource = remember { MutableInteractionSource() }
    // The same interactionSource goes to the button and to the indication modifier, so the
    // modifier's ripple reacts to the button's own press events.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(AppDimens.buttonPillHeight))
            .indication(
                interactionSource = interactionSource,
                indication = ripple(color = AppColors.rippleColor)
            ),
        shape = RoundedCornerShape(50),
        border = BorderStroke(2.dp, AppColors.highlightColor),
        interactionSource = interactionSource,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = AppColors.errorColor,
        )
    ) {
        Text(
            text,
            color = AppColors.highlightColor,
            style = AppTheme.typography.button
        )
    }
}


/**
 * Filled button at the standard height. Only backgroundColor is overridden, so when enabled is
 * false Material falls back to its default disabled colors.
 */
@Composable
fun ButtonPrimary(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(AppDimens.buttonHeight)),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.successColor,
        ),
    ) {
        // Kotlin's uppercase() ignores the device locale, so "save" becomes "SAVE" everywhere. The
        // result is wrapped in AnnotatedString to use that Text overload.
        Text(
            AnnotatedString(text.uppercase()),
            color = AppColors.onSurfaceColor,
            style = AppTheme.typography.button
        )
    }
}

/**
 * Same colors and casing as ButtonPrimary, but sized from the small height resource.
 */
@Composable
fun ButtonPrimarySmall(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(AppDimens.buttonSmallHeight)),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.successColor,
        ),
    ) {
        Text(
            AnnotatedString(text.uppercase()),
            color = AppColors.onSurfaceColor,
            style = AppTheme.typography.button
        )
    }
}

/**
 * Outlined counterpart of ButtonPrimary with a hintColor border, captionColor fill and hintColor
 * upper-case label.
 */
@Composable
fun ButtonSecondary(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // One source per call site, shared below by the button and its ripple indication.
    val interactionSource = remember { MutableInteractionSource() }
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(AppDimens.buttonHeight))
            .indication(
                interactionSource = interactionSource,
                indication = ripple(
                    color = AppColors.rippleColor
                )
            ),
        border = BorderStroke(2.dp, AppColors.hintColor),
        enabled = enabled,
        interactionSource = interactionSource,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = AppColors.captionColor,
        )
    ) {
        Text(
            AnnotatedString(text.uppercase()),
            color = AppColors.hintColor,
            style = AppTheme.typography.button
        )
    }
}

/**
 * Small-height version of ButtonSecondary.
 */
@Composable
fun ButtonSecondarySmall(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val interactionSource = remember { MutableInteractionSource() }
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(AppDimens.buttonSmallHeight))
            .indication(
                interactionSource = interactionSource,
                indication = ripple(color = AppColors.rippleColor)
            ),
        border = BorderStroke(2.dp, AppColors.hintColor),
        enabled = enabled,
        interactionSource = interactionSource,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = AppColors.captionColor,
        )
    ) {
        // Unlike ButtonSecondary, this label is not upper-cased.
        Text(
            text,
            color = AppColors.hintColor,
            style = AppTheme.typography.button
        )
    }
}

/**
 * modifier is the first parameter here, so a call that omits it must name onClick and text. color
 * tints only the label and defaults to accentColor.
 */
@Composable
fun ButtonTransparent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    color: Color = AppColors.accentColor,
    enabled: Boolean = true,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // No border or fill is set, so only the label color and the ripple show the button's extent.
    TextButton(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(AppDimens.buttonHeight))
            .indication(
                interactionSource = interactionSource,
                indication = ripple(color = AppColors.rippleColor)
            ),
        enabled = enabled,
        interactionSource = interactionSource
    ) {
        Text(
            text,
            color = color,
            style = AppTheme.typography.button
        )
    }
}

/**
 * Text-only button that upper-cases its label and fixes the color to highlightColor instead of
 * taking a color parameter.
 */
@Composable
fun ButtonTransparentSecondary(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val interactionSource = remember { MutableInteractionSource() }
    TextButton(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(AppDimens.buttonHeight))
            .indication(
                interactionSource = interactionSource,
                indication = ripple(color = AppColors.rippleColor)
            ),
        enabled = enabled,
        interactionSource = interactionSource,
    ) {
        // Locale-independent upper-casing, for example "skip" to "SKIP".
        Text(
            AnnotatedString(text.uppercase()),
            color = AppColors.highlightColor,
            style = AppTheme.typography.button
        )
    }
}

/**
 * Small-height text button whose label keeps the caller's casing.
 */
@Composable
fun ButtonTransparentSmall(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val interactionSource = remember { MutableInteractionSource() }
    TextButton(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(AppDimens.buttonSmallHeight))
            .indication(
                interactionSource = interactionSource,
                indication = ripple(color = AppColors.rippleColor)
            ),
        enabled = enabled,
        interactionSource = interactionSource
    ) {
        Text(
            text,
            color = AppColors.highlightColor,
            style = AppTheme.typography.button
        )
    }
}

/**
 * Draws an icon followed by a single-line label inside a capsule, with a minimum width as well as
 * a minimum height.
 */
@Composable
fun CompoundButton(
    onClick: () -> Unit,
    @DrawableRes icon: Int,
    text: String,
    modifier: Modifier = Modifier
) {
    // copy derives a style from the theme's button style, overriding its color with dividerColor
    // and its size with 12.sp.
    val buttonTextStyle = AppTheme.typography.button.copy(
        color = AppColors.dividerColor,
        fontSize = 12.sp
    )
    // enabled is fixed to false, so Material delivers no clicks to onClick.
    // disabledBackgroundColor is set to the same shadowColor so the button does not take the
    // default disabled tint.
    Button(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minWidth = dimensionResource(AppDimens.compoundButtonMinWidth), minHeight = dimensionResource(AppDimens.buttonPillHeight) ),
        enabled = false,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.shadowColor,
            disabledBackgroundColor = AppColors.shadowColor,
        ),
    ) {
        // A null contentDescription marks the icon as decorative for accessibility, leaving the
        // text as the label. The end padding spaces the icon from the text in the button's row.
        Image(
            ImageVector.vectorResource(icon),
            contentDescription = null,
            modifier = Modifier.padding(end = dimensionResource(AppDimens.iconSpacingSmall))
        )
        // maxLines = 1 keeps a long label on one line instead of growing the capsule's height.
        Text(
            text = text,
            style = buttonTextStyle,
            maxLines = 1,
        )
    }
}

/**
 * Outlined icon-and-label button that copies ButtonSecondary's border, fill, ripple and upper-case
 * hintColor label, and honours enabled.
 */
@Composable
fun CompoundButtonSecondary(
    onClick: () -> Unit,
    @DrawableRes icon: Int,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // One source per call site, shared below by the button and its ripple indication.
    val interactionSource = remember { MutableInteractionSource() }
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = dimensionResource(AppDimens.buttonHeight))
            .indication(
                interactionSource = interactionSource,
                indication = ripple(color = AppColors.rippleColor)
            ),
        border = BorderStroke(2.dp, AppColors.hintColor),
        enabled = enabled,
        interactionSource = interactionSource,
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = AppColors.captionColor,
        )
    ) {
        // Spaced by the iconSpacing resource, not the iconSpacingSmall used in CompoundButton.
        Image(ImageVector.vectorResource(icon), contentDescription = null, modifier = Modifier.padding(end = dimensionResource(AppDimens.iconSpacing)))
        Text(
            AnnotatedString(text.uppercase()),
            color = AppColors.hintColor,
            style = AppTheme.typography.button
        )
    }
}
