/*
 * Dialog text whose title, subtitle and message may each be null; isDisclaimer marks disclaimer
 * content.
 */
package app.card3

data class TransactionDetailsDialog(
    val isDisclaimer: Boolean,
    val title: String?,
    val subTitle: String?,
    val message: String?,
)
