/*
 * Maps responses from the banking documents endpoint into BankingDocumentDetails, and builds and
 * reads the request used to fetch a document URL. A 200 response passes through
 * mapDataToDomainDocumentResponse and mapDocumentDataToDomain to fill the information slot. A 422
 * response has its error body parsed with Gson, and its first error is mapped to a
 * DocumentErrorCode to fill the error slot. Each successful mapping sets exactly one of the two
 * slots. The URL helpers stand apart: mapToRequestBody wraps a document id, and
 * mapResponseToDomainUrl unwraps the returned link.
 */
package au.com.mivozo.marketplace.banking.document.data

import app.datetime.parseLocalDate
import androidx.core.net.toUri
import app.documents.BankingDocumentDetails
import app.documents.DocumentUrlResult
import app.error.EmailFailure
import app.documents.errorcode.DocumentErrorCode
import au.com.mivozo.marketplace.banking.document.data.model.DocumentResponse
import au.com.mivozo.marketplace.banking.document.data.model.DocumentUrlRequest
import au.com.mivozo.marketplace.banking.document.data.model.DocumentUrlResponse
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.model.ErrorResponse
import com.google.gson.Gson
import formatting.DatePattern
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

private const val URL_FIELD_TYPE = "document-url"
private const val DOCUMENT_TYPE = "Statement"
private const val HTTP_OK = 200
private const val HTTP_CUSTOM_ERROR_STATUS = 422

/**
 * On 200 the body must be non-null and the error slot is left null. On 422 the information slot is
 * left null. Any other status, or a 422 without an error body, throws HttpException holding the
 * response.
 */
@Throws(IOException::class, EmailFailure::class)
fun Response<ResponseBody<DocumentResponse>>.mapResponseToDomainDocument(): BankingDocumentDetails {
    val response = this
    return when (response.code()) {
        HTTP_OK -> BankingDocumentDetails(
            mapDataToDomainDocumentResponse(
                response.body()!!
            ),
            null
        )
        // 422 responses carry an ErrorResponse in the error body
        HTTP_CUSTOM_ERROR_STATUS -> {
            BankingDocumentDetails(
                null,
                mapDataToDomainError(
                    Gson().fromJson(
                        response.errorBody()?.string() ?: throw HttpException(response),
                        ErrorResponse::class.java
                    )
                )
            )
        }
        else -> throw HttpException(response)
    }
}

// Missing or unknown error codes are not mapped and end in EmailFailure
private fun mapDataToDomainError(response: ErrorResponse): BankingDocumentDetails.DocumentError {
    // Only the first entry of errors is read, and first() throws NoSuchElementException when the
    // list is empty.
    response.errors.first().let {
        return it.code?.run {
            // A recognised code maps directly: for example "SUB_ACCOUNT" gives
            // DocumentError(SUB_ACCOUNT, title, detail), and both title and detail must be
            // non-null.
            when (this) {
                "ELECTRONIC_DOCUMENT_DISABLED" -> DocumentErrorCode.ELECTRONIC_DOCUMENT_DISABLED
                "JOINT_NOMINATION" -> DocumentErrorCode.JOINT_NOMINATION
                "SUB_ACCOUNT" -> DocumentErrorCode.SUB_ACCOUNT
                "NOT_SUPPORTED" -> DocumentErrorCode.NOT_SUPPORTED
                "CREDIT_CARD" -> DocumentErrorCode.CREDIT_CARD
                else -> throw EmailFailure()
            }.let { error -> BankingDocumentDetails.DocumentError(error, it.title!!, it.detail!!) }
        } ?: throw EmailFailure()
    }
}

/**
 * Requires data and its attributes to be present, and parses the url string into an Android Uri.
 */
fun ResponseBody<DocumentUrlResponse>.mapResponseToDomainUrl(): DocumentUrlResult =
    DocumentUrlResult(data!!.attributes!!.url.toUri())

/**
 * The receiver is the document id: "abc" gives attributes DocumentUrlRequest("Statement", "abc")
 * with type "document-url".
 */
fun String.mapToRequestBody(): RequestBody<DocumentUrlRequest> =
    RequestBody(
        attributes = DocumentUrlRequest(
            documentType = DOCUMENT_TYPE,
            documentId = this
        ),
        type = URL_FIELD_TYPE
    )

private fun mapDataToDomainDocumentResponse(body: ResponseBody<DocumentResponse>) =
    body.mapAttributes {
        // Only the first banking entry is used. Any later entries are ignored, and an empty list
        // makes first() throw.
        BankingDocumentDetails.DocumentInformation(
            supplementaryText = banking.first().supplementaryText,
            jointNomination = banking.first().jointNomination,
            documents = banking.first().documents.map { result ->
                mapDocumentDataToDomain(result)
            }
        )
    }

private fun mapDocumentDataToDomain(document: DocumentResponse.Banking.Document) =
    BankingDocumentDetails.DocumentInformation.Document(
        type = document.documentType,
        documentId = document.documentId,
        title = document.title,
        issueDate = document.issueDate.parseLocalDate(
            DatePattern.ISO_DATE_PATTERN
        )
    )
