/*
 * Carries a product id and dob; passcode defaults to null, addAll to true.
 */
package au.com.mivozo.marketplace.base.data.identity.model

data class IdentityAssurancePolicyRequest(
    val productId: String,
    val dob: String,
    val passcode: String? = null,
    val addAll: Boolean = true
)
