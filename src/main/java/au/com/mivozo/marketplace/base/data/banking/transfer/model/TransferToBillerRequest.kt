/*
 * Asks to pay an amount from an account to a biller, with no description field.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

import java.math.BigDecimal

class TransferToBillerRequest(val fromAccount: Account,
                              val toBiller: Biller,
                              val amount: BigDecimal)
