package app.auth7

/**
 * Sign-up details of a customer who already holds a brand account, registering it with the app.
 */
data class BrandRegistrationDetails(
    val email: String,
    val password: String,
    val mobileNumber: String?,
)
