/*
 * Describes an upcoming payment by date string and BigDecimal amount, both of which may be absent.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import java.math.BigDecimal

data class NextPayment(val date: String?, val amount: BigDecimal?)
