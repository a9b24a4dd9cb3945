/*
 * Records a payment with a required date and amount; because equality uses BigDecimal.equals,
 * amounts of 1.0 and 1.00 compare unequal.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class Payment(val date: String, val amount: BigDecimal)
