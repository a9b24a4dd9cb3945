/*
 * Holds banking entries, each with optional supplementary text, a joint-nomination flag and its
 * documents.
 */
package au.com.mivozo.marketplace.banking.document.data.model

data class DocumentResponse(
    val banking: List<Banking>
) {
    data class Banking(
        var supplementaryText: String?,
        val jointNomination: Boolean,
        val documents: List<Document>
    ) {
        data class Document(
            val documentType: String,
            val documentId: String,
            val title: String,
            val issueDate: String
        )
    }
}
