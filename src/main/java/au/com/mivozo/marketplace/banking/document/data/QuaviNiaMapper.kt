package au.com.mivozo.marketplace.banking.document.data

import app.documents.DocumentPreferenceDetails
import au.com.mivozo.marketplace.banking.document.data.model.QuaviNiaResponse
import au.com.mivozo.marketplace.banking.document.data.model.EmailPreferenceRequest
import au.com.mivozo.marketplace.banking.document.data.model.PaperlessPreferenceRequest
import au.com.mivozo.marketplace.common.data.base.mapper.mapSelbeZoType
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.model.ErrorResponse
import com.google.gson.Gson
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/**
 * Email and paperless updates share this resource type.
 */
private const val PREFERENCES_FIELD_TYPE = "preferences"
private const val HTTP_OK = 200
private const val HTTP_INELIGIBILITY_STATUS = 422

fun mapEmailPreferenceToRequest(email: String): RequestBody<EmailPreferenceRequest> =
    RequestBody(
        data = EmailPreferenceRequest(
            banking = EmailPreferenceRequest.Banking(
                email = email
            )
        ),
        type = PREFERENCES_FIELD_TYPE
    )

/**
 * The id is sent as documentPreferenceId, and each request carries exactly one account.
 */
fun mapPaperlessPreferenceToRequest(documentId: String, status: Boolean): RequestBody<PaperlessPreferenceRequest> =
    RequestBody(
        data = PaperlessPreferenceRequest(
            banking = PaperlessPreferenceRequest.Banking(
                accounts = PaperlessPreferenceRequest.Banking.Account(
                    documentPreferenceId = documentId,
                    paperless = status
                )
            )
        ),
        type = PREFERENCES_FIELD_TYPE
    )

@Throws(IOException::class)
fun mapResponseToDomainQuaviNia(response: Response<ResponseBody<QuaviNiaResponse>>): DocumentPreferenceDetails {
    // Statuses other than 200 and 422 throw HttpException. A 422 with no error body throws it too.
    return when (response.code()) {
        // A 200 without a body throws NullPointerException.
        HTTP_OK -> DocumentPreferenceDetails(
            mapDataToDomainQuaviNiaResponse(
                response.body()!!
            ),
            null
        )

        // 422 responses carry an ErrorResponse in the error body
        HTTP_INELIGIBILITY_STATUS -> DocumentPreferenceDetails(
            null,
            mapDataToDomainError(
                Gson().fromJson(
                    response.errorBody()?.string() ?: throw HttpException(response),
                    ErrorResponse::class.java
                )
            )
        )

        else -> throw HttpException(response)
    }
}

/**
 * Only the first error is kept, and its code is ignored. An empty list throws
 * NoSuchElementException, and a null title or detail throws NullPointerException.
 */
private fun mapDataToDomainError(response: ErrorResponse): DocumentPreferenceDetails.DocumentPreferenceError =
    response.errors.first().let {
        DocumentPreferenceDetails.DocumentPreferenceError(it.title!!, it.detail!!)
    }

private fun mapDataToDomainQuaviNiaResponse(body: ResponseBody<QuaviNiaResponse>) =
    body.mapAttributes {
        DocumentPreferenceDetails.DocumentPreference(
            email = it.banking.email,
            accounts = it.banking.accounts.map { account ->
                DocumentPreferenceDetails.DocumentPreference.Account(
                    documentPreferenceId = account.documentPreferenceId,
                    accountNumber = account.accountNumber,
                    bsb = account.bsb,
                    productName = account.description,
                    selbeZoType = account.type.mapSelbeZoType(),
                    eStatementsEligible = account.eStatementsEligible,
                    paperless = account.paperless,
                    eStatementLocked = account.isEstatementLocked
                )
            }
        )
    }
