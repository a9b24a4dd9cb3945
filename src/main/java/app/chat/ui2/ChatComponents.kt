package app.chat.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import chat.Conversation
import chat.FileUploadListItem
import chat.MessageItem
import chat.SelectionItem
import chat.TextItem

private fun messageEnterTransition(item: MessageItem): EnterTransition =
    if (item is SelectionItem || item is FileUploadListItem) {
        // Selection and upload items start a full width to the left of their place; for a 300 px
        // wide item that is x = -300.
        fadeIn() +
        slideInHorizontally(animationSpec = tween(500)) { -it }
    } else {
        // Other items use the library's default horizontal start offset, with the same 500 ms
        // timing.
        fadeIn() +
        slideInHorizontally(animationSpec = tween(500))
    }

@Composable
private fun agentStatusBubble(
    text: String,
    modifier: Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            modifier = Modifier
                .padding(AppSpacing.spacingXxs)
                .testTag("agentStatusText"),
            color = AppColors.iconColor,
            style = AppTheme.textStyle(),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun asyncMessages(
    listState: LazyListState,
    messages: List<MessageItem>,
    modifier: Modifier = Modifier,
    liveChatOnClick: () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // When the list is shorter than the box, it sits at the bottom end.
        SelectionContainer(modifier = Modifier.align(Alignment.BottomEnd)) {
            LazyColumn(
                state = listState
            ) {
                items(
                    items = messages,
                    contentType = { it.javaClass },
                    key = { data -> data.id }
                ) { data ->
                    // Starts hidden so the enter transition plays when the item first appears.
                    val visibleState = remember {
                        // Remembered per item key, so the animation plays once per message id and
                        // is not replayed when the list scrolls or reorders. Item ids must be
                        // unique because the LazyColumn rejects duplicate keys.
                        MutableTransitionState(false).apply { targetState = true }
                    }
                    AnimatedVisibility(
                        visibleState = visibleState,
                        modifier = Modifier
                            .animateItem(
                                fadeInSpec = tween(500),
                                fadeOutSpec = tween(500),
                                placementSpec = tween(500)
                            ),
                        enter = messageEnterTransition(data)
                    ) {
                        Column {
                            when (data) {
                                is TextItem -> {
                                    message(
                                        messageData = data,
                                        modifier = Modifier.padding(AppSpacing.spacingXxs)
                                    )
                                }

                                is SelectionItem -> {
                                    selection(
                                        selectionData = data,
                                        modifier = Modifier.padding(AppSpacing.spacingXxs)
                                    )
                                }

                                is FileUploadListItem -> {
                                    FileUploadListMessage(
                                        fileUploadListData = data,
                                        modifier = Modifier.padding(AppSpacing.spacingXxs),
                                        liveChatOnClick = liveChatOnClick
                                    )
                                }
                            }

                            // Create the divider after the conversation part.
                            when (data) {
                                is SelectionItem -> {
                                }

                                is TextItem -> {
                                    // Only text items that come from a conversation response get a
                                    // divider after them. The other item types add nothing here.
                                    if (data.source is Conversation.Response)
                                        conversationDivider(
                                            data.source,
                                            Modifier.padding(horizontal = AppSpacing.spacing2xl)
                                        )
                                }

                                is FileUploadListItem -> {
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
