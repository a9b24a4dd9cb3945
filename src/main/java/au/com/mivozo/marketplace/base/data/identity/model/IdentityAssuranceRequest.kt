/*
 * Requires name, dob, mobile and brand strings; passcode defaults to null, addAll to true.
 */
package au.com.mivozo.marketplace.base.data.identity.model

data class IdentityAssuranceRequest(
    val firstName: String,
    val lastName: String,
    val dob: String,
    val mobileNumber: String,
    val productBrand: String,
    val passcode: String? = null,
    val addAll: Boolean = true
)
