/*
 * Request body pairing one email address and one mobile number with a list of policies, each
 * identified only by its id.
 */
package au.com.mivozo.marketplace.shared.pelsanor.data.model

data class PelsaNorRequest(
    val emailAddress: String,
    val mobileNumber: String,
    val policies: List<Policy>,
) {

    data class Policy(
        val policyId: String,
    )
}
