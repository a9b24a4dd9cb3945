/*
 * Groups flow and status strings with a nullable token reference id for provisioning results.
 */
package au.com.mivozo.marketplace.base.data.banking.card.model

data class UpdateCardProvisioningResultStatusRequest(
        val flow: String,
        val status: String,
        val tokenReferenceId: String?
)
