package deliverypolicy

/**
 * One request to switch policies to electronic delivery, with the contact details to send the
 * notices to.
 */
data class PostalPolicyUpdate(
    val emailAddress: String,
    val mobileNumber: String,
    val policyIds: List<String>,
)
