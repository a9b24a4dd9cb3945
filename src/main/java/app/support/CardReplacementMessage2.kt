/*
 * Holds the title, code, description and two titled button actions of a card replacement message
 * as a serializable data class.
 */
package app.support

import app.cards.model.CardActionButton
import java.io.Serializable

data class CardReplacementMessage2(
    val title: String,
    val code: String,
    val description: String,
    val primaryButtonTitle: String,
    val primaryButtonActionType: CardActionButton,
    val secondaryButtonTitle: String,
    val secondaryButtonActionType: CardActionButton
) : Serializable {

    /**
     * Replaces the generated toString, printing the name CardReplacementMessage and then all seven
     * properties in declaration order.
     */
    override fun toString(): String =
        "CardReplacementMessage(title=$title, code=$code, description=$description, " +
            "primaryButtonTitle=$primaryButtonTitle, primaryButtonActionType=$primaryButtonActionType, " +
            "secondaryButtonTitle=$secondaryButtonTitle, secondaryButtonActionType=$secondaryButtonActionType)"
}
