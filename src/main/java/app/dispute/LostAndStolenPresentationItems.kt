/*
 * Serializable bundle of card, account and transaction details plus optional support numbers and
 * message, where screenTitle is the only mutable field.
 */
package app.dispute

import app.card3.LinkedCard
import app.support.CardReplacementMessage2
import app.support.CardReplacementSupportNumbers
import java.io.Serializable
import java.util.Calendar

/**
 * Only cardId, cardAddress and screenTitle are non-null; isEnabled is nullable but defaults to
 * false.
 */
data class LostAndStolenPresentationItems(
    val cardId: String,
    val cardAddress: String,
    var screenTitle: String,
    val transactionId: String?,
    val accountId: String?,
    val transactionDate: Calendar?,
    val linkedCard: LinkedCard?,
    val cardReplacementSupportNumbers: CardReplacementSupportNumbers? = null,
    val cardReplacementMessage: CardReplacementMessage2? = null,
    val isEnabled: Boolean? = false
) : Serializable
