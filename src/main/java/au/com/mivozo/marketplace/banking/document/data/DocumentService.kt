/*
 * Implements the document repository over a Retrofit client for the marketplace document API. Each
 * public method calls one endpoint of the nested DocumentClient and maps the reply to a domain
 * type. Any error is converted by mapException, which receives the analytics object, and the
 * stream is wrapped with cacheSingle or cacheCompletable. Only the document list and the
 * preference read go through CacheManager, each under its own cache type with a 300 timeout. The
 * URL lookup and both preference updates build a fresh request on every call.
 */
package au.com.mivozo.marketplace.banking.document.data

import app.analytics.Analytics2
import app.documents.DocumentRepository
import app.documents.BankingDocumentDetails
import app.documents.DocumentPreferenceDetails
import app.documents.DocumentUrlResult
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import au.com.mivozo.marketplace.banking.document.data.model.QuaviNiaResponse
import au.com.mivozo.marketplace.banking.document.data.model.DocumentResponse
import au.com.mivozo.marketplace.banking.document.data.model.DocumentUrlRequest
import au.com.mivozo.marketplace.banking.document.data.model.DocumentUrlResponse
import au.com.mivozo.marketplace.banking.document.data.model.EmailPreferenceRequest
import au.com.mivozo.marketplace.banking.document.data.model.PaperlessPreferenceRequest
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

class DocumentService(retrofit: Retrofit, private val cacheManager: CacheManager, private val dynatraceRepository: Analytics2) : DocumentRepository {
    /**
     * Built once per service, so every endpoint shares one generated client.
     */
    private val client = retrofit.create(DocumentClient::class.java)

    /**
     * The id is wrapped in a request body and sent as a POST rather than a query parameter, and
     * the result is never stored in CacheManager.
     */
    override fun getDocumentUrl(documentId: String): Single<DocumentUrlResult> {
        return client.getDocumentUrl(documentId.mapToRequestBody())
                .map { response -> response.mapResponseToDomainUrl() }
                .onErrorResumeNext { throwable -> Single.error(throwable.mapException(dynatraceRepository)) }
                .cacheSingle()
    }

    /**
     * Unlike getQuaviNia, accountId is also passed after the lambda, so the cached entry is tied
     * to the account being queried.
     */
    override fun getDocuments(accountId: String): Single<BankingDocumentDetails> {
        return cacheManager.getSingleCacheOrCreate(CacheType.BANKING_DOCUMENTS, DOCUMENTS_CACHE_TIMEOUT, {
            // Sends filter[type]=banking alongside accountId, so only banking documents are
            // requested.
            client.getBankDocuments(accountId, BANKING_FILTER_TYPE)
                    .map { response -> response.mapResponseToDomainDocument() }
                    .onErrorResumeNext { throwable -> Single.error(throwable.mapException(dynatraceRepository)) }
                    .cacheSingle()
        }, accountId)
    }

    /**
     * Both preference updates send a PATCH to the same path and emit only completion or a mapped
     * error, with no body to map.
     */
    override fun updateDocumentEmailPreference(email: String): Completable {
        return client.updateDocumentEmailPreference(email.mapEmailPreferenceToRequest())
                .onErrorResumeNext { throwable -> Completable.error(throwable.mapException(dynatraceRepository)) }
                .cacheCompletable()
    }

    /**
     * The id and the paperless flag travel together in one request body built by the mapper.
     */
    override fun updateDocumentPaperlessPreference(documentId: String, paperless: Boolean): Completable {
        return client.updateDocumentPaperlessPreference(documentId.mapPaperlessPreferenceToRequest(paperless))
                .onErrorResumeNext { throwable -> Completable.error(throwable.mapException(dynatraceRepository)) }
                .cacheCompletable()
    }

    override fun getQuaviNia(): Single<DocumentPreferenceDetails> {
        // Cached with no key argument, so one entry serves every caller; the update methods never
        // clear it, so callers that change preferences use invalidateQuaviNiaCache to
        // force a refetch.
        return cacheManager.getSingleCacheOrCreate(CacheType.BANKING_DOCUMENT_PREFERENCES, DOCUMENT_PREFERENCES_CACHE_TIMEOUT, {
            client.getQuaviNia(BANKING_FILTER_TYPE)
                .map { response -> response.mapResponseToDomainQuaviNia() }
                .onErrorResumeNext { throwable -> Single.error(throwable.mapException(dynatraceRepository)) }
                .cacheSingle()
        })
    }

    /**
     * Clears the whole preferences cache type, so the next getQuaviNia subscription fetches from
     * the server again.
     */
    override fun invalidateQuaviNiaCache() {
        cacheManager.clearCache(CacheType.BANKING_DOCUMENT_PREFERENCES)
    }

    /**
     * Retrofit generates the implementation. Every method defaults the Accept header to the
     * JSON:API media type, so callers in this class never pass it.
     */
    interface DocumentClient {
        /**
         * Because the type is Response<...>, Retrofit emits non-2xx replies as values instead of
         * errors, so mapResponseToDomainDocument receives them too.
         */
        @GET("marketplace/api/document/v1/documents")
        fun getBankDocuments(@Query(ACCOUNT_ID_FILTER_TYPE) accountId: String,
                             @Query(PARAM_FILTER_TYPE) filterType: String,
                             @Header(ACCEPT_KEY) accepts: String = DEFAULT_ACCEPT): Single<Response<ResponseBody<DocumentResponse>>>

        /**
         * This returns the body directly, so a non-2xx reply fails the Single and is handled by
         * the mapException step.
         */
        @POST("marketplace/api/document/v1/document-url")
        fun getDocumentUrl(@Body documentId: RequestBody<DocumentUrlRequest>,
                           @Header(ACCEPT_KEY) accepts: String = DEFAULT_ACCEPT): Single<ResponseBody<DocumentUrlResponse>>

        @PATCH("marketplace/api/document/v1/preferences")
        fun updateDocumentEmailPreference(@Body preferences: RequestBody<EmailPreferenceRequest>,
                                          @Header(ACCEPT_KEY) accepts: String = DEFAULT_ACCEPT): Completable

        /**
         * Same path and verb as the email update; only the body type differs.
         */
        @PATCH("marketplace/api/document/v1/preferences")
        fun updateDocumentPaperlessPreference(@Body preferences: RequestBody<PaperlessPreferenceRequest>,
                                              @Header(ACCEPT_KEY) accepts: String = DEFAULT_ACCEPT): Completable

        /**
         * Wrapped in Response like getBankDocuments, so HTTP error replies reach the mapper rather
         * than the error path.
         */
        @GET("marketplace/api/document/v1/preferences")
        fun getQuaviNia(@Query(PARAM_FILTER_TYPE) filterType: String,
                                   @Header(ACCEPT_KEY) accepts: String = DEFAULT_ACCEPT): Single<Response<ResponseBody<QuaviNiaResponse>>>

    }

    private companion object {
        /**
         * The brackets are part of the query key, giving requests such as filter[type]=banking.
         */
        const val PARAM_FILTER_TYPE = "filter[type]"
        const val BANKING_FILTER_TYPE = "banking"
        const val ACCOUNT_ID_FILTER_TYPE = "accountId"
        const val DEFAULT_ACCEPT = "application/vnd.api+json"
        const val ACCEPT_KEY = "Accept"
        /**
         * The unit is whatever CacheManager applies to this number; both cached reads use the same
         * 300.
         */
        const val DOCUMENTS_CACHE_TIMEOUT = 300L
        const val DOCUMENT_PREFERENCES_CACHE_TIMEOUT = 300L
    }
}
