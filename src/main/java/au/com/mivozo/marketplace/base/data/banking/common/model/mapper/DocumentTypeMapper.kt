/*
 * Turns a document type string into an export format case-insensitively; anything other than PDF
 * becomes WEB.
 */
package au.com.mivozo.marketplace.base.data.banking.common.model.mapper

import export.ExportFormat

fun mapDocumentType(documentType: String) =
        when (documentType.uppercase()) {
            "PDF" -> ExportFormat.PDF
            else -> ExportFormat.WEB
        }
