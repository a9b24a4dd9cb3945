/*
 * Returns the repository's getQuaviNia result unchanged, taking no arguments.
 */
package app.documents2

import app.documents.DocumentRepository

class GetQuaviNiaUseCase(
    private val documentRepository: DocumentRepository
) {
    fun quaviNia() = documentRepository.getQuaviNia()
}
