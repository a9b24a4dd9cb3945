/*
 * Sets whether one document is paperless through the repository, then clears the repository's
 * QuaviNia cache.
 */
package app.documents2

import app.documents.DocumentRepository

class UpdatePaperlessPreferenceUseCase(
        private val documentRepository: DocumentRepository
) {
    fun updatePaperlessPreference(documentId: String, paperless: Boolean) = with (documentRepository) {
        // The cache is cleared only after the update completes; an error skips the clearing.
        updateDocumentPaperlessPreference(documentId, paperless).doOnComplete {
            invalidateQuaviNiaCache()
        }
    }
}
