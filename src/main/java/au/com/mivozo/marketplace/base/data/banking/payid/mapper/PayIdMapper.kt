/*
 * Converts PayID data between network request/response models and the app's domain models, in both
 * directions. Outgoing domain objects are wrapped in a RequestBody whose type is one of the string
 * constants below, with the one-time password sent as the challenge. Incoming ResponseBody and
 * ListResponseBody values are unwrapped through mapAttributes, mapDataNotNull or map. Status
 * strings, type strings and accounts then pass through shared private helpers that turn them into
 * enums and linked-account models. Several paths use !!, so a missing id, attributes block, name
 * or account number value throws a NullPointerException instead of producing a partial object.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.mapper

import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNumber
import au.com.mivozo.marketplace.base.data.banking.payid.model.CandidatePayIdNameResponse
import au.com.mivozo.marketplace.base.data.banking.payid.model.CandidatePayIdResponse
import au.com.mivozo.marketplace.base.data.banking.payid.model.ClosePayIdRequest
import au.com.mivozo.marketplace.base.data.banking.payid.model.ClosePayIdResponse
import au.com.mivozo.marketplace.base.data.banking.payid.model.EditLinkedAccountRequest
import au.com.mivozo.marketplace.base.data.banking.payid.model.EditLinkedAccountResponse
import au.com.mivozo.marketplace.base.data.banking.payid.model.EnrolPayIdRequest
import au.com.mivozo.marketplace.base.data.banking.payid.model.EnrolPayIdResponse
import au.com.mivozo.marketplace.base.data.banking.payid.model.PayIdAccount
import au.com.mivozo.marketplace.base.data.banking.payid.model.PayIdOneTimePasswordRequest
import au.com.mivozo.marketplace.base.data.banking.payid.model.PayIdPayee
import au.com.mivozo.marketplace.base.data.banking.payid.model.RegisteredPayIdResponse
import au.com.mivozo.marketplace.common.data.base.mapper.SelbeZoMapperKt.mapSelbeZoType
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody

import app.payid.PayIdAction
import app.payid.PayIdProcessStatus
import app.payid.PayIdRegistrationStatus
import app.payid.PayIdType

import app.payid.model.CandidatePayId
import app.payid.model.CandidatePayId.CandidatePayIdDetails
import app.payid.model.CandidatePayId.TermsAndConditions
import app.payid.model.CandidatePayIdNameDetails
import app.payid.model.EnrolPayId
import app.payid.model.OtpChallenge
import app.payid.model.PayIdAccount as PayIdLinkedAccount
import app.payid.model.PayIdAliasItem
import app.payid.model.PayIdMessage
import app.payid.model.PayIdOtpVerification
import app.payid.model.RegisteredPayId
import app.payid.model.RegisteredPayIdResult
import app.payid.model.StatusMessage

import account.model.AccountNumber as AccountNumberDetails

/**
 * Request type discriminators, each placed in RequestBody.type to tell the server which PayID
 * operation the attributes describe.
 */
private const val CLOSE_PAYID = "PayIdStatusUpdate"
private const val EDIT_ACCOUNT = "Account"
private const val EDIT_PAYID_LINKED_ACCOUNT = "PayIdAccountUpdate"
/**
 * Placeholders that stand in for a missing alias id, alias or name on the domain side.
 */
private const val EMPTY_ALIAS_ID_STATE = ""
private const val EMPTY_ALIAS_STATE = ""
private const val EMPTY_NAME_STATE = ""
private const val ENROLMENT = "PayIdEnrolment"
/**
 * Compared against the lowercased status, so "Completed" and "COMPLETED" both match.
 */
private const val ENROLMENT_COMPLETED = "completed"
private const val REQUEST_OTP = "RequestOTP"

/**
 * The id defaults to null because registered PayIds carry an account without its own id, while
 * eligible accounts pass theirs. A missing balance gives a null availableBalance rather than
 * failing.
 */
private fun mapAccount(id: String? = null, account: PayIdAccount) = PayIdLinkedAccount(
    number = mapAccountNumber(account.number),
    bsb = account.bsb,
    type = mapSelbeZoType(account.type),
    name = account.name,
    accountTitle = account.accountTitle,
    availableBalance = account.balance?.available,
    id = id,
)

/**
 * value is forced with !!, so an account number without a value throws, while display may pass
 * through as it is.
 */
private fun mapAccountNumber(accountNumber: AccountNumber) =
    AccountNumberDetails(
        value = accountNumber.value!!,
        display = accountNumber.display
    )

/**
 * Produces one CandidatePayIdDetails per response entry in the same order; eligibleAccounts stays
 * null when the entry has none.
 */
private fun mapCandidatePayId(candidatePayIdAll: List<CandidatePayIdResponse.CandidatePayId>) =
    candidatePayIdAll.map { candidatePayIdAllResponse ->
        CandidatePayIdDetails(
            aliasId = candidatePayIdAllResponse.id,
            alias = mapDataToDomainCandidatePayIdAlias(candidatePayIdAllResponse.attributes.alias),
            type = candidatePayIdAllResponse.attributes.type.mapDataToDomainPayIdType(),
            eligibleAccounts = candidatePayIdAllResponse.attributes.eligibleAccounts.mapDataToDomainEligibleAccounts(),
        )
    }

/**
 * Throws if the body has no data, no attributes or no name; there is no fallback here.
 */
fun mapCandidatePayIdName(candidatePayIdNameResponse: ResponseBody<CandidatePayIdNameResponse>) =
    CandidatePayIdNameDetails(
        id = candidatePayIdNameResponse.data?.id!!,
        name = candidatePayIdNameResponse.data!!.attributes?.name!!
    )

/**
 * The PayIdOtpVerification status is sent as the target status the PayID should move to.
 */
fun mapClosePayIdRequest(closePayId: PayIdOtpVerification) =
    RequestBody(
        type = CLOSE_PAYID,
        attributes = ClosePayIdRequest(
            challenge = closePayId.oneTimePassword,
            targetStatus = closePayId.status
        ),
    )

/**
 * Inside mapAttributes the receiver is the response attributes, so candidatePayId and
 * termsAndConditions are read from it.
 */
fun mapDataToDomainCandidatePayIds(candidatePayIdResponse: ResponseBody<CandidatePayIdResponse>): CandidatePayId =
    candidatePayIdResponse.mapAttributes {
        CandidatePayId(
            candidatePayIdDetails = mapCandidatePayId(candidatePayId),
            termsAndConditions = termsAndConditions.mapPayIdTermsAndConditions()
        )
    }

/**
 * Status goes through the same completed-or-in-progress rule as enrolment.
 */
fun mapDataToDomainClosePayIdResponse(closePayIdResponse: ResponseBody<ClosePayIdResponse>): StatusMessage =
    closePayIdResponse.mapAttributes {
        StatusMessage(
            status = status.mapDataToDomainEnrolPayIdStatus(),
            title = message.title,
            detail = message.detail
        )
    }

/**
 * The response embeds the updated PayId, which is mapped with the same routine used for the
 * registered PayId list.
 */
fun mapDataToDomainEditLinkedAccountResponse(editLinkedAccountResponse: ResponseBody<EditLinkedAccountResponse>): RegisteredPayIdResult =
    editLinkedAccountResponse.mapAttributes {
        RegisteredPayIdResult(
            status = status.mapDataToDomainEnrolPayIdStatus(),
            title = message.title,
            detail = message.detail,
            registeredPayId = mapDataToDomainPayIdsAll(payId.id, payId.registeredPayId)
        )
    }

/**
 * A null list stays null instead of becoming empty.
 */
private fun List<CandidatePayIdResponse.CandidatePayId.Attributes.EligibleAccount>?.mapDataToDomainEligibleAccounts(): List<PayIdLinkedAccount>? =
    this?.map {
        mapAccount(it.id, it.attributes)
    }

fun mapDataToDomainEnrolPayIdResponse(enrolPayIdResponse: ResponseBody<EnrolPayIdResponse>): PayIdMessage = enrolPayIdResponse.mapAttributes {
    PayIdMessage(
        status = status.mapDataToDomainEnrolPayIdStatus(),
        title = message.title,
        detail = message.detail,
    )
}

/**
 * Only a status equal to "completed" ignoring case gives COMPLETED. For example, "Completed" gives
 * COMPLETED, while "pending" or any other value gives IN_PROGRESS.
 */
private fun String.mapDataToDomainEnrolPayIdStatus(): PayIdProcessStatus =
    if (lowercase() == ENROLMENT_COMPLETED) {
        PayIdProcessStatus.COMPLETED
    } else {
        PayIdProcessStatus.IN_PROGRESS
    }

/**
 * Each entry's attributes are forced with !!, and a null overall result becomes an empty list.
 */
fun mapDataToDomainPayIdEligibleAccountList(payIdAccountList: ListResponseBody<PayIdAccount>): List<PayIdLinkedAccount> =
    payIdAccountList.mapDataNotNull {
        mapAccount(id, attributes!!)
    } ?: emptyList()

/**
 * The inner call reads the id again from the body with !!. When map yields null, a default payee
 * with empty fields is returned instead.
 */
fun mapDataToDomainPayIdPayee(payIdPayeeResponse: ResponseBody<PayIdPayee>): PayIdAliasItem = payIdPayeeResponse.map {
    mapDataToDomainPayIdPayee(payIdPayeeResponse.data?.id!!, payIdPayeeResponse.mapAttributes { this })
} ?: buildDefaultPayIdPayee()

/**
 * The comparison ignores case. For example, "disa" gives LOCKED, while any unlisted value, such as
 * "ACTIVE", falls through to REGISTERED.
 */
private fun RegisteredPayIdResponse.PayIdStatus.mapDataToDomainPayIdStatus() =
    when (value.uppercase()) {
        "DISA" -> PayIdRegistrationStatus.LOCKED
        "PENDING" -> PayIdRegistrationStatus.PENDING
        "PORT" -> PayIdRegistrationStatus.TRANSFERRED
        else -> PayIdRegistrationStatus.REGISTERED
    }

/**
 * Matching is exact and case-sensitive. "Phone" gives PHONE, but "phone", null or any unknown
 * string gives ORGANISATIONID.
 */
fun String?.mapDataToDomainPayIdType() =
    when (this) {
        "Email" -> PayIdType.EMAIL
        "Phone" -> PayIdType.PHONE
        "ABNACN" -> PayIdType.ABNACN
        else -> PayIdType.ORGANISATIONID
    }

/**
 * Both id and attributes are forced, so one incomplete entry makes the whole list mapping throw.
 */
fun mapDataToDomainPayIds(payidsResponse: ListResponseBody<RegisteredPayIdResponse>): List<RegisteredPayId> =
    payidsResponse.mapDataNotNull {
        mapDataToDomainPayIdsAll(id!!, attributes!!)
    } ?: emptyList()

/**
 * The account is mapped without an id. A null alias value is replaced with the empty placeholder
 * while display passes through. The status is kept both as an enum and as its raw display text.
 */
private fun mapDataToDomainPayIdsAll(id: String, attributes: RegisteredPayIdResponse) =
    RegisteredPayId(
        id = id,
        display = attributes.alias.display,
        value = attributes.alias.value ?: EMPTY_ALIAS_STATE,
        type = attributes.type.mapDataToDomainPayIdType(),
        account = mapAccount(account = attributes.account),
        name = attributes.name,
        status = attributes.status.mapDataToDomainPayIdStatus(),
        statusDisplay = attributes.status.display,
        hasLinkedPayTo = attributes.hasLinkedPayTo,
    )

/**
 * The OtpChallenge extra field carries the id of the account the PayID should be relinked to,
 * tagged with type "Account".
 */
fun mapEditPayIdLinkedAccountRequest(editLinkedAccount: OtpChallenge) =
    RequestBody(
        type = EDIT_PAYID_LINKED_ACCOUNT,
        attributes = EditLinkedAccountRequest(
            challenge = editLinkedAccount.oneTimePassword,
            targetAccount = EditLinkedAccountRequest.TargetAccount(
                data = EditLinkedAccountRequest.TargetAccount.Data(
                    id = editLinkedAccount.extra,
                    type = EDIT_ACCOUNT
                )
            )
        ),
    )

/**
 * The request refers to the alias, its name and its account only by id.
 */
private fun EnrolPayId.mapEnrolPayIdAlias() = EnrolPayIdRequest.Alias(
    id = alias.id,
    aliasName = mapEnrolPayIdAliasName(),
    account = mapEnrolPayIdAccount()
)

private fun EnrolPayId.mapEnrolPayIdAccount() =
    EnrolPayIdRequest.Alias.Account(
        id = alias.account.id,
    )

private fun EnrolPayId.mapEnrolPayIdAliasName() =
    EnrolPayIdRequest.Alias.AliasName(
        id = alias.aliasName.id,
    )

/**
 * Pairs the one-time password with the alias selection so enrolment is submitted as one request.
 */
fun mapEnrolPayIdRequest(enrolPayId: EnrolPayId) = RequestBody(
    type = ENROLMENT,
    attributes = EnrolPayIdRequest(
        challenge = enrolPayId.oneTimePassword,
        alias = enrolPayId.mapEnrolPayIdAlias()
    ),
)

/**
 * The enum constant's name is sent as the action string, so renaming a PayIdAction constant
 * changes what the server receives.
 */
fun mapPayIdOneTimePasswordRequest(requestOneTimePasswordAction: PayIdAction) =
    RequestBody(
        type = REQUEST_OTP,
        attributes = PayIdOneTimePasswordRequest(
            action = requestOneTimePasswordAction.name
        ),
    )

/**
 * Copies the terms and conditions field by field, including the nested footer with its button text
 * and URL.
 */
private fun CandidatePayIdResponse.TermsAndConditions.mapPayIdTermsAndConditions() =
    TermsAndConditions(
        title = title,
        subTitle = subTitle,
        conditions = conditions,
        footer = TermsAndConditions.Footer(
            title = footer.title,
            buttonText = footer.buttonText,
            termsAndConditionsUrl = footer.termsAndConditionsUrl
        )
    )

/**
 * A null alias becomes the empty placeholder, and the type string goes through the case-sensitive
 * type mapping.
 */
fun mapDataToDomainPayIdPayee(aliasId: String, payIdPayee: PayIdPayee): PayIdAliasItem {
    return PayIdAliasItem(
        name = payIdPayee.name,
        alias = payIdPayee.alias ?: EMPTY_ALIAS_STATE,
        aliasId = aliasId,
        payIdType = payIdPayee.type.mapDataToDomainPayIdType(),
    )
}

// Fallback payee used when the response carries no data.
private fun buildDefaultPayIdPayee(): PayIdAliasItem {
    // The type is fixed to PHONE, so a default payee cannot be told apart from a real payee by its
    // type alone.
    return PayIdAliasItem(
        name = EMPTY_NAME_STATE,
        alias = EMPTY_ALIAS_STATE,
        aliasId = EMPTY_ALIAS_ID_STATE,
        payIdType = PayIdType.PHONE,
    )
}

/**
 * Only the display text of the candidate alias is carried over to the domain model.
 */
private fun mapDataToDomainCandidatePayIdAlias(alias: CandidatePayIdResponse.CandidatePayId.Attributes.Alias): CandidatePayIdDetails.Alias {
    return CandidatePayIdDetails.Alias(
        display = alias.display
    )
}
