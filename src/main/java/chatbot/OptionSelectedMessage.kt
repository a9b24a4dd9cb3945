/*
 * Chat message for a chosen option. The selection may be null and repeats OptionItem's id, brand,
 * isMultiRisk and amountCoveredType.
 */
package chatbot

class OptionSelectedMessage(message: String, val selection: OptionSelected?) : ChatMessage(message) {
    data class OptionSelected(
        val id: String?,
        val brand: String?,
        val isMultiRisk: Boolean?,
        val amountCoveredType: String?
    )
}
