package app.chat.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import chat.SelectionItem
import resources.ChatStrings
import theme.BackgroundColor
import theme.BodyTextStyle
import theme.HighlightColor
import theme.SpacingColossal
import theme.SpacingNone
import theme.SpacingSm
import theme.SpacingXs
import theme.SpacingXxs
import theme.TitleTextStyle
import theme.WhiteColor

// Query chat bubble with an error title below it; both the icon and the text button retry.
@Composable
private fun QueryChatBubbleWithError(
    selectionItem: SelectionItem,
    modifier: Modifier,
    titleRes: Int,
    onRetryClicked: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // The caller's modifier is applied only to the bubble row, not to the outer Column or to
        // the error text row below.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, fill = false) lets a long message wrap inside the space the icon leaves,
            // so the icon is never pushed off the row, while a short message keeps its own width.
            // The corner arguments run topStart, topEnd, bottomEnd, bottomStart, so only the
            // bottom-end corner is square.
            Card(
                modifier = Modifier
                    .padding(start = SpacingColossal)
                    .weight(1f, fill = false),
                shape = RoundedCornerShape(SpacingXxs, SpacingXxs, SpacingNone, SpacingXxs),
                backgroundColor = HighlightColor,
                elevation = SpacingNone
            ) {
                Text(
                    text = selectionItem.message,
                    modifier = Modifier
                        .padding(SpacingSm)
                        .testTag("queryMessageText"),
                    color = WhiteColor,
                    style = BodyTextStyle
                )
            }

            IconButton(
                onClick = { onRetryClicked() },
                content = {
                    Icon(
                        imageVector = Icons.Filled.Info,
                        contentDescription = null,
                        tint = HighlightColor
                    )
                }
            )
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Spacer for right alignment
            Spacer(modifier = Modifier.weight(1f))

            TextButton(
                onClick = { onRetryClicked() },
                content = {
                    Column(
                        modifier = Modifier
                            .padding(end = SpacingXs),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        // The test tag is the resolved string, so it changes with the current
                        // locale; tests must look it up through the same resource.
                        Text(
                            text = stringResource(titleRes),
                            modifier = Modifier
                                .testTag(stringResource(titleRes)),
                            color = BackgroundColor,
                            style = TitleTextStyle
                        )
                        // The retry hint sits inside the same TextButton as the title, so tapping
                        // either line triggers onRetryClicked.
                        Text(
                            text = stringResource(ChatStrings.retryHint),
                            modifier = Modifier
                                .testTag(stringResource(ChatStrings.retryHint)),
                            color = BackgroundColor,
                            style = BodyTextStyle
                        )
                    }
                }
            )
        }
    }
}
