/*
 * Turns chatbot response bodies into the app's list of chat messages, and also maps failures and
 * option selections for the request side. mapToDomainChatbotResponse drives the path. Each output
 * text has its URL, phone and domain placeholders filled in by mapTagsToText and is split on the
 * message break. Each piece is then checked for an option placeholder by mapOption before
 * replaceOptionTag strips those tags. The private helpers are pure conversions with no shared
 * state. The constants at the end hold the split delimiter and the JSON keys read from the
 * response context.
 */
package au.com.mivozo.marketplace.shared.chat.data

import app.analytics.Analytics2
import app.error.AppFailure
import app.error.NotificationFailure
import app.ui.util.toUri
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.shared.chat.data.model.ChatbotRequest
import au.com.mivozo.marketplace.shared.chat.data.model.ChatbotResponse
import chatbot.ChatMessage
import chatbot.ChatOptionItemResponse
import chatbot.ChatResponseMessage
import chatbot.ChatResponseMessage.ChatbotAIState
import chatbot.ChatResponseMessage.DisplayType
import chatbot.ChatResponseMessage.Domain
import chatbot.ChatResponseMessage.SuggestedQuestion
import chatbot.ListStyle
import chatbot.Option
import chatbot.OptionItem
import chatbot.OptionSelectedMessage.OptionSelected as OptionSelectionData
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Leaves any AppFailure as it is and passes every other throwable, with the analytics object, to
 * the shared mapException, so a failure the mapper throws itself keeps its type.
 */
fun mapChatbotException(throwable: Throwable, dynatraceRepository: Analytics2): AppFailure =
    when (throwable) {
        // Domain Errors are mapped already, no need to rewrap
        is AppFailure -> throwable
        else -> mapException(throwable, dynatraceRepository)
    }

/**
 * The receiver may be null; every field then becomes null, but an OptionSelected object is still
 * built rather than null being returned.
 */
fun OptionSelectionData?.mapOptionSelectedToData() = ChatbotRequest.ChatbotInput.OptionSelected(
    id = this?.id,
    brand = this?.brand,
    multiRisk = this?.isMultiRisk,
    amountCoveredType = this?.amountCoveredType
)

/**
 * Throws NotificationFailure only when the output text list is absent; an empty list gives an
 * empty result. Messages are appended in output order, and one output may yield several messages.
 */
@Throws(NotificationFailure::class)
fun mapToDomainChatbotResponse(chatbotResponse: ResponseBody<ChatbotResponse>): List<ChatMessage> {
    val virtualAgentData = chatbotResponse.data?.attributes?.virtualAgentData
    val mappedMessages = mutableListOf<ChatMessage>()
    val outputs = chatbotResponse.data?.attributes?.output?.text ?: throw NotificationFailure()
    // Example: output "Hi {p}<br><br>Pick {o}" with phone entry {p: "X"} and option key o yields a
    // plain message "Hi X", then "Pick " carrying the option, links, phone numbers, suggestions,
    // state and domains.
    outputs.forEach { output ->
        val displayLines = mapTagsToText(
            output,
            virtualAgentData?.urls,
            virtualAgentData?.phoneNumbers,
            virtualAgentData?.domain
        ).split(MESSAGE_BREAK_DELIMITER)
        // The AI state is read from the response context once per output and is attached only to
        // the last line's message.
        val chatbotAIState = chatbotResponse.data!!.attributes!!.context.mapChatbotAIState()
        displayLines.forEachIndexed { index, line ->
            val option = mapOption(line, virtualAgentData?.options)
            val text = replaceOptionTag(line, virtualAgentData?.options?.keys)
            // An absent domain map gives an empty list.
            val domain = virtualAgentData?.domain.mapDomain()
            // This compares by position, so the links, phone numbers, options and suggestions go on
            // the last split line only.
            if (index == displayLines.lastIndex) { // only the last message carries links, phone numbers, options and suggestions
                mappedMessages.add(
                    ChatResponseMessage(
                        message = text,
                        urls = virtualAgentData?.urls?.map {
                            // Each URL entry is a single-key map; its key was used as the
                            // placeholder name in mapTagsToText, and only its first value is read
                            // here.
                            val value = it.values.first()
                            ChatResponseMessage.ChatResponseUrl(
                                value.link!!.toUri(),
                                value.text,
                                mapUrlDisplayType(
                                    value.displayType,
                                    value.isUrlAuthenticated ?: false
                                )
                            )
                        },
                        phoneNumbers = virtualAgentData?.phoneNumbers?.map {
                            // Gets the map's value first and its key second, the same key whose
                            // placeholder mapTagsToText replaced with that value.
                            ChatResponseMessage.ChatResponsePhoneNumber(
                                it.values.first(), it.keys.first()
                            )
                        },
                        option = option,
                        chatbotState = chatbotAIState,
                        suggestedQuestions = virtualAgentData?.suggestedQuestions.mapSuggestedQuestions(),
                        domains = domain
                    )
                )
                // Amend detailed cards message to Option
                if (option?.style == ListStyle.VERTICAL_DETAILED) {
                    // For the detailed vertical style, each item is also added as its own message
                    // right after the message holding the option, so a two-item option produces
                    // three messages.
                    option.items.forEach {
                        mappedMessages.add(
                            ChatOptionItemResponse(it)
                        )
                    }
                }
            } else {
                // Lines before the last carry text only.
                mappedMessages.add(ChatResponseMessage(message = text))
            }
        }
    }
    return mappedMessages
}

private fun replaceOptionTag(
    message: String,
    keys: Set<String>?
): String {
    // Tags are removed case-insensitively; with null keys the message comes back unchanged.
    var response = message
    keys?.forEach {
        response = response.replace("{$it}", "", true)
    }
    return response
}

private fun mapTagsToText(
    rawText: String,
    urls: List<Map<String, ChatbotResponse.ChatbotUrl>>?,
    phone: List<Map<String, String>>?,
    domain: Map<String, String>?
): String {
    // Replacements run in the order URLs, phone numbers, domain values, each case-insensitive, so
    // a value inserted by an earlier step could itself match a later placeholder.
    var mappedString = rawText
    urls?.forEach {
        mappedString = mappedString.replace(
            "{${it.keys.first()}}",
            it.values.first().text.toString(),
            ignoreCase = true
        )
    }
    phone?.forEach {
        mappedString = mappedString.replace(
            "{${it.keys.first()}}",
            it.values.first(),
            ignoreCase = true
        )
    }
    domain?.forEach {
        mappedString = mappedString.replace(
            "{${it.key}}",
            it.value,
            ignoreCase = true
        )
    }
    return mappedString
}

private fun Map<String, String>?.mapDomain(): List<Domain> {
    return this?.map { Domain(key = it.key, value = it.value) } ?: emptyList()
}

private fun List<ChatbotResponse.SuggestedQuestion>?.mapSuggestedQuestions(): List<SuggestedQuestion> {
    return this?.map { SuggestedQuestion(responseText = it.responseText, displayText = it.display) } ?: emptyList()
}

/**
 * Returns the first option, in map iteration order, whose brace tag appears in the text; this
 * check is case-sensitive, unlike the tag removal.
 */
private fun mapOption(
    text: String,
    options: Map<String, ChatbotResponse.OptionType>?
): Option? {
    options?.forEach {
        if (text.contains(
                "{${it.key}}"
            )
        ) {
            return Option(
                type = it.value.type,
                style = it.value.style!!.mapListStyle(),
                items = it.value.items.mapOptionItems()
            )
        }
    }
    return null
}

/**
 * Returns null when the context or its state object is absent; otherwise both IDs are read as
 * primitive content, and either is null when its key is missing.
 */
private fun JsonElement?.mapChatbotAIState(): ChatbotAIState? {
    var chatbotAIState: ChatbotAIState? = null
    val watsonState = this?.jsonObject?.get(JSON_ELEMENT_WATSON_STATE)
    watsonState?.apply {
        chatbotAIState = ChatbotAIState(
            secureLiveChatServerId = this.jsonObject[WATSON_STATE_LIVE_CHAT_SERVER_ID]
                ?.jsonPrimitive
                ?.content,
            secureLiveChatUserId = this.jsonObject[WATSON_STATE_LIVE_CHAT_USER_ID]
                ?.jsonPrimitive
                ?.content
        )
    }
    return chatbotAIState
}

private fun List<ChatbotResponse.OptionItem>?.mapOptionItems() = this?.map {
    OptionItem(
        id = it.id,
        brand = it.brand,
        description = it.description,
        navigationUrl = it.navigationUrl,
        imageUrl = it.imageUrl,
        isMultiRisk = it.multiRisk,
        amountCoveredType = it.amountCoveredType
    )
} ?: emptyList()

/**
 * Matching is exact and case-sensitive.
 */
private fun String.mapListStyle() = when (this) {
    "verticalDetailed" -> ListStyle.VERTICAL_DETAILED
    "verticalSimple" -> ListStyle.VERTICAL_SIMPLE
    "verticalDisplay" -> ListStyle.VERTICAL_DISPLAY

    //  ListStyle.VERTICAL_DISPLAY and default falls through
    else -> ListStyle.VERTICAL_DISPLAY
}

/**
 * Authentication wins: an authenticated link is AUTHENTICATED whatever its display type; otherwise
 * only "native" gives NATIVE, while "webview", null and anything else give DEFAULT.
 */
private fun mapUrlDisplayType(
    displayType: String?,
    isAuthenticated: Boolean
): DisplayType = when {
    isAuthenticated -> DisplayType.AUTHENTICATED
    displayType == "webview" -> DisplayType.DEFAULT
    displayType == "native" -> DisplayType.NATIVE
    else -> DisplayType.DEFAULT
}

/**
 * A text without this delimiter yields one line, which is then also the last and carries all
 * attachments.
 */
private const val MESSAGE_BREAK_DELIMITER: String = "<br><br>"
private const val WATSON_STATE_LIVE_CHAT_SERVER_ID: String = "secureLiveChatServerId"
private const val WATSON_STATE_LIVE_CHAT_USER_ID: String = "secureLiveChatUserId"
private const val JSON_ELEMENT_WATSON_STATE = "watsonState"
