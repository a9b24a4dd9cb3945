/*
 * Named action carrying a sentiment string and an optional link.
 */
package app.action

internal data class SentimentAction(
    val name: String,
    val sentiment: String,
    val link: String?,
) {
    /**
     * Prints under the name Action rather than SentimentAction.
     */
    override fun toString(): String = "Action(name=$name, sentiment=$sentiment, link=$link)"
}
