/*
 * Pairs a titled support number with an optional content description.
 */
package app.card

data class CardReplacementSupportNumber2(
    val title: String,
    val titleContentDescription: String?,
    val number: String,
)
