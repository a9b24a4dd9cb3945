/*
 * Maps banking document details into view items. Each document gets a formatted issue date and
 * spoken title text for accessibility. Each document error becomes an error item whose icon is
 * chosen from its error code. The object holds no state, and its two public functions do not
 * depend on each other.
 */
package documents.mapping

import androidx.annotation.DrawableRes
import app.datetime.DateFormatHelper
import app.documents.BankingDocumentDetails
import app.documents.errorcode.DocumentErrorCode
import formatting.DatePattern
import app.res.ResourceIds
import document.DocumentItem
import document.DocumentItemError

object DocumentMapper {

    fun toDocumentItems(documents: List<BankingDocumentDetails.DocumentInformation.Document>): List<DocumentItem> =
        documents.map { document ->
            val formattedTitle = document.title.replaceFirst("-", " from ").replace("-", " to ")
            val formattedDate = DateFormatHelper.formatDate(
                date = document.issueDate,
                patternString = DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
            )
            DocumentItem(
                type = document.type,
                documentId = document.documentId,
                title = document.title,
                issueDate = formattedDate,
                accessibilityTitle = formattedTitle,
                accessibilityIssueDate = "Issued $formattedDate",
            )
        }

    fun toDocumentErrorViewState(
        documentError: BankingDocumentDetails.DocumentError
    ): DocumentItemError =
        DocumentItemError(
            errorIcon = getErrorIconRes(documentError.code),
            title = documentError.title,
            description = documentError.detail
        )

    @DrawableRes
    private fun getErrorIconRes(code: DocumentErrorCode): Int = when (code) {
        DocumentErrorCode.JOINT_NOMINATION,
        DocumentErrorCode.CREDIT_CARD -> ResourceIds.accountNotEligibleIcon

        DocumentErrorCode.SUB_ACCOUNT,
        DocumentErrorCode.NOT_SUPPORTED -> ResourceIds.genericErrorIcon

        DocumentErrorCode.ELECTRONIC_DOCUMENT_DISABLED -> ResourceIds.documentsDisabledIcon
    }
}
