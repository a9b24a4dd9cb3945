package app.transfer.mapper

import app.account.biller.Biller
import app.account.biller.BillerWithMeta
import app.account.biller.BpayReceipt
import app.account.biller.PayeeAccount
import app.account.biller.PayeeListWithDisclaimer
import app.account.biller.PayeeMetaAction
import app.account.biller.PayeeTransferReceipt
import app.account.biller.PaymentAccount
import app.account.biller.TransferReceipt2
import account.model.PayeeType
import app.account.summary.AccountNumber2
import app.accounttype.mapToAccountType
import app.action.SentimentAction
import app.payid.PayIdType
import app.payid.kind.PayIdKind
import app.payid.model.PayIdAliasItem
import app.payid.model.TransferToPayIdReceipt
import app.payments.model.Account2
import app.payments.model.Biller2
import app.payments.model.ErrorActionItem
import app.payments.model.PayeeAccountDetails
import app.payments.model.PayeeDisplayItem
import app.payments.model.PayeesWithDisclaimerItem
import app.payments.model.TransferReceipt
import app.res.StringResources
import au.com.mivozo.marketplace.bankingcommon.data.account.model.ScamWarning
import au.com.mivozo.marketplace.common.application.ResourceHelper
import io.reactivex.rxjava3.core.Single
import payid.PayIdAliasAccount
import solrenia.SolreNiaItem
import scheduledpayment.ScheduledPaymentFeatures2

/**
 * Joins every argument with hyphens, nulls included as text. For example, createIdentifier("a", 1,
 * null) gives "a-1-null".
 */
fun createIdentifier(vararg parameters: Any?) = listOf(*parameters).joinToString("-")

fun mapBillers(
    billersWithMeta: Single<BillerWithMeta>,
    sortByNickName: Boolean = true
): Single<PayeesWithDisclaimerItem> {
    // Set in the first map and read in the last. Within one emission these steps run in order, so
    // the warning read belongs to the same response.
    var disclaimer: ScamWarning? = null

    return billersWithMeta
        .map { billerWithMeta ->
            disclaimer = billerWithMeta.disclaimer
            // No fallback name is passed here, so a biller without a name keeps a null name.
            billerWithMeta.billerList.map { toBiller(it) }
        }
        .map(BillerListMapper::toPayIdsFromBillers)
        .map {
            PayeesWithDisclaimerItem(
                payees = it.toListItems(sortByNickName),
                scamWarning = disclaimer.toScamWarningUi()
            )
        }
}

fun mapPayees(
    payeesWithMeta: Single<PayeeListWithDisclaimer>,
    sortByNickName: Boolean = true
): Single<PayeesWithDisclaimerItem> {
    // Same pattern as mapBillers: the disclaimer is captured in the first map and attached in the
    // last.
    var disclaimer: ScamWarning? = null
    return payeesWithMeta
        .map { payeeListWithMeta ->
            disclaimer = payeeListWithMeta.disclaimer
            payeeListWithMeta.payees.map { toPayee(it) }
        }
        .map(PayeeListMapper::toPayIdsFromPayees)
        .map {
            PayeesWithDisclaimerItem(
                payees = it.toListItems(sortByNickName),
                scamWarning = disclaimer.toScamWarningUi()
            )
        }
}

/**
 * PayID payees are always marked enabled, unlike toPayee, which copies the payee's own flags. bsb
 * is taken from number.
 */
fun toPayIdPayee(domainPayIdPayee: PayIdAliasItem) = PayIdAliasAccount(
    bsb = domainPayIdPayee.number,
    identifier = AccountNumber2(
        value = domainPayIdPayee.notice.value,
        display = displayIdentifier(domainPayIdPayee)
    ),
    name = domainPayIdPayee.name,
    enabled = true,
    isEnabled = true,
    alias = domainPayIdPayee.alias,
    aliasId = domainPayIdPayee.aliasId,
    payIdType = toPayIdType(domainPayIdPayee.payIdType)
)

/**
 * PHONE, EMAIL and ABNACN map one-to-one; any other PayIdType falls through to ORGANISATIONID.
 */
fun toPayIdType(payIdType: PayIdType) = when (payIdType) {
    PayIdType.PHONE -> PayIdKind.PHONE
    PayIdType.EMAIL -> PayIdKind.EMAIL
    PayIdType.ABNACN -> PayIdKind.ABNACN
    else -> PayIdKind.ORGANISATIONID
}

fun toScheduledPaymentsFeatures(scheduledPaymentsFeatures: ScheduledPaymentFeatures2) =
    Account2.ScheduledPaymentsFeatures(
        paySelf = scheduledPaymentsFeatures.supportsPaySelf,
        payOther = scheduledPaymentsFeatures.supportsPayOther,
        payBiller = scheduledPaymentsFeatures.supportsPayBiller
    )

/**
 * A null biller name falls back to fallbackName, which may itself be null.
 */
fun toBiller(biller: Biller, fallbackName: String? = null) = Biller2(
    code = biller.code,
    name = biller.name ?: fallbackName,
    reference = biller.reference,
    nickName = biller.nickName,
    billerId = biller.id
)

/**
 * BPAY receipts carry no description or end-to-end identifier and are never marked real-time.
 */
fun toBpayReceipt(receipt: BpayReceipt): TransferReceipt {
    return TransferReceipt(
        id = receipt.id,
        amount = receipt.amount,
        fromAccount = toAccount(receipt.fromAccount),
        toAccount = toBiller(receipt.toAccount),
        date = receipt.date,
        description = null,
        endToEndPaymentIdentifier = null,
        payeeType = PayeeType.BPAY,
        realTime = false
    )
}

/**
 * realTime comes from the receipt here, whereas BPAY and self receipts always use false.
 */
fun toOthersReceipt(receipt: PayeeTransferReceipt): TransferReceipt {
    return TransferReceipt(
        id = receipt.id,
        amount = receipt.amount,
        fromAccount = toAccount(receipt.fromAccount),
        toAccount = toPayee(receipt.toAccount),
        date = receipt.date,
        description = receipt.description,
        payeeType = PayeeType.OTHERS,
        endToEndPaymentIdentifier = receipt.endToEndPaymentIdentifier,
        realTime = receipt.realTime
    )
}

/**
 * realTime is taken from showOskoLogo, and PayID transfers are reported as OTHERS.
 */
fun toPayIdReceipt(receipt: TransferToPayIdReceipt) = TransferReceipt(
    id = receipt.id,
    amount = receipt.amount,
    fromAccount = toAccount(receipt.fromAccount),
    toAccount = toPayIdPayee(receipt.toAccount),
    date = receipt.date,
    description = receipt.description,
    endToEndPaymentIdentifier = receipt.endToEndPaymentIdentifier,
    payeeType = PayeeType.OTHERS,
    realTime = receipt.showOskoLogo
)

private object BillerListMapper {
    fun toPayIdsFromBillers(billers: List<Biller2>): List<PayeeDisplayItem> {
        return billers.map(::billerToItem)
    }
}

private object PayeeListMapper {
    fun toPayIdsFromPayees(payees: List<PayeeAccountDetails>): List<PayeeDisplayItem> {
        return payees.map(::payeeToItem)
    }
}

/**
 * nickName comes from the payee description. notice2 is mapped only when present, with its actions
 * converted alongside.
 */
fun toPayee(payee: PayeeAccount) = PayeeAccountDetails(
    bsb = payee.number,
    identifier = AccountNumber2(value = payee.notice.value, display = displayIdentifier(payee)),
    name = payee.name,
    enabled = payee.enabled,
    isEnabled = payee.isEnabled,
    notice2 = payee.notice2?.let { realTimeUnavailable ->
        PayeeAccountDetails.RealTimeExternalPaymentsUnavailable(
            title = realTimeUnavailable.title,
            message = realTimeUnavailable.message,
            actions = toPayeeActions(realTimeUnavailable.actions)
        )
    },
    nickName = payee.description
)

// Uses the raw value when there is no display text.
fun displayIdentifier(payee: PayeeAccount): String {
    // Blank display text counts as missing, so "  " shows the raw value instead.
    return if (payee.notice.display.isNullOrBlank()) payee.notice.value else payee.notice.display.toString()
}

fun toPayeeActions(actions: List<PayeeMetaAction>): List<PayeeAccountDetails.PayeeMetaActions> {
    return actions.map { PayeeAccountDetails.PayeeMetaActions(it.name, it.sentiment, it.link) }
}

/**
 * Self receipts use the reference as the description, and both ends are mapped as accounts.
 */
fun toSelfReceipt(receipt: TransferReceipt2): TransferReceipt {
    return TransferReceipt(
        id = receipt.id,
        amount = receipt.amount,
        fromAccount = toAccount(receipt.fromAccount),
        toAccount = toAccount(receipt.toAccount),
        date = receipt.date,
        description = receipt.reference,
        endToEndPaymentIdentifier = null,
        payeeType = PayeeType.SELF,
        realTime = false
    )
}

/**
 * features must be non-null with supportsRealTimeExternalPayment set, or the !! throws. A missing
 * number display becomes an empty string.
 */
fun toAccount(account: PaymentAccount): Account2 {
    return Account2(
        bsb = account.bsb,
        number = AccountNumber2(value = account.number.value, display = account.number.display ?: ""),
        name = account.name,
        type = account.type.mapToAccountType(),
        availableBalance = account.availableBalance,
        supportsRedraw = account.supportsRedraw,
        minimumRedrawAmount = account.minimumRedrawAmount,
        maximumRedrawAmount = account.maximumRedrawAmount,
        supportsRealTimeExternalPayment = account.features?.supportsRealTimeExternalPayment!!,
        supportsEndToEndPaymentIdentifier = account.features.supportsEndToEndPaymentIdentifier,
        requiresApproval = account.features.requiresApproval,
        scheduledPaymentFeatures2 = toScheduledPaymentsFeatures(account.features.scheduledPaymentFeatures)
    )
}

fun toErrorActions(errorActions: List<SentimentAction>): List<ErrorActionItem> {
    return if (errorActions.isEmpty()) {
        listOf()
    } else {
        errorActions.map { ErrorActionItem(it.name, it.sentiment, it.link) }
    }
}

/**
 * Only OTHERS and BPAY have titles. SELF or any other type throws IllegalArgumentException
 * carrying the localised unsupported message.
 */
fun title(transferType: PayeeType, stringResource: ResourceHelper): String {
    return when (transferType) {
        PayeeType.OTHERS -> stringResource.getFormattedString(StringResources.othersTransferTitle)
        PayeeType.BPAY -> stringResource.getFormattedString(StringResources.bpayTransferTitle)
        else -> throw IllegalArgumentException(stringResource.getFormattedString(StringResources.unsupportedTransferType))
    }
}

/**
 * Supports the same types as title and throws the same way for the rest.
 */
fun subTitle(transferType: PayeeType, stringResource: ResourceHelper): String {
    return when (transferType) {
        PayeeType.OTHERS -> stringResource.getFormattedString(StringResources.othersTransferSubtitle)
        PayeeType.BPAY -> stringResource.getFormattedString(StringResources.bpayTransferSubtitle)
        else -> throw IllegalArgumentException(stringResource.getFormattedString(StringResources.unsupportedTransferType))
    }
}

/**
 * The when has no else, so adding a PayeeType breaks compilation here until that type gets an
 * icon.
 */
fun icon(transferType: PayeeType) = when (transferType) {
    PayeeType.SELF -> StringResources.selfTransferIcon
    PayeeType.OTHERS -> StringResources.othersTransferIcon
    PayeeType.BPAY -> StringResources.bpayTransferIcon
}

private fun List<PayeeDisplayItem>.toListItems(sortByNickName: Boolean) =
    toPayeeListItems(this, sortByNickName)

/**
 * A null warning maps to null rather than to an empty disclaimer item.
 */
private fun ScamWarning?.toScamWarningUi() = this?.let { scamWarning ->
    SolreNiaItem(
        title = scamWarning.title,
        message = scamWarning.message,
        iconType = scamWarning.iconType
    )
}
