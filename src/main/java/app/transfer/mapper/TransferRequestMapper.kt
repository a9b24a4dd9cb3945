/*
 * Converts payment-layer accounts, billers, payees and transfer records into the request models of
 * the biller account package. Each transfer mapper builds the source with toAccountModel. It then
 * casts toAccount to the kind it expects, maps it with the matching model mapper, and copies the
 * amount along with whichever of description, reference and flag the model holds. Callers pick the
 * transfer mapper by destination kind. toTransferRequest stands apart and packs raw request fields
 * into disclaimer options.
 */
package app.transfer.mapper

import app.account.biller.Account2
import app.account.biller.Biller2
import app.account.biller.BillerTransfer
import app.account.biller.ExternalAccountTransfer
import app.account.biller.OtherPartyTransfer
import app.account.biller.PayeeAccount
import app.account.biller.SelfTransfer
import app.account.biller.TransferDisclaimerOptions
import account.model.AccountNumber
import app.account.summary.AccountNumber2
import payid.PayIdAliasAccount
import app.payid.PayIdType
import app.payid.kind.PayIdKind
import app.payid.model.PayIdAliasItem
import app.payments.model.Account
import app.payments.model.Biller
import app.payments.model.PayeeAccountDetails
import app.payments.model.TransferRecord
import scheduledpayment.ScheduledPaymentFeatures

/**
 * PHONE, EMAIL and ABNACN map one to one; any other kind becomes ORGANISATIONID.
 */
fun toPresentationPayIdType(payIdType: PayIdKind): PayIdType = when (payIdType) {
    PayIdKind.PHONE -> PayIdType.PHONE
    PayIdKind.EMAIL -> PayIdType.EMAIL
    PayIdKind.ABNACN -> PayIdType.ABNACN
    else -> PayIdType.ORGANISATIONID
}

/**
 * Keeps both the raw value and its display form, so later formatting does not depend on reparsing.
 */
fun toAccountNumberModel(number: AccountNumber2): AccountNumber =
    AccountNumber(number.value, number.display)

/**
 * The biller code is renamed to code, and the biller id is not carried into the model.
 */
fun toBillerModel(biller: Biller): Biller2 = Biller2(
    code = biller.billerCode,
    reference = biller.reference,
    name = biller.name,
    nickname = biller.nickname,
)

/**
 * The alias kind goes through toPresentationPayIdType, so any unlisted kind reaches the request as
 * ORGANISATIONID.
 */
fun toPayIdPayeeDto(payee: PayIdAliasAccount): PayIdAliasItem = PayIdAliasItem(
    name = payee.name,
    alias = payee.alias,
    aliasId = payee.aliasId,
    payIdType = toPresentationPayIdType(payee.payIdType),
)

/**
 * The flags move across under different names: the model's selected takes the payee's enabled, and
 * its enabled takes required.
 */
fun toPayeeModel(payee: PayeeAccountDetails): PayeeAccount = PayeeAccount(
    bsb = payee.bsb,
    number = toAccountNumberModel(payee.number),
    name = payee.name,
    selected = payee.enabled,
    enabled = payee.required,
)

/**
 * Copies the three scheduled-payment flags one by one from the account's nested type into the
 * separate scheduledpayment type.
 */
fun toScheduledFeatures(scheduledPaymentFeatures: Account.ScheduledPaymentFeatures): ScheduledPaymentFeatures =
    ScheduledPaymentFeatures(
        supportsPaySelf = scheduledPaymentFeatures.supportsPaySelf,
        supportsPayOther = scheduledPaymentFeatures.supportsPayOther,
        supportsPayBiller = scheduledPaymentFeatures.supportsPayBiller,
    )

/**
 * type is always set to null. The balance is copied unformatted as availableBalance, while the
 * redraw limits and feature flags pass through unchanged.
 */
fun toAccountModel(account: Account): Account2 = Account2(
    type = null,
    bsb = account.bsb,
    number = toAccountNumberModel(account.number),
    name = account.name,
    availableBalance = account.balance,
    supportsRedraw = account.supportsRedraw,
    minimumRedrawAmount = account.minimumRedrawAmount,
    maximumRedrawAmount = account.maximumRedrawAmount,
    features = Account2.Features(
        supportsRealTimeExternalPayment = account.supportsRealTimeExternalPayment,
        supportsEndToEndPaymentIdentifier = account.supportsEndToEndPaymentIdentifier,
        requiresApproval = account.requiresApproval,
        scheduledPaymentFeatures = toScheduledFeatures(account.scheduledPaymentFeatures),
    ),
)

/**
 * The cast throws ClassCastException unless toAccount is a Biller. Callers must pick the mapper
 * that matches the destination type.
 */
fun toBillerTransferModel(transfer: TransferRecord): BillerTransfer = BillerTransfer(
    fromAccount = toAccountModel(transfer.fromAccount),
    toAccount = toBillerModel(transfer.toAccount as Biller),
    amount = transfer.amount,
)

/**
 * The source is mapped before the cast, so a wrong destination kind throws only after
 * toAccountModel has run. The record's reference becomes the end-to-end identifier, and flagged
 * sets realTime.
 */
fun toPayeeTransferModel(transfer: TransferRecord): OtherPartyTransfer {
    val from = toAccountModel(transfer.fromAccount)
    val to = toPayeeModel(transfer.toAccount as PayeeAccountDetails)
    return OtherPartyTransfer(
        fromAccount = from,
        toAccount = to,
        amount = transfer.amount,
        description = transfer.description,
        endToEndPaymentIdentifier = transfer.reference,
        realTime = transfer.flagged,
    )
}

/**
 * Has the same shape as the payee mapper, but the destination must be a PayIdAliasAccount and
 * becomes a PayIdAliasItem.
 */
fun toPayIdTransferModel(transfer: TransferRecord): ExternalAccountTransfer {
    val from = toAccountModel(transfer.fromAccount)
    val to = toPayIdPayeeDto(transfer.toAccount as PayIdAliasAccount)
    return ExternalAccountTransfer(
        fromAccount = from,
        toAccount = to,
        amount = transfer.amount,
        description = transfer.description,
        endToEndPaymentIdentifier = transfer.reference,
        realTime = transfer.flagged,
    )
}

/**
 * The destination must be an Account or the cast throws. Self transfers carry no reference or
 * flag.
 */
fun toAccountTransferModel(transfer: TransferRecord): SelfTransfer = SelfTransfer(
    fromAccount = toAccountModel(transfer.fromAccount),
    toAccount = toAccountModel(transfer.toAccount as Account),
    amount = transfer.amount,
    description = transfer.description,
)

/**
 * Arguments are passed by position to TransferDisclaimerOptions, so their order here must match
 * that constructor's parameter order. Nullable values, including the realTime flag, pass through
 * unchanged with no defaults filled in.
 */
fun toTransferRequest(
    transferType: String,
    fromAccount: String,
    frequency: String,
    date: String?,
    paymentMode: String?,
    toBsbAndNumber: String?,
    externalPayeeBsb: String?,
    externalPayeeAccountNumber: String?,
    externalPayeeReference: String?,
    realTimeTransfer: Boolean?,
    billerCode: String?,
    billerReference: String?,
): TransferDisclaimerOptions = TransferDisclaimerOptions(
    transferType,
    fromAccount,
    frequency,
    date,
    paymentMode,
    toBsbAndNumber,
    externalPayeeBsb,
    externalPayeeAccountNumber,
    externalPayeeReference,
    realTimeTransfer,
    billerCode,
    billerReference,
)
