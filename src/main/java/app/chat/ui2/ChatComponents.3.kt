package app.chat.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.theme.AppColors
import app.theme.AppSpacing
import chat.ContentItem
import chat.MessageItem
import chat.PrimaryOptionListItem
import chat.ResponseOptionItem
import chat.SecondaryOptionListItem
import chat.ChoiceListItem
import chat.SelectionItem
import commonui.HtmlTextView
import resources.ChatDrawables
import resources.ChatStrings

@Composable
private fun AsyncQueryChatBubbleWithError(item: SelectionItem, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted spacer takes all free width, pushing the card and error icon to the end of
        // the row.
        Spacer(modifier = Modifier.weight(1f))
        // The large start padding keeps long messages from spanning the full width, and the square
        // bottom-end corner marks the bubble as sent from the end side.
        Card(
            modifier = Modifier
                .padding(start = AppSpacing.spacingColossal),
            shape = RoundedCornerShape(
                topStart = AppSpacing.spacingXxs,
                topEnd = AppSpacing.spacingXxs,
                bottomEnd = AppSpacing.spacingNone,
                bottomStart = AppSpacing.spacingXxs
            ),
            backgroundColor = AppColors.infoColor,
            elevation = AppSpacing.spacingNone
        ) {
            HtmlTextView(
                modifier = Modifier
                    .padding(AppSpacing.spacingSm)
                    .testTag("queryMessageTextWithError"),
                htmlText = item.message,
                textColor = AppColors.whiteColor,
                enableLink = true,
                linkColor = AppColors.whiteColor
            )
        }
        // Placed after the card, so the error icon sits at the far end, beside the bubble's square
        // corner.
        Icon(
            imageVector = ImageVector.vectorResource(id = ChatDrawables.errorIcon),
            contentDescription = stringResource(id = ChatStrings.errorText),
            modifier = Modifier
                .size(AppSpacing.spacingXxl)
                .padding(AppSpacing.spacingXxs),
            tint = AppColors.backgroundColor
        )
    }
}

@Composable
fun ChatbotMessages(
    listState: LazyListState,
    messages: List<MessageItem>,
    modifier: Modifier = Modifier,
    onErrorClicked: (Int) -> Unit,
    onUrlClicked: (ContentItem) -> Unit,
    responseOptionItemOnClick: (ResponseOptionItem) -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Aligned to BottomEnd, so a list shorter than the box sits at the bottom-end corner
        // rather than the top.
        SelectionContainer(modifier = Modifier.align(Alignment.BottomEnd)) {
            LazyColumn(state = listState) {
                // The retry callback gets the item's position in messages, not an id, so the
                // caller must resolve it against the same list that was rendered.
                itemsIndexed(messages) { index, message ->
                    ChatbotMessagesBubble(
                        item = message,
                        modifier = Modifier,
                        onRetry = { onErrorClicked(index) },
                        onUrlClicked = onUrlClicked,
                        responseOptionItemOnClick = responseOptionItemOnClick
                    )
                }
            }
        }
    }

}

@Composable
private fun ChatbotMessagesBubble(
    item: MessageItem,
    modifier: Modifier,
    onRetry: () -> Unit,
    onUrlClicked: (ContentItem) -> Unit,
    responseOptionItemOnClick: (ResponseOptionItem) -> Unit
) {
    when (item) {
        is SelectionItem -> {
            // A count is only present when the query failed
            item.count?.let { count ->
                QueryChatBubbleWithError(
                    item = item, modifier = modifier, count = count, onRetry = onRetry
                )
            } ?: queryChatBubble(item, modifier = modifier)
        }
        is ChoiceListItem -> ResponseChatBubble(
            item = item, modifier = modifier, onUrlClicked = onUrlClicked
        )
        is ResponseOptionItem -> responseOptionBubble(
            item = item,
            onClick = responseOptionItemOnClick
        )
        is SecondaryOptionListItem -> responseSimpleOptionsBubble(
            item = item,
            onClick = responseOptionItemOnClick
        )
        is PrimaryOptionListItem -> responseReadOnlyBubble(item = item)
        else -> {
            // Any MessageItem subtype not matched above throws here, so a new subtype must get its
            // own branch before it can appear in the list.
            throw IllegalAccessException()
        }
    }
}
