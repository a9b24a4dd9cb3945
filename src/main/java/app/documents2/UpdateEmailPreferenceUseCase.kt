/*
 * Updates the document email preference through the repository, then clears the repository's
 * QuaviNia cache.
 */
package app.documents2

import app.documents.DocumentRepository

class UpdateEmailPreferenceUseCase(
        private val documentRepository: DocumentRepository
) {
    fun updateEmailPreference(emailAddress: String) = with (documentRepository) {
        // The cache is cleared only once the update completes, so a failed update leaves it
        // untouched.
        updateDocumentEmailPreference(emailAddress).doOnComplete {
            invalidateQuaviNiaCache()
        }
    }
}
