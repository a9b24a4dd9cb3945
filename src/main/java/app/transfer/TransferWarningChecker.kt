package app.transfer

import account.model.PayeeType
import filter.AsYouTypeFilterType
import app.transfer.TransferMode

class TransferWarningChecker {

    fun needsOthersTransferWarning(
        transactionDescription: String?,
        showMessage: Boolean,
        transferType: PayeeType,
        transferMode: TransferMode
    ): Boolean {
        // Check if account type is not OTHERS
        if (transferType != PayeeType.OTHERS) {
            return false
        }

        // If description has invalid characters, always show warning
        if (hasInvalidDescription(transactionDescription)) {
            return true
        }

        // showMessage suppresses only the real-time warning; an invalid description still warns.
        if (showMessage) {
            return false
        }

        // With a valid description and no message flag, only real-time transfers warn.
        return transferMode == TransferMode.REAL_TIME
    }

    /**
     * Checks if transaction description contains invalid characters according to TRANSFER_DESCRIPTION_SHORT filter
     */
    private fun hasInvalidDescription(transactionDescription: String?): Boolean {
        // A null description counts as valid here, while TransferWarningResolver throws on null.
        return if (transactionDescription != null) {
            !AsYouTypeFilterType.TRANSFER_DESCRIPTION_SHORT.filterRegex.matches(transactionDescription)
        } else {
            false
        }
    }
}
