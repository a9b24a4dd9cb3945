/*
 * Holds the mutable state of a transfer being set up or edited, from payee kind and accounts to
 * amount, description and scheduling fields, and it can be serialized whole. Every field is a
 * public var with a default, so a no-argument construction gives a SELF, NOW transfer with all
 * text and references null. Equality, hashing and the text form are written by hand over the same
 * eighteen fields, so a new constructor field must be added to all three.
 */
package app.payments.model

import account.model.PayeeType
import androidx.compose.runtime.internal.StabilityInferred
import payments.PaymentTiming
import java.io.Serializable

@StabilityInferred(parameters = 0)
class TransferDetailsStore(
	var transferType: PayeeType = PayeeType.SELF,
	var fromAccount: Account? = null,
	var toAccount: Describable? = null,
	var amount: String? = null,
	var description: String? = null,
	var descriptionLengthLimit: Int = 18,
	var toPayee: PayeeAccountDetails? = null,
	var isNewScheduledTransfer: Boolean = false,
	var isScheduledTransferEditMode: Boolean = false,
	var descriptionHadValueAtSomePoint: Boolean = false,
	var transferStatusDialogDisabled: Boolean = false,
	var realTimeFailed: Boolean = false,
	var editScheduledTransfer: ScheduledPayment? = null,
	var recurrenceType: PaymentTiming = PaymentTiming.NOW,
	var startDate: String? = null,
	var frequency: String? = null,
	var endDate: String? = null,
	var disclaimer: String? = null
): Serializable {

	/**
	 * Compares the fields in declaration order and returns false at the first mismatch; reference
	 * fields rely on their own types' equals, and two nulls count as equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// The class is final, so only other TransferDetailsStore instances get past this check.
		if (other !is TransferDetailsStore) return false

		if (transferType != other.transferType) return false
		if (fromAccount != other.fromAccount) return false
		if (toAccount != other.toAccount) return false
		if (amount != other.amount) return false
		if (description != other.description) return false
		if (descriptionLengthLimit != other.descriptionLengthLimit) return false
		if (toPayee != other.toPayee) return false
		if (isNewScheduledTransfer != other.isNewScheduledTransfer) return false
		if (isScheduledTransferEditMode != other.isScheduledTransferEditMode) return false
		if (descriptionHadValueAtSomePoint != other.descriptionHadValueAtSomePoint) return false
		if (transferStatusDialogDisabled != other.transferStatusDialogDisabled) return false
		if (realTimeFailed != other.realTimeFailed) return false
		if (editScheduledTransfer != other.editScheduledTransfer) return false
		if (recurrenceType != other.recurrenceType) return false
		if (startDate != other.startDate) return false
		if (frequency != other.frequency) return false
		if (endDate != other.endDate) return false
		if (disclaimer != other.disclaimer) return false
		return true
	}

	/**
	 * Folds the same fields as equals with a multiplier of 31, so equal stores hash alike; since
	 * every field is a var, the hash changes whenever a field is reassigned.
	 */
	override fun hashCode(): Int {
		var result = transferType.hashCode()
		result = 31 * result + (fromAccount?.hashCode() ?: 0)
		result = 31 * result + (toAccount?.hashCode() ?: 0)
		result = 31 * result + (amount?.hashCode() ?: 0)
		result = 31 * result + (description?.hashCode() ?: 0)
		result = 31 * result + descriptionLengthLimit
		result = 31 * result + (toPayee?.hashCode() ?: 0)
		result = 31 * result + (if (isNewScheduledTransfer) 1 else 0)
		result = 31 * result + (if (isScheduledTransferEditMode) 1 else 0)
		result = 31 * result + (if (descriptionHadValueAtSomePoint) 1 else 0)
		result = 31 * result + (if (transferStatusDialogDisabled) 1 else 0)
		result = 31 * result + (if (realTimeFailed) 1 else 0)
		result = 31 * result + (editScheduledTransfer?.hashCode() ?: 0)
		result = 31 * result + recurrenceType.hashCode()
		result = 31 * result + (startDate?.hashCode() ?: 0)
		result = 31 * result + (frequency?.hashCode() ?: 0)
		result = 31 * result + (endDate?.hashCode() ?: 0)
		// As the last term, disclaimer is added without a further multiply, so two stores
		// differing only in a null versus a set disclaimer hash apart by exactly that string's
		// hash code.
		result = 31 * result + (disclaimer?.hashCode() ?: 0)
		return result
	}

	/**
	 * Lists all eighteen fields in declaration order, including amount and description.
	 */
	override fun toString(): String {
		return "TransferDetailsStore(transferType=$transferType, fromAccount=$fromAccount, toAccount=$toAccount, amount=$amount, description=$description, descriptionLengthLimit=$descriptionLengthLimit, toPayee=$toPayee, isNewScheduledTransfer=$isNewScheduledTransfer, isScheduledTransferEditMode=$isScheduledTransferEditMode, descriptionHadValueAtSomePoint=$descriptionHadValueAtSomePoint, transferStatusDialogDisabled=$transferStatusDialogDisabled, realTimeFailed=$realTimeFailed, editScheduledTransfer=$editScheduledTransfer, recurrenceType=$recurrenceType, startDate=$startDate, frequency=$frequency, endDate=$endDate, disclaimer=$disclaimer)"
	}
}
