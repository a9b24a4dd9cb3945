/*
 * Pairs a dispute title and its ReportReason with the card being disputed.
 */
package app.card3

import app.contact.ReportReason

data class DisputeOptions(
    val title: String,
    val type: ReportReason,
    val linkedCard: LinkedCard
)
