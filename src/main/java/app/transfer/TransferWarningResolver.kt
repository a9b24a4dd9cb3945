/*
 * Chooses EDIT_INFORMATION when the description fails the TRANSFER_DESCRIPTION_SHORT regex or a
 * sub-account name is non-empty, and DEFAULT otherwise.
 */
package app.transfer

import account.model.EditMode
import filter.AsYouTypeFilterType

class TransferWarningResolver {

    fun resolveWarning(
        transactionDescription: String?,
        subAccountName: String?
    ): EditMode {
        // transactionDescription must be non-null; the !! throws a NullPointerException before
        // subAccountName is checked.
        return if (hasInvalidDescription(transactionDescription!!) || !subAccountName.isNullOrEmpty()) {
            EditMode.EDIT_INFORMATION
        } else {
            EditMode.DEFAULT
        }
    }

    private fun hasInvalidDescription(transactionDescription: String): Boolean {
        return !AsYouTypeFilterType.TRANSFER_DESCRIPTION_SHORT.filterRegex.matches(transactionDescription)
    }
}
