/*
 * Serializable holder for an optional source account number.
 */
package app.purchases

import java.io.Serializable

data class FromAccount(
    val accountNumber: Int?,
) : Serializable
