/*
 * Immutable holder of nullable per-action flags; every flag must be passed at construction except
 * canManageLoan, which defaults to null.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

data class ButtonToggle(
    val transferToSelfButton: Boolean?,
    val transferToOtherButton: Boolean?,
    val transferBpayButton: Boolean?,
    val transactionButton: Boolean?,
    val belleRenButton: Boolean?,
    val accountDetailsButton: Boolean?,
    val canEditNickname: Boolean?,
    val canManageLoan: Boolean? = null
)
