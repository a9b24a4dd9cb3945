/*
 * Serializable chatbot request body: an optional raw JSON context and a required input holding
 * nullable text and a nullable selected option.
 */
package au.com.mivozo.marketplace.shared.chat.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ChatbotRequest(
    val context: JsonElement? = null,
    val input: ChatbotInput,
) {
    @Serializable
    data class ChatbotInput(
        val text: String? = null,
        val optionSelected: OptionSelected? = null,
    ) {
        /**
         * All four option fields default to null, so any subset of them may be set.
         */
        @Serializable
        data class OptionSelected(
            val id: String? = null,
            val brand: String? = null,
            val multiRisk: Boolean? = null,
            val amountCoveredType: String? = null,
        )
    }
}
