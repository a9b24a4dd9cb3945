/*
 * Maps each card icon constant to a lowercase snake-case key stored in a mutable description
 * property.
 */
package app.card

enum class CardIconType(var description: String) {
    CARD_IN_HAND("card_in_hand"),
    CARD_SMALL("card_small"),
    CART("cart"),
    CARD_LOST_OR_STOLEN("card_lost_or_stolen"),
    LOCKED_PADLOCK("locked_padlock"),
    PLANE("plane"),
    UNLOCKED_PADLOCK("unlocked_padlock"),
    GAMBLING_LOCK("gambling_lock")
}
