/*
 * Models a chatbot reply for decoding with kotlinx.serialization: the top level holds a raw JSON
 * context, the output text and a nested block of virtual agent data. Nearly every property
 * defaults to null, so absent keys decode as null instead of failing. ChatbotUrl, Domain and
 * SuggestedQuestion have required properties.
 */
package au.com.mivozo.marketplace.shared.chat.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The context is kept as an untyped JsonElement.
 */
@Serializable
data class ChatbotResponse(
    val context: JsonElement? = null,
    val output: Output? = null,
    val virtualAgentData: VirtualAgentData? = null
) {
    @Serializable
    data class Output(
        val text: List<String>? = null
    )

    /**
     * Each list entry is a map, so one entry can carry several keyed phone numbers or URLs.
     */
    @Serializable
    data class VirtualAgentData(
        val phoneNumbers: List<Map<String, String>>? = null,
        val urls: List<Map<String, ChatbotUrl>>? = null,
        val options: Map<String, OptionType>? = null,
        val domain: Map<String, String>? = null,
        val suggestedQuestions: List<SuggestedQuestion>? = null,
    )

    /**
     * displayType has no default, so a URL object without it fails to decode.
     */
    @Serializable
    data class ChatbotUrl(
        val link: String? = null,
        val text: String? = null,
        @SerialName("authenticate")
        val isUrlAuthenticated: Boolean? = null,
        val displayType: String
    )

    @Serializable
    data class OptionType(
        val type: String? = null,
        val style: String? = null,
        val items: List<OptionItem>? = null
    )

    @Serializable
    data class OptionItem(
        val id: String? = null,
        val brand: String? = null,
        val description: String? = null,
        val navigationUrl: String? = null,
        val imageUrl: String? = null,
        val multiRisk: Boolean? = null,
        val amountCoveredType: String? = null
    )

    @Serializable
    data class Context(
        val watsonState: WatsonState? = null
    )

    @Serializable
    data class WatsonState(
        val secureLiveChatServerId: String? = null,
        val secureLiveChatUserId: String? = null
    )

    @Serializable
    data class Domain(val key: String, val value: String)

    /**
     * Both fields are required when decoding.
     */
    @Serializable
    data class SuggestedQuestion(val responseText: String, val display: String)
}
