/*
 * Response listing policies with their id, number, brand, description and risks; the email and
 * mobile fields may be null, unlike in PelsaNorRequest.
 */
package au.com.mivozo.marketplace.shared.pelsanor.data.model

data class PostalDeliveryPoliciesResponse(
    val emailAddress: String?,
    val mobileNumber: String?,
    val policies: List<Policy>,
) {
    data class Policy(
        val policyId: String,
        val policyNumber: String,
        val brand: String,
        val description: String,
        val risks: List<Risk>?
    )

    /**
     * Policy.risks is nullable, so callers must handle null as well as an empty list.
     */
    data class Risk(
        val description: String,
    )
}
