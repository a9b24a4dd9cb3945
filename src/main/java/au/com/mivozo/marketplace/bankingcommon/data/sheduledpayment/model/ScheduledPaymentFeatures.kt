/*
 * Holds three nullable Boolean flags for paying self, others and billers.
 */
package au.com.mivozo.marketplace.bankingcommon.data.sheduledpayment.model

data class ScheduledPaymentFeatures(
    val supportsPaySelf: Boolean?,
    val supportsPayOther: Boolean?,
    val supportsPayBiller: Boolean?
)
