/*
 * Holds an account number string with an optional display form.
 */
package account.model

import java.io.Serializable

data class AccountNumber(
    val value: String,
    val display: String? = null,
) : Serializable
