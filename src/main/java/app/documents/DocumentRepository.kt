/*
 * Reads return a Single that emits one value or an error; preference updates return a Completable
 * that only completes or fails.
 */
package app.documents

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Banking documents and their delivery preferences (implemented by the banking DocumentService).
 */
interface DocumentRepository {
    fun getDocumentUrl(documentId: String): Single<DocumentUrlResult>
    fun getDocuments(accountId: String): Single<BankingDocumentDetails>
    fun updateDocumentEmailPreference(email: String): Completable
    fun updateDocumentPaperlessPreference(documentId: String, paperless: Boolean): Completable
    fun getQuaviNia(): Single<DocumentPreferenceDetails>
    /**
     * Unlike the other members it returns no RxJava type, so there is nothing to subscribe to.
     */
    fun invalidateQuaviNiaCache()
}
