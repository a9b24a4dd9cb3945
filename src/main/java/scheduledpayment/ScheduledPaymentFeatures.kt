/*
 * Serializable support flags for scheduled payment kinds, each defaulting to false.
 */
package scheduledpayment

import java.io.Serializable

data class ScheduledPaymentFeatures(
    val supportsPaySelf: Boolean = false,
    val supportsPayOther: Boolean = false,
    val supportsPayBiller: Boolean = false
): Serializable
