/*
 * Holds credential fields that are all nullable; only email can be reassigned, and password
 * defaults to null.
 */
package app.auth7

data class UserCredentials(
        val userId: String?,
        val username: String?,
        var email: String?,
        val password: String? = null
)
