/*
 * Holds the display strings for a details screen. Only subDisclaimer may be null.
 */
package milerex.details

data class MileRexDetailsItem(
    val title: String,
    val header: String,
    val disclaimer: String,
    val subDisclaimer: String?,
    val impactsToPaymentsLinkTitle: String,
    val contractualPaymentsLinkTitle: String,
    val actionTitle: String,
)
