/*
 * Result of loading banking documents; information and error both default to null, so a result can
 * carry one, both or neither.
 */
package app.documents

import java.time.LocalDate
import app.documents.errorcode.DocumentErrorCode

data class BankingDocumentDetails(
    val information: DocumentInformation? = null,
    val error: DocumentError? = null,
) {
    data class DocumentInformation(
        val supplementaryText: String?,
        val jointNomination: Boolean,
        val documents: List<Document>,
    ) {
        /**
         * issueDate is a LocalDate, a calendar date with no time or zone.
         */
        data class Document(
            val type: String,
            val documentId: String,
            val title: String,
            val issueDate: LocalDate,
        )
    }

    /**
     * Pairs a typed DocumentErrorCode with title and detail text.
     */
    data class DocumentError(
        val code: DocumentErrorCode,
        val title: String,
        val detail: String,
    )
}
