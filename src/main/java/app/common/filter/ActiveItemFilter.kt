@file:JvmName("ActiveItemFilter")

package app.common.filter

import app.banking.LoanAccount
import app.banking.Product

/**
 * Keeps only LoanAccount entries with ralreNiaEnabled set, in their original order.
 */
fun List<Product>.activeRalreNiaLoans(): List<LoanAccount> {
    return filterIsInstance<LoanAccount>().filter { it.ralreNiaEnabled }
}
