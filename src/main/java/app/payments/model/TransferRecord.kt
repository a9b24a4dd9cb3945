/*
 * Transfer data whose accounts, amount, description and reference are read-only, while type, memo
 * and flagged have private setters that only this class's own code can call.
 */
package app.payments.model

import account.model.PayeeType
import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable
import java.math.BigDecimal

@StabilityInferred(parameters = 0)
open class TransferRecord(
	val fromAccount: Account, 
	val toAccount: Describable, 
	val amount: BigDecimal, 
	val description: String?,
	val reference: String?,
	type: PayeeType,
	memo: String?,
	flagged: Boolean
): Serializable {
	
	var type: PayeeType = type
	private set
	
	var memo: String? = memo
	private set
	
	var flagged: Boolean = flagged
	private set
}
