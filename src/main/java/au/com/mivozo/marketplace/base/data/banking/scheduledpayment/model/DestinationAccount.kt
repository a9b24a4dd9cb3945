/*
 * Holds a payment destination account, where bsb may be null but type, name and account number are
 * required.
 */
package au.com.mivozo.marketplace.base.data.banking.scheduledpayment.model

import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNumber

class DestinationAccount(
    val destinationType: String,
    val bsb: String?,
    val name: String,
    val accountNumber: AccountNumber
)
