/*
 * Wraps a single assertion string, the only field for changing the PIN.
 */
package au.com.mivozo.marketplace.base.data.identity.model

internal data class ChangePinRequest(val assertion: String)
