/*
 * Response metadata carrying a single standing instructions disclaimer string.
 */
package au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model

data class ScheduledPaymentsResponseMeta(
    val standingInstructionsDisclaimer: String
)
