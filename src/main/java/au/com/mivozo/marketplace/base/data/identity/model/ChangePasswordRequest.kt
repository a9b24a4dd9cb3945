/*
 * Holds only the new password and has no field for the current one.
 */
package au.com.mivozo.marketplace.base.data.identity.model

internal data class ChangePasswordRequest(val newPassword: String)
