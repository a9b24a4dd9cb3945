/*
 * Renders the chat screen's message lists and their bubbles with Jetpack Compose. `asyncMessages`
 * and `ChatbotMessages` each lay out a `LazyColumn` of `MessageItem`s and hand every item to a
 * private dispatcher (`asyncMessagesBubble` or `ChatbotMessagesBubble`). The dispatcher picks a
 * bubble composable by the item's runtime type and throws for any type it does not list. Click
 * callbacks are passed down from the list entry point through the dispatcher into the bubble that
 * owns the button. The only state kept here is the per-item enter-animation state and the Lottie
 * composition of the loading bubble. The public `render*`/`show*`/`get*` members at the end are
 * one-line wrappers that expose individual private bubbles and helpers.
 */
package app.chat.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation as showComposition
import com.airbnb.lottie.compose.LottieCompositionSpec as CompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState as animateAsState
import com.airbnb.lottie.compose.rememberLottieComposition as rememberComposition
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State
import chatstate.ChatbotState
import app.theme.AppColors
import app.theme.AppSpacing
import app.theme.AppTheme
import chat.AsyncChatEndedItem
import chat.ChoiceListItem
import chat.ContentItem
import chat.FileNameItem
import chat.FileUploadListItem
import chat.FileUploadStatus
import chat.GreetingItem
import chat.LinkListItem
import chat.MessageItem
import chat.PrimaryOptionListItem
import chat.ResponseOptionItem
import chat.SecondaryOptionListItem
import chat.SelectionItem
import chat.SuggestedQuestion
import chat.VoiceOfCustomerItem
import chat.WelcomeItem
import commonui.HtmlTextView
import commonui.HyperlinkText
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.asImageBitmap
import resources.ChatDrawables
import resources.ChatStrings
import resources.R

/**
 * Collection of composable functions for chat UI components
 * Centralizes all composable chat-related UI components into a single file
 */
object ChatComponents {
    /**
     * Picks the enter animation for one list item. Both branches combine a default `fadeIn` with a
     * 500 ms horizontal slide and differ only in the start offset.
     */
    private fun messageEnterTransition(item: MessageItem): EnterTransition =
        if (item is SelectionItem || item is FileUploadListItem) {
            // For `SelectionItem` and `FileUploadListItem` the lambda `{ -it }` starts the item a
            // full width to the left of its final position. For example, with a 300 px wide item
            // it starts at x = -300.
            fadeIn() +
            slideInHorizontally(animationSpec = tween(500)) { -it }
        } else {
            // With no offset lambda, `slideInHorizontally` uses its default start offset of minus
            // half the width. A 300 px wide item therefore starts at x = -150, which is a shorter
            // slide than in the branch above.
            fadeIn() +
            slideInHorizontally(animationSpec = tween(500))
        }

    /**
     * Draws a full-width column with the text centered horizontally. It is used for the greeting
     * and welcome items, and through `renderChatText`.
     */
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
                style = AppTheme.bodyTextStyle,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Entry point for the async chat list. Every message is animated in and then drawn by
     * `asyncMessagesBubble`. `liveChatOnClick` is passed on to every bubble, but the dispatcher
     * hands it only to the `LinkListItem` branch. Every element of `messages` must be a type that
     * `asyncMessagesBubble` handles, or composition throws.
     */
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
            // The list is aligned to the bottom-end corner of the `Box`. When the messages do not
            // fill the box, they collect at the bottom instead of at the top. Wrapping the list in
            // `SelectionContainer` lets the user select text across the bubbles.
            SelectionContainer(modifier = Modifier.align(Alignment.BottomEnd)) {
                LazyColumn(
                    state = listState
                ) {
                    // No key is given, so items are identified by their position. `contentType`
                    // groups items by their runtime class, so a composition slot is only reused
                    // for an item of the same class.
                    items(
                        items = messages,
                        contentType = { it.javaClass },
                    ) { data ->
                        // Starts hidden so the enter transition plays when the item first appears.
                        val visibleState = remember {
                            // Remembered per item position, so the animation plays once per message
                            // and is not replayed when the list scrolls.
                            MutableTransitionState(false).apply { targetState = true }
                        }
                        // The animation runs in two layers. `AnimatedVisibility` plays the
                        // type-specific enter transition once, when `visibleState` switches from
                        // false to true. `animateItem` fades items in and out and animates
                        // position changes inside the list, each over 500 ms.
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
                            // The bubble always gets a small uniform padding here, whatever type
                            // it is.
                            asyncMessagesBubble(data, Modifier.padding(AppSpacing.spacingXxs), liveChatOnClick)
                        }
                    }
                }
            }
        }
    }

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
            // Each `Divider` takes `weight(1f)`, so the two dividers split the width left over
            // after the title. This keeps the title centered between two equal lines.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Divider(
                    color = AppColors.disabledColor,
                    modifier = Modifier
                        .padding(
                            start = AppSpacing.spacingMd,
                            end = AppSpacing.spacingMd
                        )
                        .weight(1f)
                )
                // The text is shown upper-cased, but the test tag uses the title unchanged. A test
                // has to look the node up by the original casing.
                Text(
                    text = item.title.uppercase(),
                    color = AppColors.iconColor,
                    style = AppTheme.bodyTextStyle,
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
            // `description` is passed to `stringResource`, so it must be a string resource id, not
            // display text.
            Text(
                text = stringResource(item.description),
                color = AppColors.iconColor,
                style = AppTheme.bodyTextStyle,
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
        // Routes each async item type to its bubble. Branch order only matters for types that
        // satisfy more than one `is` check.
        when (item) {
            is GreetingItem -> {
                // The greeting resource is formatted with `item.message` as its format argument.
                // The welcome branch below formats its resource the same way.
                agentStatusBubble(
                    text = stringResource(R.string.ic_chat_prod_hi_there_how_can_i_help_you, item.message),
                    modifier = modifier
                )
            }
            is SelectionItem -> {
                // If `count` is non-null, the error variant with the warning icon is drawn. If
                // `count` is null, the `?:` falls through to the plain HTML query bubble. The
                // value of `count` itself is not shown in this path.
                item?.count?.toInt()?.let {
                    AsyncQueryChatBubbleWithError(item, modifier)
                } ?: asyncQueryChatBubble(item, modifier)
            }
            is ChoiceListItem -> {
                // In the async list, response bubbles get an empty click handler, so tapping one
                // of their items does nothing here.
                ResponseChatBubble(item, modifier) {}
            }
            is AsyncChatEndedItem -> {
                asyncChatEndedDivider(item, modifier)
            }
            is LinkListItem -> {
                // This is the only branch that receives the `onClick` passed into
                // `asyncMessagesBubble`.
                ResponseSecureLiveChatBubble(item, modifier, onClick)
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
                FileUploadedFromHistoryBubble(item, modifier)
            }
            is VoiceOfCustomerItem -> {
                VoiceOfCustomerChatBubble(item, modifier)
            }
            else -> {
                // Any item type not listed above, such as `ResponseOptionItem` or the option list
                // items, ends composition with an exception. Such items must not reach
                // `asyncMessages`.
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
        // Outgoing async query bubble. The leading `Spacer` with `weight(1f)` takes all free
        // width, which pushes the card to the end edge.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.weight(1f))
            // The large start padding keeps a long message from reaching the start edge. The
            // positional shape leaves only the bottom-end corner square, which marks the bubble as
            // outgoing.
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
                // The message is rendered as HTML, with text and links both in white on the
                // info-colored card.
                HtmlTextView(
                    item.message,
                    modifier = Modifier
                        .padding(
                            all = AppSpacing.spacingSm,
                        )
                        .testTag("queryMessageText"),
                    textColor = AppColors.whiteColor,
                    linkColor = AppColors.whiteColor,
                )
            }
        }
    }

    /**
     * Same layout as `asyncQueryChatBubble`, plus an error icon after the card. The HTML view here
     * also has `autoLinkMask` enabled.
     */
    @Composable
    private fun AsyncQueryChatBubbleWithError(item: SelectionItem, modifier: Modifier) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.weight(1f))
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
                // Named arguments let `str` come after `modifier`. The test tag differs from the
                // plain bubble, so tests can tell the two variants apart.
                HtmlTextView(
                    modifier = Modifier
                        .padding(AppSpacing.spacingSm)
                        .testTag("queryMessageTextWithError"),
                    str = item.message,
                    textColor = AppColors.whiteColor,
                    autoLinkMask = true,
                    linkColor = AppColors.whiteColor
                )
            }
            // The icon sits after the card inside the same `Row`, so it appears at the end edge.
            // It has a content description for accessibility, unlike most icons in this file.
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

    /**
     * Entry point for the chatbot list. Unlike `asyncMessages`, it has no item animation. The
     * retry callback of each bubble is bound to that message's index.
     */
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
            SelectionContainer(modifier = Modifier.align(Alignment.BottomEnd)) {
                LazyColumn(state = listState) {
                    // `itemsIndexed` supplies the position, and the `onRetry` lambda captures it.
                    // `onErrorClicked` therefore receives the index in `messages` of the bubble
                    // that was tapped. For example, tapping retry on the third message calls
                    // `onErrorClicked(2)`.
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

    /**
     * Routes each chatbot item type to its bubble. Only the query and `ChoiceListItem` bubbles
     * take the modifier. The option bubbles have their own padding.
     */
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
                        selectionItem = item, modifier = modifier, titleRes = count, onRetryClicked = onRetry
                    )
                } ?: QueryChatBubble(item, modifier = modifier)
            }
            is ChoiceListItem -> ResponseChatBubble(
                item = item, modifier = modifier, onClick = onUrlClicked
            )
            is ResponseOptionItem -> responseOptionBubble(
                option = item,
                onOptionClick = responseOptionItemOnClick
            )
            is SecondaryOptionListItem -> ResponseSimpleOptionsBubble(
                item = item,
                onOptionClick = responseOptionItemOnClick
            )
            is PrimaryOptionListItem -> responseReadOnlyBubble(option = item)
            else -> {
                // Unlisted types such as `GreetingItem`, `FileUploadListItem` or `LinkListItem`
                // end composition with an exception. `ChatbotMessages` must only receive the five
                // handled types.
                throw IllegalAccessException()
            }
        }
    }

    // Chat bubble for an uploaded file: shows the file's preview or icon and its name,
    // followed by a status area for uploading, delivered or failed uploads.
    @Composable
    private fun FileUploadBubble(fileUploadItem: FileUploadListItem, modifier: Modifier) {
        // A weighted `Spacer` followed by a column aligned to the end places the whole upload
        // bubble at the end edge.
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.End) {
            Spacer(modifier = Modifier.weight(1f))
            Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.Top, modifier = modifier) {
                // The card is a square with the side `uploaded_media_width`. The preview image is
                // cropped to fill it.
                Card(
                    backgroundColor = AppColors.whiteColor,
                    modifier = Modifier
                        .padding(start = AppSpacing.spacingColossal)
                        .size(dimensionResource(R.dimen.uploaded_media_width))
                ) {
                    // If there is no bitmap, the vector file icon is shown instead.
                    fileUploadItem.bitmap?.let { bitmap ->
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                        )
                    } ?: Icon(
                        imageVector = ImageVector.vectorResource(id = fileUploadItem.fileIcon),
                        contentDescription = null,
                        modifier = Modifier.padding(all = AppSpacing.spacingXl)
                    )
                }

                // The file name gets the same width as the card and is cut to one line with an
                // ellipsis. A long name never widens the bubble past the preview.
                Text(
                    text = fileUploadItem.fileName,
                    color = AppColors.iconColor,
                    style = AppTheme.bodyTextStyle,
                    modifier = Modifier
                        .padding(
                            top = AppSpacing.spacingXs,
                            bottom = AppSpacing.spacingXs
                        )
                        .width(dimensionResource(R.dimen.uploaded_media_width))
                        .testTag(fileUploadItem.fileName),
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // Only the three listed statuses draw anything below the name. Any other value of
                // `FileUploadStatus` leaves the status area empty.
                when(fileUploadItem.uploadStatus) {
                    FileUploadStatus.UPLOADING -> {
                        Card(
                            backgroundColor = AppColors.overlayColor,
                            shape = RoundedCornerShape(
                                topStart = AppSpacing.spacingXs,
                                topEnd = AppSpacing.spacingXs,
                                bottomStart = AppSpacing.spacingXs,
                                bottomEnd = AppSpacing.spacingXs
                            )
                        ) {
                            // This inner row gets the same `modifier` as the enclosing column, so
                            // any padding the caller supplies is applied at both levels.
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                                modifier = modifier
                            ) {
                                // The indeterminate spinner has a fixed 24 dp size and carries the
                                // test tag tests use to find it.
                                CircularProgressIndicator(
                                    color = AppColors.dividerColor,
                                    modifier = Modifier
                                        .size(24.dp)
                                        .testTag("loadingIndicatorProgressBar")
                                )

                                Text(
                                    text = stringResource(id = R.string.uploading),
                                    color =  AppColors.dividerColor,
                                    style = AppTheme.typography.caption,
                                    modifier = Modifier.padding(start = 8.dp)
                                )
                            }
                        }
                    }
                    // A delivered upload shows a check icon and a "delivered" caption, with no
                    // card behind them.
                    FileUploadStatus.DELIVERED -> {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            Icon(
                                imageVector = ImageVector.vectorResource(id = R.drawable.ic_round_check_circle),
                                contentDescription = null,
                                tint = AppColors.surfaceColor,
                                modifier = Modifier.size(AppSpacing.spacingLg, AppSpacing.spacingLg)
                            )

                            Text(
                                text = stringResource(id = R.string.delivered),
                                color =  AppColors.iconColor,
                                style = AppTheme.typography.caption
                            )
                        }
                    }
                    // A failed upload shows an alert icon and its caption, both in
                    // `AppColors.backgroundColor`, which is the same color as the query error
                    // icon.
                    FileUploadStatus.FAILED -> {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            Icon(
                                imageVector = ImageVector.vectorResource(id = R.drawable.ic_round_alert),
                                contentDescription = null,
                                tint = AppColors.backgroundColor,
                                modifier = Modifier.size(AppSpacing.spacingLg, AppSpacing.spacingLg)
                            )

                            Text(
                                text = stringResource(id = R.string.failed),
                                color = AppColors.backgroundColor,
                                style = AppTheme.typography.caption
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Bubble that plays a Lottie animation while a reply is pending.
     */
    @Composable
    fun LoadingIndicatorBubble(
        modifier: Modifier,
        isVisible: Boolean
    ) {
        // When `isVisible` is false, nothing below is composed. The remembered composition leaves
        // the composition tree and is parsed again the next time the bubble appears.
        if (isVisible) {
            // The asset is parsed asynchronously. Until parsing finishes, `composition` is null
            // and the animation draws nothing inside the card.
            val composition by rememberComposition(CompositionSpec.Asset("chatbot_loading.json"))
            // Loop the loading animation indefinitely
            val progress by animateAsState(composition, iterations = Int.MAX_VALUE)

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = modifier
            ) {
                // The end padding reserves space at the end edge. The shape leaves only the
                // top-start corner square, which mirrors the outgoing bubbles, whose bottom-end
                // corner is square.
                Card(
                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = AppSpacing.spacingColossal, bottom = 0.dp),
                    shape = RoundedCornerShape(AppSpacing.spacingNone, AppSpacing.spacingXxs, AppSpacing.spacingXxs, AppSpacing.spacingXxs),
                    backgroundColor = AppColors.shadowColor,
                    elevation = AppSpacing.spacingNone
                ) {
                    // Progress is passed as a lambda. Progress changes then reach the animation
                    // through the lambda instead of through this function's parameters.
                    showComposition(
                        composition,
                        { progress },
                        Modifier
                            .size(AppSpacing.spacingHuge, AppSpacing.spacingXxl)
                            .padding(AppSpacing.spacingXs)
                            .testTag("responseIndicator"),
                        alignment = Alignment.Center
                    )
                }
            }
        }
    }

    /**
     * Bubble for a file that comes from chat history. It shows only a file icon and the name, with
     * no preview or status.
     */
    @Composable
    private fun FileUploadedFromHistoryBubble(
        item: FileNameItem,
        modifier: Modifier
    ) {
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
        ) {
            Spacer(modifier = Modifier.weight(1f))

            // The icon is always the generic file drawable, whatever the file type, unlike
            // `FileUploadBubble`, which uses the item's own `fileIcon`.
            val fileIconVector = ImageVector.vectorResource(ChatDrawables.fileIcon)
            Icon(
                imageVector = fileIconVector,
                tint = AppColors.surfaceColor,
                contentDescription = null,
                modifier = Modifier
                    .size(AppSpacing.spacingLg, AppSpacing.spacingLg)
                    .padding(end = AppSpacing.spacingXxs)
            )

            Text(
                text = item.fileName,
                style = AppTheme.bodyTextStyle
            )
        }
    }

    /**
     * Plain outgoing chatbot query. It uses a `Text` where the async variant uses an HTML view,
     * but has the same alignment, shape and color.
     */
    @Composable
    private fun QueryChatBubble(
        item: SelectionItem,
        modifier: Modifier
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
        ) {
            Spacer(modifier = Modifier.weight(1f))

            // Positional corners are top-start, top-end, bottom-end, bottom-start. Here only the
            // bottom-end corner is square.
            Card(
                modifier = Modifier.padding(start = AppSpacing.spacingColossal, top = 0.dp, end = 0.dp, bottom = 0.dp),
                shape = RoundedCornerShape(AppSpacing.spacingXxs, AppSpacing.spacingXxs, AppSpacing.spacingNone, AppSpacing.spacingXxs),
                backgroundColor = AppColors.infoColor,
                elevation = AppSpacing.spacingNone
            ) {
                Text(
                    text = item.message,
                    color = AppColors.whiteColor,
                    style = AppTheme.bodyTextStyle,
                    modifier = Modifier
                        .padding(AppSpacing.spacingSm)
                        .testTag("queryMessageText")
                )
            }
        }
    }

    // Query chat bubble with an error title below it; both the icon and the text button retry.
    @Composable
    private fun QueryChatBubbleWithError(
        selectionItem: SelectionItem,
        modifier: Modifier,
        titleRes: Int,
        onRetryClicked: () -> Unit,
    ) {
        // The column is aligned to the end, so both the message row and the retry row stay at the
        // end edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // `weight(1f, fill = false)` lets the card shrink to fit its text but never grow
                // past the width left after the retry icon. The icon therefore stays visible even
                // for a long message.
                Card(
                    modifier = Modifier
                        .padding(start = AppSpacing.spacingColossal)
                        .weight(1f, fill = false),
                    shape = RoundedCornerShape(AppSpacing.spacingXxs, AppSpacing.spacingXxs, AppSpacing.spacingNone, AppSpacing.spacingXxs),
                    backgroundColor = AppColors.highlightColor,
                    elevation = AppSpacing.spacingNone
                ) {
                    Text(
                        text = selectionItem.message,
                        modifier = Modifier
                            .padding(AppSpacing.spacingSm)
                            .testTag("queryMessageText"),
                        color = AppColors.whiteColor,
                        style = AppTheme.bodyTextStyle
                    )
                }

                // The icon button and the text button below call the same `onRetryClicked`. In
                // `ChatbotMessages` that reports the message index.
                IconButton(
                    onClick = { onRetryClicked() },
                    content = {
                        Icon(
                            imageVector = Icons.Filled.Info,
                            contentDescription = null,
                            tint = AppColors.highlightColor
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

                // The whole title-and-hint block is a single `TextButton`, so a tap anywhere on it
                // triggers the retry.
                TextButton(
                    onClick = { onRetryClicked() },
                    content = {
                        Column(
                            modifier = Modifier
                                .padding(end = AppSpacing.spacingXs),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.End
                        ) {
                            // `titleRes` is resolved as a string resource. The resolved text also
                            // serves as the test tag, so tests look the node up by its localized
                            // text.
                            Text(
                                text = stringResource(titleRes),
                                modifier = Modifier
                                    .testTag(stringResource(titleRes)),
                                color = AppColors.backgroundColor,
                                style = AppTheme.titleTextStyle
                            )
                            Text(
                                text = stringResource(ChatStrings.retryHint),
                                modifier = Modifier
                                    .testTag(stringResource(ChatStrings.retryHint)),
                                color = AppColors.backgroundColor,
                                style = AppTheme.bodyTextStyle
                            )
                        }
                    }
                )
            }
        }
    }

    // Response chat bubble: lays out either the message text above a list of selectable items,
    // or a single text response.
    @Composable
    private fun ResponseChatBubble(
        item: ChoiceListItem,
        modifier: Modifier,
        onClick: (ContentItem) -> Unit
    ) {

        // Two layouts: a message card followed by one card per child item, or a single message
        // card when there are no items.
        when {
            // A null list and an empty list both fall through to the single-card `else` branch.
            item.items != null && item.items.isNotEmpty() -> {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(bottom = AppSpacing.spacingXs)
                ) {
                    // Message text in a card with rounded top corners, shown above the child items
                    Card(
                        elevation = AppSpacing.spacingNone,
                        shape = RoundedCornerShape(
                            topStart = AppSpacing.spacingXxs,
                            topEnd = AppSpacing.spacingXxs

                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = AppSpacing.spacingMd,
                                end = AppSpacing.spacingColossal
                            ),
                    ) {
                        Text(
                            text = item.message,
                            modifier = Modifier
                                .padding(AppSpacing.spacingSm)
                                .testTag("responseMessageText"),
                            style = AppTheme.bodyTextStyle
                        )
                    }

                    // Each child becomes its own full-width card. Together with the top card,
                    // which rounds only its top corners, the cards form one continuous block.
                    item.items.forEach {
                        // Add corner radius when it's the last item in the list to round the bottom corners
                        val cornerShape =
                            if (it == item.items.last()) {
                                RoundedCornerShape(
                                    bottomStart = AppSpacing.spacingXxs,
                                    bottomEnd = AppSpacing.spacingXxs,
                                )
                            } else {
                                RoundedCornerShape(AppSpacing.spacingNone)

                            }
                        Card(
                            elevation = AppSpacing.spacingNone,
                            shape = cornerShape,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = AppSpacing.spacingMd,
                                    end = AppSpacing.spacingColossal
                                )
                                .testTag("responseProperties")
                        ) {
                            // The click handler comes from `ResponseBubbleClickAction`, built from
                            // `onClick` and the current item.
                            TextButton(
                                onClick = ResponseBubbleClickAction(onClick, it)
                            ) {
                                // `ResponseBubbleButtonText(it)` returns something that is invoked
                                // with the button's `RowScope` as `this`. That provides the
                                // button's content.
                                ResponseBubbleButtonText(it)(this)
                            }

                            // Both the `last()` and `first()` checks compare with `==`, so any
                            // item equal to the first or last item is treated the same way. For
                            // items A, B, C: A has square corners and no divider, B is square with
                            // a divider, and C has rounded bottom corners and a divider.
                            if (it != item.items.first()) {
                                Divider(
                                    color = AppColors.disabledColor
                                )

                            }

                        }
                    }

                }
            }
            else -> {

                // The single-message form is a start-aligned bubble with a gray background. It is
                // the only branch that applies the caller's modifier.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {

                    // The shape leaves only the top-start corner square, the same as the other
                    // incoming bubbles.
                    Card(
                        elevation = AppSpacing.spacingNone,
                        shape = RoundedCornerShape(
                            topStart = AppSpacing.spacingNone,
                            topEnd = AppSpacing.spacingXxs,
                            bottomEnd = AppSpacing.spacingXxs,
                            bottomStart = AppSpacing.spacingXxs,
                        ),
                        modifier = modifier
                            .padding(
                                start = AppSpacing.spacingXs,
                                end = AppSpacing.spacingColossal),
                        backgroundColor = AppColors.shadowColor

                    ) {
                        Text(
                            text = item.message,
                            modifier = Modifier
                                .padding(AppSpacing.spacingSm)
                                .testTag("responseMessageText"),
                            style = AppTheme.bodyTextStyle,
                            color = AppColors.dividerColor
                        )

                    }
                }

            }
        }


    }

    /**
     * Card for one response option. Its optional fields are listed above a button that sends the
     * whole option back through `onOptionClick`.
     */
    @Composable
    private fun responseOptionBubble(
        option: ResponseOptionItem,
        onOptionClick: (ResponseOptionItem) -> Unit
    ) {
        Card(
            modifier = Modifier
                .padding(
                    start = AppSpacing.spacingMd,
                    end = AppSpacing.spacingColossal,
                    bottom = AppSpacing.spacingXs
                )
                .testTag("responseMessageContainer"),
            shape = RoundedCornerShape(
                topStart = AppSpacing.spacingNone,
                topEnd = AppSpacing.spacingXxs,
                bottomStart = AppSpacing.spacingXxs,
                bottomEnd = AppSpacing.spacingXxs
            ),
            elevation = AppSpacing.spacingNone,
            backgroundColor = AppColors.whiteColor
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each of the three optional fields is drawn only when it is non-null and
                // non-empty. Its value is also its test tag. An option with none of them shows
                // only the button.
                if (!option.description.isNullOrEmpty()) {
                    Text(
                        modifier = Modifier
                            .padding(AppSpacing.spacingSm)
                            .testTag(option.description),
                        text = option.description,
                        style = AppTheme.titleTextStyle
                    )
                }
                if (!option.brand.isNullOrEmpty()) {
                    Text(
                        modifier = Modifier
                            .padding(start = AppSpacing.spacingSm)
                            .testTag(option.brand),
                        text = option.brand,
                        style = AppTheme.bodyTextStyle
                    )
                }
                if (!option.id.isNullOrEmpty()) {
                    Text(
                        modifier = Modifier
                            .padding(start = AppSpacing.spacingSm)
                            .testTag(option.id),
                        text = option.id,
                        style = AppTheme.bodyTextStyle
                    )
                }
                // The button text is `option.message`, and the click returns the complete
                // `ResponseOptionItem`, not just the text.
                TextButton(onClick = {
                    onOptionClick(option)
                }) {
                    Text(text = option.message, style = AppTheme.bodyTextStyle)
                }
            }
        }
    }

    /**
     * Same stacked-card layout as the response list, but without any buttons. The items are only
     * displayed.
     */
    @Composable
    private fun responseReadOnlyBubble(
        option: PrimaryOptionListItem
    ) {
        Column(
            modifier = Modifier.padding(bottom = AppSpacing.spacingXs),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppSpacing.spacingMd,
                        end = AppSpacing.spacingColossal,
                        top = AppSpacing.spacingXs,
                    ),
                shape = RoundedCornerShape(
                    topStart = AppSpacing.spacingXxs,
                    topEnd = AppSpacing.spacingXxs
                ),
                elevation = AppSpacing.spacingNone
            ) {
                Text(
                    modifier = Modifier
                        .padding(AppSpacing.spacingSm)
                        .testTag("optionMessageText"),
                    text = option.message,
                    style = AppTheme.bodyTextStyle,
                )
            }

            // Corner and divider rules match `ResponseChatBubble`: only items equal to the last
            // one get rounded bottom corners, and all items except those equal to the first one
            // get a divider.
            option.items.forEach {
                val shape = if (it == option.items.last()) {
                    RoundedCornerShape(
                        bottomStart = AppSpacing.spacingXxs,
                        bottomEnd = AppSpacing.spacingXxs
                    )
                } else {
                    RoundedCornerShape(AppSpacing.spacingNone)
                }
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = AppSpacing.spacingMd, end = AppSpacing.spacingColossal)
                        .testTag("descriptionText"),
                    shape = shape,
                    elevation = AppSpacing.spacingNone
                ) {
                    // A null description is shown as an empty line of text, so the item's card
                    // still appears.
                    Text(
                        modifier = Modifier
                            .padding(AppSpacing.spacingSm),
                        text = it.description ?: "",
                        style = AppTheme.titleTextStyle,
                        color = AppColors.highlightColor,
                    )
                    if (it != option.items.first()) {
                        Divider(color = AppColors.disabledColor)
                    }
                }
            }
        }
    }

    // Composables for a secure live chat bubble, a simple options bubble with its
    // option buttons, and a row of suggested questions.

    @Composable
    private fun ResponseSecureLiveChatBubble(item: LinkListItem, modifier: Modifier, onClick: () -> Unit) {
        // Incoming live-chat bubble: a live-chat icon at the start, then the HTML message in a
        // gray card.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // In `padding(spacingXs, top = ..., bottom = ...)` the first positional argument is
            // `start`. The end padding stays zero, so the icon sits right next to the card.
            Icon(
                imageVector = ImageVector.vectorResource(id = ChatDrawables.liveChatIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(AppSpacing.spacingHuge)
                    .padding(AppSpacing.spacingXs, top = AppSpacing.spacingXs, bottom = AppSpacing.spacingXs),
                tint = AppColors.infoColor
            )

            // The caller's modifier goes on the card with extra end padding. The shape uses
            // hairline radii with a square top-start corner.
            Card(
                modifier = modifier.padding(end = AppSpacing.spacingColossal),
                shape = RoundedCornerShape(AppSpacing.spacingNone, AppSpacing.spacingHairline, AppSpacing.spacingHairline, AppSpacing.spacingHairline),
                backgroundColor = AppColors.shadowColor,
                elevation = AppSpacing.spacingNone
            ) {
                // The message text itself is used as the test tag.
                HtmlTextView(
                    item.message,
                    modifier = Modifier
                        .padding(AppSpacing.spacingSm)
                        .testTag(item.message)
                )
            }
        }
    }

    /**
     * List of tappable options under a message card. Each tap returns the selected
     * `ResponseOptionItem` through `onOptionClick`.
     */
    @Composable
    private fun ResponseSimpleOptionsBubble(item: SecondaryOptionListItem, onOptionClick: (ResponseOptionItem) -> Unit) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The top card has only its top-end corner rounded, with the hairline radius. The
            // bottom corners are rounded only on the last option card.
            val topShape = RoundedCornerShape(topStart = AppSpacing.spacingNone, topEnd = AppSpacing.spacingHairline)
            val elevation = AppSpacing.spacingNone
            val modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppSpacing.spacingMd, top = AppSpacing.spacingXs, end = AppSpacing.spacingColossal)

            Card(
                modifier = modifier,
                shape = topShape,
                elevation = elevation
            ) {
                Text(
                    text = item.message,
                    style = AppTheme.bodyTextStyle,
                    color = AppColors.highlightColor,
                    modifier = Modifier
                        .padding(AppSpacing.spacingSm)
                        .testTag("optionMessageText")
                )
            }

            // The `last()` check uses `==`, as in the other list bubbles, so every option equal to
            // the last one gets rounded bottom corners. No dividers are drawn between options.
            item.items.forEach { option ->
                val shape = if (option == item.items.last()) {
                    RoundedCornerShape(bottomEnd = AppSpacing.spacingHairline, bottomStart = AppSpacing.spacingHairline)
                } else {
                    RoundedCornerShape(AppSpacing.spacingNone)
                }
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = AppSpacing.spacingMd, end = AppSpacing.spacingColossal)
                        .testTag("descriptionText"),
                    shape = shape,
                    elevation = elevation
                ) {
                    // `SimpleOptionButtonText(option)` returns something invoked with the button's
                    // `RowScope` as `this`. That supplies the label.
                    TextButton(onClick = { onOptionClick(option) }) {
                        SimpleOptionButtonText(option)(this)
                    }
                }
            }
        }
    }

    /**
     * Horizontal row of suggested questions, bottom-aligned. Each chip reports its question
     * through `onClick(String)`. An empty list draws an empty row.
     */
    @Composable
    fun SuggestedQuestions(
        questions: List<SuggestedQuestion>,
        modifier: Modifier = Modifier,
        onClick: (String) -> Unit
    ) {
        LazyRow(
            modifier = modifier.padding(
                start = AppSpacing.spacingMd,
                end = AppSpacing.spacingMd,
            ),
            verticalAlignment = Alignment.Bottom
        ) {
            // One lazy item is added per index, with no key, so items are identified by position.
            for (index in 0 until questions.size) {
                item {
                    // Each chip is built from the whole list plus its index and is composed inside
                    // the `LazyItemScope` passed as `this`.
                    SuggestedQuestionItem(questions, index, onClick).QuestionItem(
                        this
                    )
                }
            }
        }
    }


    /**
     * Card holding the feedback message, which is drawn with `HyperlinkText`. Unlike the other
     * incoming bubbles, it has no icon.
     */
    @Composable
    private fun VoiceOfCustomerChatBubble(item: VoiceOfCustomerItem, modifier: Modifier) = Row {
        // Start padding is small and end padding is large, so the card hugs the start edge. The
        // top-start corner is square (AppSpacing.spacingNone) while the other three are rounded, and zero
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
                AppTheme.bodyTextStyle.copy(color = AppColors.dividerColor))
        }
    }


    /**
     * Public wrapper around `asyncQueryChatBubble`. `renderChatSelection` below delegates to the
     * same function.
     */
    @Composable
    fun renderChatRow(item: SelectionItem, modifier: Modifier) = ChatComponents.asyncQueryChatBubble(item, modifier)

    /**
     * Public wrapper around `ChatbotMessagesBubble`. `onClick` becomes the retry callback,
     * `onOpen` the content-item click, and `onSelect` the option click. Unhandled item types
     * throw, as in the dispatcher.
     */
    @Composable
    fun renderChatPanel(item: MessageItem, modifier: Modifier, onClick: () -> Unit, onOpen: (ContentItem) -> Unit, onSelect: (ResponseOptionItem) -> Unit) = ChatComponents.ChatbotMessagesBubble(item, modifier, onClick, onOpen, onSelect)

    /**
     * Public wrapper around `FileUploadBubble`.
     */
    @Composable
    fun renderChatAction(item: FileUploadListItem, modifier: Modifier) = ChatComponents.FileUploadBubble(item, modifier)

    /**
     * Public wrapper around `FileUploadedFromHistoryBubble`.
     */
    @Composable
    fun renderChatFooter(item: FileNameItem, modifier: Modifier) = ChatComponents.FileUploadedFromHistoryBubble(item, modifier)

    /**
     * Returns the current value of the state holder. Reading `value` records a snapshot read in
     * whatever scope calls this function.
     */
    fun getChatState(state: State<ChatbotState>): ChatbotState = state.value

    /**
     * `ScrollState.value` is the scroll offset in whole pixels. It is returned as a `Float`, so
     * 120 becomes 120.0f.
     */
    fun getFloatState(state: ScrollState): Float = state.value.toFloat()

    /**
     * Public wrapper around the plain `QueryChatBubble`.
     */
    @Composable
    fun renderChatStatus(item: SelectionItem, modifier: Modifier) = ChatComponents.QueryChatBubble(item, modifier)

    /**
     * `index` is passed on as `titleRes`, so `stringResource` resolves it. It must be a string
     * resource id. `onClick` is the retry action for both the icon and the text button.
     */
    @Composable
    fun renderChatTimestamp(item: SelectionItem, modifier: Modifier, index: Int, onClick: () -> Unit) = ChatComponents.QueryChatBubbleWithError(item, modifier, index, onClick)

    /**
     * Public wrapper around `ResponseChatBubble`. A null or empty item list gives the
     * single-message layout.
     */
    @Composable
    fun renderChatInput(item: ChoiceListItem, modifier: Modifier, onOpen: (ContentItem) -> Unit) = ChatComponents.ResponseChatBubble(item, modifier, onOpen)

    /**
     * Public wrapper around `responseOptionBubble`.
     */
    @Composable
    fun renderChatOptions(item: ResponseOptionItem, onSelect: (ResponseOptionItem) -> Unit) = ChatComponents.responseOptionBubble(item, onSelect)

    /**
     * Public wrapper around the read-only option list `responseReadOnlyBubble`.
     */
    @Composable
    fun renderChatBadge(item: PrimaryOptionListItem) = ChatComponents.responseReadOnlyBubble(item)

    /**
     * Public wrapper around `ResponseSecureLiveChatBubble`, forwarding the item, modifier and
     * callback unchanged.
     */
    @Composable
    fun renderChatMedia(item: LinkListItem, modifier: Modifier, onClick: () -> Unit) = ChatComponents.ResponseSecureLiveChatBubble(item, modifier, onClick)

    /**
     * Public wrapper around `ResponseSimpleOptionsBubble`.
     */
    @Composable
    fun renderChatBanner(item: SecondaryOptionListItem, onSelect: (ResponseOptionItem) -> Unit) = ChatComponents.ResponseSimpleOptionsBubble(item, onSelect)

    /**
     * Public wrapper around `VoiceOfCustomerChatBubble`.
     */
    @Composable
    fun showVoiceOfCustomerChatBubble(item: VoiceOfCustomerItem, modifier: Modifier) = VoiceOfCustomerChatBubble(item, modifier)

    /**
     * Exposes the same enter transition that `asyncMessages` uses. It is not composable, so it can
     * be called outside composition.
     */
    fun getChatEnterTransition(item: MessageItem): EnterTransition = ChatComponents.messageEnterTransition(item)

    /**
     * Public wrapper around the centered status text bubble.
     */
    @Composable
    fun renderChatText(text: String, modifier: Modifier) = ChatComponents.agentStatusBubble(text, modifier)

    /**
     * Public wrapper around the ended-chat divider. The item's `description` must be a string
     * resource id.
     */
    @Composable
    fun renderChatEnded(item: AsyncChatEndedItem, modifier: Modifier) = ChatComponents.asyncChatEndedDivider(item, modifier)

    /**
     * Public wrapper around the async dispatcher. It throws for item types the async list does not
     * handle.
     */
    @Composable
    fun renderChatMessage(item: MessageItem, modifier: Modifier, onClick: () -> Unit) = ChatComponents.asyncMessagesBubble(item, modifier, onClick)

    /**
     * Same delegate as `renderChatRow`: the HTML query bubble without the error icon.
     */
    @Composable
    fun renderChatSelection(item: SelectionItem, modifier: Modifier) = ChatComponents.asyncQueryChatBubble(item, modifier)
}
