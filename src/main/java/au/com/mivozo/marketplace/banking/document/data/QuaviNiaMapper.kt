/*
 * Builds request bodies that update banking document preferences, either the email address or one
 * account's paperless flag. It also maps the preferences response into DocumentPreferenceDetails.
 * Both request builders share the type "preferences". The response mapping uses the same status
 * dispatch as the document mapper: 200 fills the preference slot, 422 fills the error slot from
 * the Gson-parsed error body, and any other status throws HttpException.
 */
package au.com.mivozo.marketplace.banking.document.data

import app.documents.DocumentPreferenceDetails
import au.com.mivozo.marketplace.banking.document.data.model.QuaviNiaResponse
import au.com.mivozo.marketplace.banking.document.data.model.EmailPreferenceRequest
import au.com.mivozo.marketplace.banking.document.data.model.PaperlessPreferenceRequest
import au.com.mivozo.marketplace.common.data.base.mapper.SelbeZoMapperKt
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.model.ErrorResponse
import com.google.gson.Gson
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

private const val PREFERENCES_FIELD_TYPE = "preferences"
private const val HTTP_OK = 200
private const val HTTP_INELIGIBILITY_STATUS = 422

fun String.mapEmailPreferenceToRequest(): RequestBody<EmailPreferenceRequest> =
    RequestBody(
        attributes = EmailPreferenceRequest(
            banking = EmailPreferenceRequest.Banking(
                email = this
            )
        ),
        type = PREFERENCES_FIELD_TYPE
    )

/**
 * The receiver is the account's documentPreferenceId: "p1".mapPaperlessPreferenceToRequest(true)
 * nests Account("p1", paperless = true) under banking.
 */
fun String.mapPaperlessPreferenceToRequest(status: Boolean): RequestBody<PaperlessPreferenceRequest> =
    RequestBody(
        attributes = PaperlessPreferenceRequest(
            banking = PaperlessPreferenceRequest.Banking(
                account = PaperlessPreferenceRequest.Banking.Account(
                    documentPreferenceId = this,
                    paperless = status
                )
            )
        ),
        type = PREFERENCES_FIELD_TYPE
    )

/**
 * Only IOException is declared, which can come from reading the error body. Error codes are not
 * checked here, so no EmailFailure path exists. A 422 with no error body still throws
 * HttpException.
 */
@Throws(IOException::class)
fun Response<ResponseBody<QuaviNiaResponse>>.mapResponseToDomainQuaviNia(): DocumentPreferenceDetails {
    val response = this
    return when (response.code()) {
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
 * Reads the title and detail of the first error only, and never reads its code. Any 422 therefore
 * maps as long as errors is non-empty and both fields are non-null.
 */
private fun mapDataToDomainError(response: ErrorResponse): DocumentPreferenceDetails.DocumentError =
    response.errors.first().let {
        DocumentPreferenceDetails.DocumentError(it.title!!, it.detail!!)
    }

private fun mapDataToDomainQuaviNiaResponse(body: ResponseBody<QuaviNiaResponse>) =
    body.mapAttributes {
        // Each account's fields are copied one to one, except type, which passes through
        // mapSelbeZoType to become productType.
        DocumentPreferenceDetails.DocumentPreference(
            email = banking.email,
            accounts = banking.accounts.map { account ->
                DocumentPreferenceDetails.DocumentPreference.Account(
                    documentPreferenceId = account.documentPreferenceId,
                    accountNumber = account.accountNumber,
                    bsb = account.bsb,
                    description = account.description,
                    productType = SelbeZoMapperKt.mapSelbeZoType(account.type),
                    eStatementsEligible = account.eStatementsEligible,
                    paperless = account.paperless,
                    isEstatementLocked = account.isEstatementLocked
                )
            }
        )
    }
