/*
 * Describes one selectable item. Its navigation and image URLs are private and cannot be read
 * outside the class.
 */
package chatbot

data class OptionItem(
    val id: String?,
    val brand: String?,
    val description: String?,
    private val navigationUrl: String?,
    private val imageUrl: String?,
    val isMultiRisk: Boolean?,
    val amountCoveredType: String?
)
