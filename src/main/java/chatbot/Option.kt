/*
 * Groups option items under a style. The private type shows up only in equality and toString.
 */
package chatbot

data class Option(
    private val type: String?,
    val style: ListStyle,
    val items: List<OptionItem>
)
