/*
 * Fixed record of a completed transfer with a BigDecimal amount and a LocalDateTime date; it
 * defines no equals, so its instances compare by identity.
 */
package app.payments.model

import account.model.PayeeType
import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable
import java.math.BigDecimal
import java.time.LocalDateTime

@StabilityInferred(parameters = 0)
open class TransferReceipt(
	val receiptNumber: String,
	val amount: BigDecimal,
	val fromAccount: Account,
	val toAccount: Describable,
	val receiptDate: LocalDateTime,
	val description: String?,
	val reference: String?,
	val type: PayeeType,
	val recurring: Boolean): Serializable
