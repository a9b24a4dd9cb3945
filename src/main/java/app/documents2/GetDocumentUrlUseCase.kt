/*
 * Looks up a single document's URL by passing its ID straight to the document repository.
 */
package app.documents2

import app.documents.DocumentRepository

class GetDocumentUrlUseCase(
    private val documentRepository: DocumentRepository
) {
    fun documentUrl(documentId: String) = documentRepository.getDocumentUrl(documentId)
}
