/*
 * Reusable chat composables are kept as top-level stable lambda values rather than functions, so
 * each is created once and can be passed straight into content slots. There is an agent avatar
 * icon, a label for a button row and a preview of one chat text line.
 */
package app.chat.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

@Stable
@JvmField
val agentAvatarIcon: @Composable () -> Unit =
    @Composable
    {
        // Size comes before padding, so the icon takes a spacingXxl box and the glyph is inset by
        // spacingXxs on each side inside it.
        Icon(
            imageVector =
                ImageVector.vectorResource(
                    id = res.ChatDrawables.agentIcon,
                ),
            contentDescription = stringResource(res.ChatStrings.agentIconDescription),
            modifier =
                Modifier
                    .size(app.theme.AppSpacing.spacingXxl)
                    .padding(app.theme.AppSpacing.spacingXxs),
            tint = app.theme.AppColors.backgroundColor,
        )
    }

@Stable
@JvmField
val selectButtonLabel: @Composable RowScope.() -> Unit =
    @Composable
    {
        // Only the start edge is padded, to gap the label from whatever precedes it in the row;
        // the test tag lets UI tests find the button.
        Text(
            text = stringResource(res.ChatStrings.selectButtonText),
            modifier =
                Modifier
                    .padding(
                        start = app.theme.AppSpacing.spacingXxs,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 0.dp,
                    ).testTag("selectButton"),
            color = app.theme.AppColors.highlightColor,
            style = app.theme.AppTheme.bodyTextStyle,
        )
    }

/**
 * Preview sample with fixed text and a bare Modifier, so no extra layout is applied.
 */
@Stable
@JvmField
val agentJoinedPreview: @Composable () -> Unit =
    {
        ChatComponents.renderChatText(
            "Mike has joined the chat",
            modifier = Modifier,
        )
    }
