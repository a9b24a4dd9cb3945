/*
 * Maps terms-and-conditions data into UI list items: each document becomes a document item whose
 * format and two resource ids are chosen by its export format, and each statement string becomes a
 * statement item. Item order follows the source lists, and empty lists give empty results.
 */
package app.ralrenia.mapping

import accessibility.DocumentStrings
import app.model.RalreNiaDocumentItem
import app.model.RalreNiaTermsAndConditionsDocument
import app.model.Statement
import app.model.StatementContent
import app.document.DocumentFormat
import export.ExportFormat
import ralrenia.model.RalreNiaTermsAndConditions

object RalreNiaTermsMapper {

    /**
     * The when has no else branch, so it compiles only while PDF and WEB cover every ExportFormat
     * value; the two lookups below follow the same rule.
     */
    private fun toDocumentFormat(type: ExportFormat): DocumentFormat {
        return when (type) {
            ExportFormat.PDF -> DocumentFormat.PDF
            ExportFormat.WEB -> DocumentFormat.WEB
        }
    }
    fun getDocumentTitleRes(type: ExportFormat): Int {
        return when (type) {
            ExportFormat.PDF -> DocumentStrings.STRING_TD_TERMS_AND_CONDITIONS_PDF_V2
            ExportFormat.WEB -> DocumentStrings.STRING_TD_TERMS_AND_CONDITIONS_WEB_V2
        }
    }

    fun getDocumentDescriptionRes(type: ExportFormat): Int {
        return when (type) {
            ExportFormat.PDF -> DocumentStrings.STRING_DOCUMENT_DESCRIPTION_PDF_V2
            ExportFormat.WEB -> DocumentStrings.STRING_DOCUMENT_DESCRIPTION_WEB_V2
        }
    }

    fun toTermsAndConditionItems(ralreNiaTermsAndConditions: RalreNiaTermsAndConditions): List<RalreNiaDocumentItem> =
        ralreNiaTermsAndConditions.documents.map {
            // typeIconResourceId takes the title resource and navigationResourceId the description
            // resource for the document's format.
            RalreNiaDocumentItem.Document(
                document = RalreNiaTermsAndConditionsDocument(
                    type = toDocumentFormat(it.type),
                    name = it.name,
                    link = it.link,
                    typeIconResourceId = getDocumentTitleRes(it.type),
                    navigationResourceId = getDocumentDescriptionRes(it.type),
                ),
            )
        }

    fun toTermsLinkItems(ralreNiaTermsAndConditions: RalreNiaTermsAndConditions): List<StatementContent> =
        ralreNiaTermsAndConditions.statements.map {
            StatementContent.Statement(
                statement = Statement(text = it),
            )
        }
}
