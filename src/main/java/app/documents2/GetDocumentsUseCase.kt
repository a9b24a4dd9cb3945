/*
 * Fetches the documents for an account by handing the account ID to the repository.
 */
package app.documents2

import app.documents.DocumentRepository

class GetDocumentsUseCase(
    private val documentRepository: DocumentRepository
) {
    fun documents(accountId: String) = documentRepository.getDocuments(accountId)
}
