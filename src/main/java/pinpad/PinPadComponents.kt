/*
 * Builds a numeric PIN keypad, a row of dots showing PIN progress, and a shake animation, all in
 * Jetpack Compose. PinEntryKeypad lays out twelve EntryKey cells in four rows. It turns each press
 * into a PinPadAction and passes it to the single onAction callback, so the caller owns the PIN
 * value. The caller then feeds that value back through PinEntryPreview to draw four dots.
 * shakeAnimation moves a caller-owned Animatable through a keyframed jitter in a scope the caller
 * supplies.
 */
package pinpad

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.res.DimenRes2
import app.res.ResourceIds
import app.res.StringResources
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import au.com.mivozo.marketplace.base.presentation.ipr.viewmodel.PinPadAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Draws one square keypad cell. It shows either a text label or, when isDelete is true, the delete
 * icon. A press plays haptic feedback and then calls onKeyPress.
 */
@Composable
@ExperimentalComposeUiApi
fun EntryKey(
    label: String = "",
    isDelete: Boolean = false,
    style: TextStyle = AppTheme.typography.h5,
    color: Color = AppColors.dividerColor,
    onKeyPress: () -> Unit
) {

    val haptic = LocalHapticFeedback.current

    // Remembered so the same interaction source, and with it the ripple state, survives
    // recomposition for this key.
    val interactionSource = remember { MutableInteractionSource() }
    // A digit key labelled "5" gets "entryKey5", and the delete key gets "entryKeyDelete". The
    // title key's id is built from its uppercased title. The same string is both the test tag and
    // the content description, so tests and accessibility find keys by one value.
    val testId = if(!isDelete) "entryKey$label" else "entryKeyDelete"
    Box(
        modifier = Modifier
            .width(dimensionResource(id = DimenRes2.keySize))
            .height(dimensionResource(id = DimenRes2.keySize))
            .testTag(testId)
            .semantics { this.contentDescription = testId }
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(
                    bounded = false, radius = AppSpacing.spacingXlWide, color = AppColors.highlightColor
                )
            ) {
                // The haptic fires on every press before the callback runs. This includes the
                // title key when its callback does nothing.
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onKeyPress()
            },
        contentAlignment = Alignment.Center
    ) {
        if(!isDelete) {
            Text(
                text = label,
                color = color,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                style = style
            )
        } else {
            // The description is null because the enclosing Box already exposes testId as its
            // content description.
            Image(
                ImageVector.vectorResource(id = ResourceIds.deleteKeyIcon),
                contentDescription = null
            )
        }
    }
}

/**
 * Lays out a 3×4 grid: 1 to 9 in three rows, then a title key, 0 and delete. Each key maps to
 * exactly one PinPadAction. The keypad holds no state, so PIN length limits are up to the onAction
 * handler.
 */
@Composable
@OptIn(ExperimentalComposeUiApi::class)
fun PinEntryKeypad(
    title: String = stringResource(id = StringResources.defaultTitle),
    onAction: (PinPadAction) -> Unit) {

    // The full-size Box lets the Column align to BottomCenter, which pins the keypad to the bottom
    // of the available space.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(
                    start = AppSpacing.spacingXl,
                    end = AppSpacing.spacingXl,
                    bottom = AppSpacing.spacingXxl
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // With SpaceEvenly and fixed-size keys, the columns line up vertically across all four
            // rows.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                EntryKey(label = stringResource(id = StringResources.digit1), onKeyPress = {
                    onAction(PinPadAction.Number(1))
                })
                EntryKey(label = stringResource(id = StringResources.digit2), onKeyPress = {
                    onAction(PinPadAction.Number(2))
                })
                EntryKey(label = stringResource(id = StringResources.digit3), onKeyPress = {
                    onAction(PinPadAction.Number(3))
                })
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                EntryKey(label = stringResource(id = StringResources.digit4), onKeyPress = {
                    onAction(PinPadAction.Number(4))
                })
                EntryKey(label = stringResource(id = StringResources.digit5), onKeyPress = {
                    onAction(PinPadAction.Number(5))
                })
                EntryKey(label = stringResource(id = StringResources.digit6), onKeyPress = {
                    onAction(PinPadAction.Number(6))
                })
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                EntryKey(label = stringResource(id = StringResources.digit7), onKeyPress = {
                    onAction(PinPadAction.Number(7))
                })
                EntryKey(label = stringResource(id = StringResources.digit8), onKeyPress = {
                    onAction(PinPadAction.Number(8))
                })
                EntryKey(label = stringResource(id = StringResources.digit9), onKeyPress = {
                    onAction(PinPadAction.Number(9))
                })
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {

                // The bottom-left cell shows the title uppercased in the highlight colour. It
                // sends ForgotPin only when the title is non-empty. Passing "" leaves a blank,
                // inert cell that still takes its slot, so 0 stays centred.
                EntryKey(
                    label = title.uppercase(),
                    style = AppTheme.typography.subtitle2,
                    color = AppColors.highlightColor,
                    onKeyPress = {
                        if(title.isNotEmpty()) {
                            onAction(PinPadAction.ForgotPin)
                        }
                    }
                )

                EntryKey(label = stringResource(id = StringResources.digit0), onKeyPress = {
                    onAction(PinPadAction.Number(0))
                })
                // The delete key passes no label. Its tag comes from isDelete alone.
                EntryKey(isDelete = true, onKeyPress = {
                    onAction(PinPadAction.Delete)
                })
            }
        }
    }
}

/**
 * Shows four dots, one per PIN position. A dot uses infoColor when that position holds a digit and
 * linkColor otherwise.
 */
@Composable
fun PinEntryPreview(pinState: String) {

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.spacingLg),
            verticalAlignment = Alignment.Top
        ) {
            val state = pinState.toCharArray().copyOf(4)

            for (x in 0..3) {
                Box(
                    modifier = Modifier
                        .size(AppSpacing.spacingXs)
                        .clip(CircleShape)
                        .background(if (state[x].isDigit()) AppColors.infoColor else AppColors.linkColor)
                        .testTag("pinDigit_$x")
                )
            }
        }
    }
}

/**
 * Starts the shake in coroutineScope and returns at once. The caller applies offset.value as a
 * horizontal displacement.
 */
fun shakeAnimation(offset: Animatable<Float, AnimationVector1D>, coroutineScope: CoroutineScope) {

    coroutineScope.launch {

        val keyframesSpec = keyframes<Float> {
            durationMillis = 800
            // Cycle the offset through -4, 0 and 4 at each tenth of the duration
            for (i in 1 until 9) {
                // With 800 ms, i runs from 1 to 8 at 80·i ms. i=1 gives -4 at 80, i=2 gives 0 at
                // 160, and i=3 gives 4 at 240. The pattern repeats up to i=8, which gives 0 at
                // 640. From 640 ms the value eases to the target 0 at 800 ms.
                if((i % 3) == 0) {
                    4f at (durationMillis/10)*i with FastOutLinearInEasing
                } else if((i % 3) == 1) {
                    -4f at (durationMillis/10)*i with FastOutLinearInEasing
                } else {
                    0f at (durationMillis/10)*i with FastOutLinearInEasing
                }
            }
        }
        // The target is 0f, so the offset always ends at rest, whatever value it started from.
        // Calling this again while a shake is running cancels the running animateTo on the same
        // Animatable and restarts the sequence.
        offset.animateTo(0f, keyframesSpec)
    }
}
