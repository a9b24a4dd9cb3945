/*
 * Carries one user's ids, name parts and whether a PIN exists.
 */
package app.auth

/**
 * Only the name fields are var; all but pinExists may be null.
 */
data class IprUserInfo(val userId: String?, val username: String?, var firstName: String?, var surname: String?, var fullName: String?, val pinExists: Boolean)
