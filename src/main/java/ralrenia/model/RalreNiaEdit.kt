/*
 * Links a RalreNia id and account number to an end-period RenewalAction.
 */
package ralrenia.model

import renewal.RenewalAction

data class RalreNiaEdit(
    val ralreNiaId: String,
    val accountNumber: String,
    val endPeriodOption: RenewalAction
)
