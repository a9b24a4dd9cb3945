/*
 * Immutable card lock snapshot: card id, lock state, masked number and optional
 * icon-and-description details.
 */
package app.card

data class CardGamblingLockState(
    val cardId: String,
    val lockState: String,
    val maskedCardNumber: String,
    val additionalInformation: AdditionalInformation?)
{
    data class AdditionalInformation(
        val iconType: String,
        val description: String)
}
