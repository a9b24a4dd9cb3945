package app.transfer.mapper

import app.account.biller.AccountFeatures2
import app.account.biller.Biller2Model
import app.account.biller.BillerTransfer
import app.account.biller.ExternalAccountTransfer
import app.account.biller.OtherPartyTransfer
import app.account.biller.PayeeAccount
import app.account.biller.SelfTransfer
import app.account.biller.TransferDisclaimerOptions
import app.account.number.AccountNumber2Model
import app.account.summary.AccountNumber2
import payid.PayIdAliasAccount
import app.payid.PayIdType
import app.payid.kind.PayIdKind
import app.payid.model.PayIdAliasItem
import app.payments.model.Account
import app.payments.model.Biller
import app.payments.model.PayeeAccountDetails
import app.payments.model.TransferRecord
import scheduledpayment.ScheduledPaymentFeatures2

/**
 * Any kind other than PHONE, EMAIL or ABNACN becomes ORGANISATIONID, so a newly added kind lands
 * there without a compile error.
 */
fun toPresentationPayIdType(payIdType: PayIdKind): PayIdType = when (payIdType) {
    PayIdKind.PHONE -> PayIdType.PHONE
    PayIdKind.EMAIL -> PayIdType.EMAIL
    PayIdKind.ABNACN -> PayIdType.ABNACN
    else -> PayIdType.ORGANISATIONID
}

fun toAccountNumberModel(number: AccountNumber2): AccountNumber2Model =
    AccountNumber2Model(number.value, number.display)

fun toBillerModel(biller: Biller): Biller2Model = Biller2Model(
    code = biller.code,
    reference = biller.reference,
    name = biller.name,
    nickname = biller.nickname,
)

fun toPayIdPayeeDto(payee: PayIdAliasAccount): PayIdAliasItem = PayIdAliasItem(
    name = payee.name,
    alias = payee.alias,
    aliasId = payee.aliasId,
    payIdType = toPresentationPayIdType(payee.payIdType),
)

fun toPayeeModel(payee: PayeeAccountDetails): PayeeAccount = PayeeAccount(
    bsbAlias = payee.bsbAlias,
    number = toAccountNumberModel(payee.number),
    name = payee.name,
    isFavourite = payee.isEnabled,
    isRequired = payee.isRequired,
)

fun toScheduledFeatures(scheduledPaymentFeatures: Account.ScheduledPaymentFeatures2): ScheduledPaymentFeatures2 =
    ScheduledPaymentFeatures2(
        supportsPaySelf = scheduledPaymentFeatures.supportsPaySelf,
        supportsPayOther = scheduledPaymentFeatures.supportsPayOther,
        supportsPayBiller = scheduledPaymentFeatures.supportsPayBiller,
    )

/**
 * accountType is always null in this model, whatever the source account holds.
 */
fun toAccountModel(account: Account): AccountFeatures2 = AccountFeatures2(
    accountType = null,
    bsbAlias = account.bsbAlias,
    number = toAccountNumberModel(account.number),
    name = account.name,
    balance = account.balance,
    supportsRedraw = account.supportsRedraw,
    minimumRedrawAmount = account.minimumRedrawAmount,
    maximumRedrawAmount = account.maximumRedrawAmount,
    accountFeature2 = AccountFeatures2.Features2(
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
    from = toAccountModel(transfer.fromAccount),
    biller = toBillerModel(transfer.toAccount as Biller),
    amount = transfer.amount,
)

fun toPayeeTransferModel(transfer: TransferRecord): OtherPartyTransfer {
    val from = toAccountModel(transfer.fromAccount)
    // This throws ClassCastException unless the destination is a PayeeAccountDetails.
    val to = toPayeeModel(transfer.toAccount as PayeeAccountDetails)
    return OtherPartyTransfer(
        from = from,
        payee = to,
        amount = transfer.amount,
        description = transfer.description,
        reference = transfer.reference,
        isFlagged = transfer.isFlagged,
    )
}

fun toPayIdTransferModel(transfer: TransferRecord): ExternalAccountTransfer {
    val from = toAccountModel(transfer.fromAccount)
    // This throws ClassCastException unless the destination is a PayIdAliasAccount.
    val to = toPayIdPayeeDto(transfer.toAccount as PayIdAliasAccount)
    return ExternalAccountTransfer(
        from = from,
        externalAccount = to,
        amount = transfer.amount,
        description = transfer.description,
        reference = transfer.reference,
        isFlagged = transfer.isFlagged,
    )
}

/**
 * The destination must be an Account or the cast throws. Self transfers carry no reference or
 * flag.
 */
fun toAccountTransferModel(transfer: TransferRecord): SelfTransfer = SelfTransfer(
    from = toAccountModel(transfer.fromAccount),
    to = toAccountModel(transfer.toAccount as Account),
    amount = transfer.amount,
    description = transfer.description,
)

/**
 * Arguments are passed by position, and most are Strings, so reordering this list or the
 * constructor's parameters still compiles but swaps values.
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
