/*
 * Asks to move an amount between two Account values, with an optional description.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

import java.math.BigDecimal

class TransferToSelfRequest(val fromAccount: Account,
                            val toAccount: Account,
                            val amount: BigDecimal,
                            val description: String?)
