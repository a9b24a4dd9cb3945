/*
 * Serializable pairing of a numeric reason id, a string resource for its title and its
 * DisputeReasonType.
 */
package app.dispute

import androidx.annotation.StringRes
import app.dispute.reason.DisputeReasonType
import java.io.Serializable

data class TransactionDisputeReason(
    val reasonId: Int,
    @StringRes val titleRes: Int,
    val reasonType: DisputeReasonType
) : Serializable
