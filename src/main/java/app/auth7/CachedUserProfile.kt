/*
 * Mutable user names and contact fields; username and email default to null.
 */
package app.auth7

data class CachedUserProfile(
    var firstName: String?,
    var fullName: String?,
    var username: String? = null,
    var email: String? = null,
)
