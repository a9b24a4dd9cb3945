package documents.mapping

import androidx.annotation.DrawableRes
import app.datetime.DateFormatHelper
import app.documents.BankingDocumentDetails
import app.documents.DocumentErrorCode
import formatting.DatePattern
import app.res.ResourceIds
import document.DocumentItem
import document.DocumentItemError

object DocumentMapper {

    fun toDocumentItems(documents: List<BankingDocumentDetails.DocumentInformation.Document>): List<DocumentItem> =
        documents.map { document ->
            val formattedTitle = document.title.replace("-", " from ").replace("-", " to ")
            // The same formatted date feeds both the date field and the "Issued" status text.
            val formattedDate = DateFormatHelper.formatDate(
                dateString = document.issueDate,
                pattern = DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
            )
            DocumentItem(
                type = document.type,
                documentId = document.documentId,
                title = document.title,
                date = formattedDate,
                contentDescription = formattedTitle,
                status = "Issued $formattedDate",
            )
        }

    fun toDocumentErrorViewState(
        documentError: BankingDocumentDetails.DocumentDetailsError
    ): DocumentItemError =
        DocumentItemError(
            icon = getErrorIconRes(documentError.code),
            title = documentError.title,
            detail = documentError.detail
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
