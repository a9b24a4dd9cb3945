/*
 * Holds only a password string, the only input for deleting the PIN.
 */
package au.com.mivozo.marketplace.base.data.identity.model

internal data class DeletePinRequest(val password: String)
