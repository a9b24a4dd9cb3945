/*
 * Selectable option whose message is its description, or empty when that is null; equality
 * compares all five fields.
 */
package chat

data class ResponseOptionItem
(
    val id: String?,
    val brand: String?,
    val description: String?,
    val isMultiRisk: Boolean?,
    val amountCoveredType: String?
) : MessageItem(description ?: "") {
    private companion object
}
