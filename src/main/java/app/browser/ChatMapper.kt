/*
 * Turns chatbot messages into chat list items and keeps the mutable chat list up to date. It
 * appends a user's selection and clears pending options, and it updates the status of the latest
 * file upload. toChatListItem first picks a path by message type. For response messages it then
 * picks one by list style, building either an option list or a generic choice list of links and
 * phone numbers. Texts come from a passed ResourceHelper, which is also used for the
 * IllegalArgumentException messages on unsupported input. The functions that take chatList change
 * it in place and return that same instance.
 */
package app.browser

import app.error.NoticeFailure
import app.error.ValidationException
import app.upload.FileUploadData
import au.com.mivozo.marketplace.common.application.ResourceHelper
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails
import chat.ChoiceListItem
import chat.ContentItem
import chat.FileUploadListItem
import chat.FileUploadStatus
import chat.LinkItem
import chat.MessageItem
import chat.PrimaryOptionListItem
import chat.ResponseLinkItem
import chat.ResponseOptionItem
import chat.SecondaryOptionListItem
import chat.SelectionItem
import chat.StyledListItem
import chat.SuggestedQuestion
import brand.displayName
import chatbot.ChatMessage
import chatbot.ChatOptionItemResponse
import chatbot.ChatResponseMessage
import chatbot.ListStyle
import chatbot.OptionItem
import chatbot.OptionSelectedMessage as OptionSelected
import resources.ChatStrings

object ChatMapper {

/**
 * Adds the selection at the end, then removes every ResponseOptionItem anywhere in the list and
 * empties the items of the last SecondaryOptionListItem, so no pending options stay listed after a
 * choice.
 */
fun appendQueryItem(
    chatList: MutableList<MessageItem>,
    queryItem: SelectionItem,
): MutableList<MessageItem> {
    chatList.add(queryItem)

    // clean styled options
    chatList.removeAll { it is ResponseOptionItem }
    // Only the most recent secondary list is emptied; older ones keep their items, and with none
    // present nothing happens.
    chatList
        .findLast { it is SecondaryOptionListItem }
        ?.let { (it as SecondaryOptionListItem).items.clear() }
    return chatList
}

/**
 * Replaces the last FileUploadListItem with a copy marked DELIVERED. Plain let (not ?.let) runs
 * for a null item as well, so the list is returned unchanged when there is no upload item.
 */
fun markFileUploadDelivered(chatList: MutableList<MessageItem>): MutableList<MessageItem> =
    chatList
        .findLast { it is FileUploadListItem }
        .let { item ->
            if (item != null) {
                // findLast yields the element, not its position, so the position is looked up by
                // equality before the replacement.
                val index = chatList.indexOf(item)
                chatList[index] = (item as FileUploadListItem).copy(uploadStatus = FileUploadStatus.DELIVERED)
            }
            chatList
        }

/**
 * Same as markFileUploadDelivered, but the last upload item is marked FAILED.
 */
fun markFileUploadFailed(chatList: MutableList<MessageItem>): MutableList<MessageItem> =
    chatList
        .findLast { it is FileUploadListItem }
        .let { item ->
            if (item != null) {
                val index = chatList.indexOf(item)
                chatList[index] = (item as FileUploadListItem).copy(uploadStatus = FileUploadStatus.FAILED)
            }
            chatList
        }

/**
 * Passes the fields positionally, so their order must match the ResponseOptionItem constructor's
 * parameters.
 */
private val OptionItem.toQueryOptionItem: ResponseOptionItem
    get() =
        ResponseOptionItem(
            id,
            brand,
            description,
            isMultiRisk,
            amountCoveredType,
        )

/**
 * A null option gives null. The description is not carried into the selected-option model.
 */
private val ResponseOptionItem?.toQueryItemModel: OptionSelected.OptionSelected?
    get() =
        this?.let {
            OptionSelected.OptionSelected(
                id = id,
                brand = brand,
                isMultiRisk = isMultiRisk,
                amountCoveredType = amountCoveredType,
            )
        }

/**
 * Builds a new mutable list with one ResponseOptionItem per option, in the same order.
 */
private val List<OptionItem>.toQueryOptionItems: MutableList<ResponseOptionItem>
    get() = map { it.toQueryOptionItem }.toMutableList()

/**
 * Builds the outgoing message from the selection's text and its option, which is null when the
 * selection has none.
 */
fun toQueryChatListItem(queryChatListItem: SelectionItem): OptionSelected =
    OptionSelected(queryChatListItem.message, queryChatListItem.option.toQueryItemModel)

fun createGreetingItem(stringResolver: ResourceHelper): SelectionItem {
    return SelectionItem(stringResolver.getFormattedString(ChatStrings.chat_greeting))
}

/**
 * Each of brand display name, category and subcategory is added with a leading space, and null
 * ones are skipped; e.g. no brand, category "Home" and subcategory "Claims" give intro + " Home
 * Claims".
 */
fun createLiveChatIntro(
    liveChatDetails: LiveChatDetails,
    stringResolver: ResourceHelper,
): SelectionItem {
    val greeting = stringResolver.getFormattedString(ChatStrings.chat_live_chat_intro)
    val ewiInfo =
        liveChatDetails.brand?.let { " " + it.displayName }.orEmpty() +
            liveChatDetails.category?.let { " " + it }.orEmpty() +
            liveChatDetails.subcategory?.let { " " + it }.orEmpty()
    return SelectionItem(greeting + ewiInfo)
}

fun createWaitingItem(stringResolver: ResourceHelper): SelectionItem {
    return SelectionItem(stringResolver.getFormattedString(ChatStrings.chat_waiting))
}

/**
 * Simple and display styles become option lists, detailed gives a ChoiceListItem with no content,
 * and a missing option, missing style or other style falls to the generic link/phone mapping.
 */
private fun ChatResponseMessage.toResponseListItem(stringResolver: ResourceHelper): MessageItem {
    return when (option?.style) {
        ListStyle.VERTICAL_SIMPLE, ListStyle.VERTICAL_DISPLAY -> mapResponseOptions(this, stringResolver)
        ListStyle.VERTICAL_DETAILED -> ChoiceListItem(message, emptyList())
        else -> mapGenericResponse(this)
    }
}

/**
 * Option item responses become a single ResponseOptionItem, and any other ChatMessage subtype
 * throws IllegalArgumentException with the unsupported-message text.
 */
fun toChatListItem(
    chatMessage: ChatMessage,
    stringResolver: ResourceHelper,
): MessageItem =
    when (chatMessage) {
        is ChatResponseMessage -> chatMessage.toResponseListItem(stringResolver)
        is ChatOptionItemResponse -> chatMessage.optionItem.toQueryOptionItem
        else -> throw IllegalArgumentException(stringResolver.getFormattedString(ChatStrings.chat_unsupported_message))
    }

/**
 * Its only caller routes just the simple and display styles here. Along that path option and style
 * are already non-null, and the else branch is not reached.
 */
private fun mapResponseOptions(
    chatResponse: ChatResponseMessage,
    stringResolver: ResourceHelper,
): StyledListItem {
    val option =
        chatResponse.option
            ?: throw IllegalArgumentException(stringResolver.getFormattedString(ChatStrings.chat_unsupported_list_style))
    val style =
        option.style
            ?: throw IllegalArgumentException(stringResolver.getFormattedString(ChatStrings.chat_unsupported_list_style))

    return when (style) {
        // VERTICAL_SIMPLE builds a secondary list, the kind appendQueryItem empties;
        // VERTICAL_DISPLAY builds a primary list.
        ListStyle.VERTICAL_SIMPLE ->
            SecondaryOptionListItem(
                chatResponse.message,
                mapDisplayType(style, stringResolver),
                option.items.toQueryOptionItems,
            )

        ListStyle.VERTICAL_DISPLAY ->
            PrimaryOptionListItem(
                chatResponse.message,
                mapDisplayType(style, stringResolver),
                option.items.toQueryOptionItems,
            )
        else -> throw IllegalArgumentException(stringResolver.getFormattedString(ChatStrings.chat_unsupported_list_style))
    }
}

/**
 * Returns the two supported styles unchanged and throws for any other, so it checks the style
 * rather than converting it.
 */
private fun mapDisplayType(
    type: ListStyle,
    stringResolver: ResourceHelper,
): ListStyle {
    return when (type) {
        ListStyle.VERTICAL_SIMPLE -> ListStyle.VERTICAL_SIMPLE
        ListStyle.VERTICAL_DISPLAY -> ListStyle.VERTICAL_DISPLAY
        else -> throw IllegalArgumentException(stringResolver.getFormattedString(ChatStrings.chat_unsupported_list_style))
    }
}

/**
 * Links come first, then phone numbers, each in received order. Null lists are skipped, so a
 * message with neither gives an empty content list.
 */
private fun mapGenericResponse(chatResponse: ChatResponseMessage): ChoiceListItem {
    val items = mutableListOf<ContentItem>()

    chatResponse.urls?.map { LinkItem(it.link, it.displayType, it.text) }?.let { items.addAll(it) }
    chatResponse.phoneNumbers?.map { ResponseLinkItem(it.number, it.text) }?.let {
        items.addAll(it)
    }

    return ChoiceListItem(chatResponse.message, items)
}

/**
 * A null suggestion list gives no chips; each chip pairs the response text with the display text.
 */
fun toResponseChips(chatResponse: ChatResponseMessage) =
    chatResponse.suggestedQuestions.orEmpty().map { SuggestedQuestion(it.responseText, it.displayText) }

/**
 * ValidationException and NoticeFailure map to the handled-error string id; every other throwable
 * maps to the generic one.
 */
fun getErrorMessageId(throwable: Throwable): Int =
    when (throwable) {
        is ValidationException,
        is NoticeFailure,
        -> ChatStrings.chat_handled_error
        else -> ChatStrings.chat_generic_error
    }

/**
 * New items start as UPLOADING with the given progress; markFileUploadDelivered or
 * markFileUploadFailed later set the status of the last such item.
 */
fun createFileUploadItem(
    fileUploadData: FileUploadData,
    progress: Int,
): FileUploadListItem =
    FileUploadListItem(
        bitmap = fileUploadData.bitmap,
        fileIcon = fileUploadData.fileIcon,
        fileName = fileUploadData.fileName,
        uploadStatus = FileUploadStatus.UPLOADING,
        initialProgress = progress,
    )

}
