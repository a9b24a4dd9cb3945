package app.chat.ui2

import androidx.compose.animation.EnterTransition
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.model.ChatStateValue
import app.resources.ChatStrings
import app.state.ChatStateHolder
import app.state.ListScrollState
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import chat.AsyncChatEndedItem
import chat.ChoiceListItem
import chat.FileNameItem
import chat.FileUploadListItem
import chat.LinkListItem
import chat.MessageItem
import chat.PrimaryOptionListItem
import chat.ResponseOptionItem
import chat.SecondaryOptionListItem
import chat.SelectionItem
import chat.VoiceOfCustomerItem
import commonui.HyperlinkText

/**
 * Every public member forwards its arguments unchanged to another ChatComponents member, so its
 * parameter order must keep matching that target.
 */
object ChatComponents {

    @Composable
    private fun VoiceOfCustomerChatBubble(item: VoiceOfCustomerItem, modifier: Modifier) = Row {
        // Start padding is small and end padding is large, so the card hugs the start edge. The
        // top-start corner is square (spacingNone) while the other three are rounded, and zero
        // elevation means no shadow is drawn.
        Card(
            modifier
                .padding(start = AppSpacing.spacingXs, end = AppSpacing.spacingColossal),
            shape = RoundedCornerShape(AppSpacing.spacingNone, AppSpacing.spacingXxs, AppSpacing.spacingXxs, AppSpacing.spacingXxs),
            backgroundColor = AppColors.shadowColor,
            elevation = AppSpacing.spacingNone
        ) {
            // The feedback message links the label text to the survey url
            HyperlinkText(Modifier
                .fillMaxWidth()
                .padding(AppSpacing.spacingXlWide)
                .testTag("voiceOfCustomerMessage"), item.feedbackMessage,
                mapOf(stringResource(ChatStrings.voiceOfCustomerLinkLabel) to item.url),
                AppTheme.typography.copy(color = AppColors.dividerColor))
        }
    }


    /**
     * renderChatRow, renderChatStatus and renderChatSelection all take a SelectionItem but each
     * draws a different bubble, so pick by target, not by name.
     */
    @Composable
    fun renderChatRow(item: SelectionItem, modifier: Modifier) = ChatComponents.renderChatHeader(item, modifier)

    @Composable
    fun renderChatPanel(item: MessageItem, modifier: Modifier, onClick: () -> Unit, onOpen: (BaseScreenActivity) -> Unit, onSelect: (ResponseOptionItem) -> Unit) = ChatComponents.ChatbotMessagesBubble(item, modifier, onClick, onOpen, onSelect)

    @Composable
    fun renderChatAction(item: FileUploadListItem, modifier: Modifier) = ChatComponents.FileUploadBubble(item, modifier)

    @Composable
    fun renderChatFooter(item: FileNameItem, modifier: Modifier) = ChatComponents.fileUploadedFromHistoryBubble(item, modifier)

    fun getChatState(state: ChatStateHolder): ChatStateValue = state.value

    /**
     * Widens the scroll value to Float, so 120 becomes 120f.
     */
    fun getFloatState(state: ListScrollState): Float = state.value.toFloat()

    @Composable
    fun renderChatStatus(item: SelectionItem, modifier: Modifier) = ChatComponents.queryChatBubble(item, modifier)

    @Composable
    fun renderChatTimestamp(item: SelectionItem, modifier: Modifier, index: Int, onClick: () -> Unit) = ChatComponents.QueryChatBubbleWithError(item, modifier, index, onClick)

    @Composable
    fun renderChatInput(item: ChoiceListItem, modifier: Modifier, onOpen: (BaseScreenActivity) -> Unit) = ChatComponents.ResponseChatBubble(item, modifier, onOpen)

    @Composable
    fun renderChatOptions(item: ResponseOptionItem, onSelect: (ResponseOptionItem) -> Unit) = ChatComponents.responseOptionBubble(item, onSelect)

    @Composable
    fun renderChatBadge(item: PrimaryOptionListItem) = ChatComponents.responseReadOnlyBubble(item)

    @Composable
    fun renderChatMedia(item: LinkListItem, modifier: Modifier, onClick: () -> Unit) = ChatComponents.responseSecureLiveChatBubble(item, modifier, onClick)

    @Composable
    fun renderChatBanner(item: SecondaryOptionListItem, onSelect: (ResponseOptionItem) -> Unit) = ChatComponents.responseSimpleOptionsBubble(item, onSelect)

    /**
     * This is the only way to reach the private VoiceOfCustomerChatBubble from outside this
     * object.
     */
    @Composable
    fun showVoiceOfCustomerChatBubble(item: VoiceOfCustomerItem, modifier: Modifier) = VoiceOfCustomerChatBubble(item, modifier)

    fun getChatEnterTransition(item: MessageItem): EnterTransition = ChatComponents.messageEnterTransition(item)

    @Composable
    fun renderChatText(text: String, modifier: Modifier) = ChatComponents.textChatBubble(text, modifier)

    @Composable
    fun renderChatEnded(item: AsyncChatEndedItem, modifier: Modifier) = ChatComponents.asyncChatEndedBubble(item, modifier)

    @Composable
    fun renderChatMessage(item: MessageItem, modifier: Modifier, onClick: () -> Unit) = ChatComponents.chatbotMessageBubble(item, modifier, onClick)

    @Composable
    fun renderChatSelection(item: SelectionItem, modifier: Modifier) = ChatComponents.selectionChatBubble(item, modifier)

}
