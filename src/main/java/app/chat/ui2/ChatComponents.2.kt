package app.chat.ui2

import resources.R
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import chat.AsyncChatEndedItem
import chat.ChoiceListItem
import chat.FileNameItem
import chat.FileUploadListItem
import chat.GreetingItem
import chat.LinkListItem
import chat.MessageItem
import chat.SelectionItem
import chat.VoiceOfCustomerItem
import chat.WelcomeItem
import commonui.HtmlTextView

/**
 * Collection of composable functions for chat UI components
 * Centralizes all composable chat-related UI components into a single file
 */
object ChatComponents {
    /**
     * Displays a divider with the upper-cased title of an ended async chat,
     * followed by a centered description
     * @param item AsyncChatEndedItem providing the title and description
     * @param modifier Modifier applied to the title text
     */
    @Composable
    private fun asyncChatEndedDivider(item: AsyncChatEndedItem, modifier: Modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The dividers on either side both take weight 1f, so they split the leftover
                // width equally and keep the title centered in the row.
                Divider(
                    color = AppColors.disabledColor,
                    modifier = Modifier
                        .padding(
                            start = AppSpacing.spacingMd,
                            end = AppSpacing.spacingMd
                        )
                        .weight(1f)
                )
                // Only the displayed text is upper-cased. The test tag keeps the title as given,
                // so tests must look it up by the original casing.
                Text(
                    text = item.title.uppercase(),
                    color = AppColors.iconColor,
                    style = AppTheme.textStyle(),
                    modifier = modifier.testTag(item.title)
                )
                Divider(
                    color = AppColors.disabledColor,
                    modifier = Modifier
                        .padding(
                            start = AppSpacing.spacingMd,
                            end = AppSpacing.spacingMd
                        )
                        .weight(1f)
                )
            }
            // The description is a string resource id resolved here, unlike the title, which is
            // used as plain text.
            Text(
                text = stringResource(item.description),
                color = AppColors.iconColor,
                style = AppTheme.textStyle(),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(
                        start = AppSpacing.spacingXs,
                        end = AppSpacing.spacingXs,
                        bottom = AppSpacing.spacingLg,
                    )
                    .testTag("asyncChatEndedDescription")
            )
        }
    }
    /**
     * Displays an async message bubble
     * Renders specific type of MessageItem
     * @param item MessageItem displayed in bubble
     * @param modifier Modifier for styling bubble
     */
    @Composable
    private fun asyncMessagesBubble(item: MessageItem, modifier: Modifier, onClick: () -> Unit) {
        when (item) {
            is GreetingItem -> {
                // The item's message is formatted into the greeting string resource rather than
                // shown on its own.
                agentStatusBubble(
                    text = stringResource(R.string.ic_chat_prod_hi_there_how_can_i_help_you, item.message),
                    modifier = modifier
                )
            }
            is SelectionItem -> {
                // A non-null count selects the error variant; a null count falls through to the
                // plain query bubble.
                item?.count?.toInt()?.let {
                    AsyncQueryChatBubbleWithError(item, modifier)
                } ?: asyncQueryChatBubble(item, modifier)
            }
            is ChoiceListItem -> {
                ResponseChatBubble(item, modifier) {}
            }
            is AsyncChatEndedItem -> {
                asyncChatEndedDivider(item, modifier)
            }
            is LinkListItem -> {
                // Only link lists receive the caller's onClick; no other branch passes it on.
                responseSecureLiveChatBubble(item, modifier, onClick)
            }
            is FileUploadListItem -> {
                FileUploadBubble(item, modifier)
            }
            is WelcomeItem -> {
                agentStatusBubble(
                    text = stringResource(R.string.ic_chat_welcome_string_kw_to_percent, item.message),
                    modifier = modifier
                )
            }
            is FileNameItem -> {
                fileUploadedFromHistoryBubble(item, modifier)
            }
            is VoiceOfCustomerItem -> {
                voiceOfCustomerChatBubble(item, modifier)
            }
            else -> {
                // Every MessageItem subtype not matched above fails composition with an exception,
                // so a new subtype needs its own branch here.
                throw IllegalAccessException()
            }
        }
    }
    /**
     * Displays an async chat bubble for a query message.
     * @param item SelectionItem displayed in bubble
     * @param modifier Modifier for styling bubble
     */
    @Composable
    private fun asyncQueryChatBubble(item: SelectionItem, modifier: Modifier) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted spacer takes all free width ahead of the card, pushing the bubble to
            // the end edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            // The large start padding keeps a fixed gap from the start edge, so a long message
            // wraps before it spans the full row.
            Card(
                modifier = Modifier.padding(start = AppSpacing.spacingColossal),
                backgroundColor = AppColors.infoColor,
                shape = RoundedCornerShape(
                    topStart = AppSpacing.spacingXxs,
                    topEnd = AppSpacing.spacingXxs,
                    bottomStart = AppSpacing.spacingXxs,
                    bottomEnd = AppSpacing.spacingNone
                ),
                elevation = AppSpacing.spacingNone
            ) {
                // Links use the same white as the body text, so color does not set them apart on
                // the info-colored card.
                HtmlTextView(
                    item.message,
                    modifier = Modifier
                        .padding(
                            all = AppSpacing.spacingSm,
                        )
                        .testTag("queryMessageText"),
                    color = AppColors.whiteColor,
                    isBold = true,
                    linkColor = AppColors.whiteColor,
                )
            }
        }
    }
}
