/*
 * Converts banking transfer API responses (accounts, billers, payees, BSB lookups, service status,
 * disclaimers and entitlements) into domain models. Most list and wrapper functions unwrap the
 * body with mapAttributes or mapDataNotNull and hand each record to a single-item mapper in this
 * file. Required fields are asserted with !!, and most functions catch the resulting
 * NullPointerException and rethrow it as TokenFailure, so callers see one failure type for missing
 * data. Optional feature flags fall back to false instead of failing, and no state is shared
 * between the functions.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.mapper

import au.com.mivozo.marketplace.bankingcommon.data.base.mapAccountNumber
import au.com.mivozo.marketplace.bankingcommon.data.sheduledpayment.model.ScheduledPaymentFeatures
import au.com.mivozo.marketplace.base.data.banking.transfer.model.Account
import au.com.mivozo.marketplace.base.data.banking.transfer.model.Biller
import au.com.mivozo.marketplace.base.data.banking.transfer.model.BsbInfo
import au.com.mivozo.marketplace.base.data.banking.transfer.model.BsbInfoMetaActions
import au.com.mivozo.marketplace.base.data.banking.transfer.model.FindBillerNameResponse
import au.com.mivozo.marketplace.base.data.banking.transfer.model.ListResponseMeta
import au.com.mivozo.marketplace.base.data.banking.transfer.model.Payee
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferDisclaimersResponse
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferEntitlementOptions
import au.com.mivozo.marketplace.base.data.banking.transfer.model.TransferStatusResponse
import au.com.mivozo.marketplace.common.data.base.mapper.SelbeZoMapperKt.mapSelbeZoType
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBodyWithMeta
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBodyWithMeta
import account.model.AccountNumber
import app.error.TokenFailure
import scheduledpayment.ScheduledPaymentFeatures as ScheduledPaymentOptions
import app.account.biller.Biller2
import app.account.biller.BillerName
import app.account.biller.BillerWithMessage
import app.account.biller.BillerWithMeta
import app.account.biller.PayeeAccount
import app.account.biller.PayeeListWithDisclaimer
import app.account.biller.PayeeMetaAction
import app.account.biller.RealTimeUnavailableNotice
import app.account.biller.Account2
import app.account.biller.TransferEntitlement
import app.account.biller.TransferValidationResult

/**
 * Each account goes through mapDataToDomainTransferAccount, so a single account with no number
 * fails the whole list with TokenFailure.
 */
@Throws(TokenFailure::class)
fun mapDataToDomainTransferAccounts(accountsResponse: ListResponseBody<Account>): List<Account2> =
    accountsResponse.mapAttributes { mapDataToDomainTransferAccount(this) }

/**
 * The variable CRN message is read from the response meta, not from the biller attributes, so it
 * can be null even when the biller maps; a biller without code or name fails with TokenFailure.
 */
fun mapAddBillerResponseToBillerWithMessage(billerResponse: ResponseBody<Biller>): BillerWithMessage =
    billerResponse.mapAttributes {
        BillerWithMessage(
            variableCRNMessage = billerResponse.meta?.message,
            biller = mapDataToDomainBiller(this)
        )
    }

@Throws(TokenFailure::class)
fun mapFindBillerNameToDomainBillerName(billerNameResponse: ResponseBody<FindBillerNameResponse>): BillerName = try {
    billerNameResponse.mapAttributes {
        // A null name makes the !! throw NullPointerException, which the catch below turns into
        // TokenFailure.
        BillerName(
            name = name!!
        )
    }
} catch (nullPointer: NullPointerException) {
    throw TokenFailure()
}

@Throws(TokenFailure::class)
fun mapDataToDomainBillers(billerResponseWithMeta: ListResponseBodyWithMeta<Biller, ListResponseMeta>): BillerWithMeta {
    // A null result from mapDataNotNull becomes TokenFailure; the id overload of
    // mapDataToDomainBiller has no catch of its own for null id, attributes, code or name.
    val domainBillerList = billerResponseWithMeta.mapDataNotNull { mapDataToDomainBiller(id!!, attributes!!) }
        ?: throw TokenFailure()
    return BillerWithMeta(
        domainBillerList.toList(),
        billerResponseWithMeta.meta?.toDomain()
    )
}

/**
 * Unlike the overload below, this one does not convert a null code or name into TokenFailure.
 */
fun mapDataToDomainBiller(id: String, biller: Biller): Biller2 = Biller2(
    biller.code!!,
    biller.reference,
    biller.name!!,
    biller.nickname,
    id
)

/**
 * Builds the biller without an id, for single-biller responses.
 */
fun mapDataToDomainBiller(biller: Biller): Biller2 = try {
    Biller2(
        biller.code!!,
        biller.reference,
        biller.name!!,
        biller.nickname
    )
} catch (nullPointer: NullPointerException) {
    throw TokenFailure()
}

@Throws(TokenFailure::class)
fun mapTransferStatusResponseToBoolean(transferStatusResponse: ResponseBody<TransferStatusResponse>): Boolean = try {
    // The comparison ignores case, so "down" or "Down" gives true and "UP" gives false; a null
    // status or any other exception becomes TokenFailure.
    transferStatusResponse.mapAttributes {
        "DOWN" == status!!.uppercase()
    }
} catch (exception: Exception) {
    throw TokenFailure()
}

fun mapDataToDomainTransferDisclaimers(
    transferDisclaimersResponse: ResponseBody<TransferDisclaimersResponse>
): TransferValidationResult = transferDisclaimersResponse.mapAttributes {
    // The disclaimers are passed through unchanged.
    TransferValidationResult(disclaimers)
}

fun mapDataToDomainTransferEntitlementOptions(
    transferEntitlementOptionsResponse: ResponseBody<TransferEntitlementOptions>
): TransferEntitlement =
    transferEntitlementOptionsResponse.mapAttributes {
        // Arguments are positional in the order self, others, biller, so they must stay aligned
        // with the TransferEntitlement constructor.
        TransferEntitlement(
            isEntitledToTransferToSelf,
            isEntitledToTransferToOthers,
            isEntitledToTransferToBiller
        )
    }

fun mapDataToDomainTransferAccount(account: Account): Account2 = try {
    // Only number is required; each boolean flag is false when features or the flag is absent, and
    // the redraw limits stay null.
    Account2(
        type = mapSelbeZoType(account.type),
        bsb = account.bsb,
        number = mapAccountNumber(account.number!!),
        name = account.name,
        availableBalance = account.availableBalance,
        supportsRedraw = account.features?.supportsRedraw ?: false,
        minimumRedrawAmount = account.features?.minimumRedrawAmount,
        maximumRedrawAmount = account.features?.maximumRedrawAmount,
        features = Account2.Features(
            supportsRealTimeExternalPayment = account.features?.supportsRealTimeExternalPayment ?: false,
            supportsEndToEndPaymentIdentifier = account.features?.supportsEndToEndPaymentIdentifier ?: false,
            requiresApproval = account.features?.requiresApproval ?: false,
            scheduledPaymentFeatures = mapDataToDomainScheduledPaymentFeatures(account.features?.scheduledPayments)
        ),
    )
} catch (nullPointer: NullPointerException) {
    throw TokenFailure()
}

fun mapDataToDomainScheduledPaymentFeatures(features: ScheduledPaymentFeatures?): ScheduledPaymentOptions =
    features?.let {
        // A present features object with null flags gives all false, while a null object falls
        // back to the default ScheduledPaymentOptions constructor.
        ScheduledPaymentOptions(
            supportsPaySelf = it.supportsPaySelf ?: false,
            supportsPayOther = it.supportsPayOther ?: false,
            supportsPayBiller = it.supportsPayBiller ?: false
        )
    } ?: ScheduledPaymentOptions()

fun mapDataToDomainPayee(singlePayeeResponse: ResponseBody<Payee>): PayeeAccount =
    singlePayeeResponse.mapAttributes {
        // Uses the overload without an id, so selected, enabled and notice keep their constructor
        // defaults.
        mapDataToDomainPayee(this)
    }

/**
 * bsb, number and name are all required; any null among them becomes TokenFailure.
 */
fun mapDataToDomainPayee(payee: Payee): PayeeAccount = try {
    PayeeAccount(
        bsb = payee.bsb!!,
        number = mapAccountNumber(payee.number!!),
        name = payee.name!!
    )
} catch (nullPointer: NullPointerException) {
    throw TokenFailure()
}

@Throws(TokenFailure::class)
fun mapDataToDomainPayees(payeeResponseWithMeta: ListResponseBodyWithMeta<Payee, ListResponseMeta>): PayeeListWithDisclaimer {
    // Same flow as mapDataToDomainBillers: a null result from mapDataNotNull becomes TokenFailure,
    // and the meta is converted separately.
    val domainPayeeList = payeeResponseWithMeta.mapDataNotNull { mapDataToDomainPayee(id!!, attributes!!) }
        ?: throw TokenFailure()
    return PayeeListWithDisclaimer(
        domainPayeeList.toList(),
        payeeResponseWithMeta.meta?.toDomain()
    )
}

/**
 * selected and enabled always start false, and a notice is built only when
 * realTimeExternalPaymentsUnavailable is present; nulls here are not caught.
 */
fun mapDataToDomainPayee(id: String, payee: Payee): PayeeAccount =
    PayeeAccount(
        bsb = payee.bsb!!,
        number = mapAccountNumber(payee.number!!),
        name = payee.name!!,
        selected = false,
        enabled = false,
        notice = payee.realTimeExternalPaymentsUnavailable?.let {
            RealTimeUnavailableNotice(
                title = it.title,
                message = it.message,
                actions = mapDataToDomainBsbInfoMetaActions(it.actions)
            )
        },
        id = id
    )

@Throws(TokenFailure::class)
fun mapBsbInfoDataToDomainPayee(bsbInfoResponse: ResponseBodyWithMeta<BsbInfo, BsbInfo.Meta>): PayeeAccount = try {
    with(bsbInfoResponse) {
        // A BSB lookup gives only a partial payee, so bsb and number are filled with this empty
        // value and the bank name comes from the attributes.
        val emptyValue = ""
        mapAttributes {
            // The !! after features?.acceptsRealTimeExternalPayment proves features non-null,
            // which is why the next line can read features.requiresPaymentDescription without a
            // safe call; selected takes the real-time flag and enabled takes the
            // payment-description flag.
            PayeeAccount(
                bsb = emptyValue,
                number = AccountNumber(emptyValue),
                name = name!!,
                selected = features?.acceptsRealTimeExternalPayment!!,
                enabled = features.requiresPaymentDescription!!,
                notice = meta?.realTimeExternalPaymentsUnavailable?.let {
                    RealTimeUnavailableNotice(
                        title = it.title,
                        message = it.message,
                        actions = mapDataToDomainBsbInfoMetaActions(it.actions)
                    )
                }
            )
        }
    }
} catch (nullPointer: NullPointerException) {
    throw TokenFailure()
}

/**
 * Maps actions one to one in order, so an empty list gives an empty list.
 */
fun mapDataToDomainBsbInfoMetaActions(actions: List<BsbInfoMetaActions>): List<PayeeMetaAction> =
    actions.map {
        PayeeMetaAction(name = it.name, sentiment = it.sentiment, link = it.link)
    }
