/*
 * Converts account, biller, payee and PayID data into the payments models and display items, and
 * builds a receipt for each transfer kind. mapBillers and mapPayees run a Single through three
 * maps: convert each entry, turn each into a display item, then group the items and attach the
 * optional scam warning. Every receipt uses toAccount for the source and picks toBiller, toPayee,
 * toPayIdPayee or toAccount for the target by kind. title, subTitle and icon turn a PayeeType into
 * the strings and icon resource for a screen header.
 */
package app.transfer.mapper

import app.account.biller.Biller2
import app.account.biller.BillerWithMeta
import app.account.biller.TransferReceipt as BpayReceipt
import app.account.biller.PayeeAccount
import app.account.biller.PayeeListWithDisclaimer
import app.account.biller.PayeeMetaAction
import app.account.biller.PayeeTransferReceipt
import app.account.biller.Account2
import app.account.biller.SelfTransferReceipt
import account.model.PayeeType
import app.account.summary.AccountNumber2
import app.accounttype.AccountSummaryMapper
import app.action.SentimentAction
import app.payid.PayIdType
import app.payid.kind.PayIdKind
import app.payid.model.PayIdAliasItem
import app.payid.model.TransferToPayIdReceipt
import app.payments.model.Account
import app.payments.model.Biller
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
import scheduledpayment.ScheduledPaymentFeatures

object TransferMappers {

    /**
     * Joins all arguments with hyphens in order; nulls print as "null", so createIdentifier("a",
     * 1, null) gives "a-1-null", and no arguments give an empty string.
     */
    fun createIdentifier(vararg parameters: Any?) = listOf(*parameters).joinToString("-")

    fun mapBillers(
        billersWithMeta: Single<BillerWithMeta>,
        sortByNickName: Boolean = true
    ): Single<PayeesWithDisclaimerItem> {
        // Set in the first map and read in the last, because the middle step carries only the
        // list; for one emission the maps run in order, so the warning is in place before the item
        // is built.
        var disclaimer: ScamWarning? = null

        return billersWithMeta
            .map { billerWithMeta ->
                disclaimer = billerWithMeta.disclaimer
                billerWithMeta.billerList.map { toBiller(it) }
            }
            .map(BillerListMapper::toPayIdsFromBillers)
            .map {
                PayeesWithDisclaimerItem(
                    payees = it.toListItems(sortByNickName),
                    disclaimerItem = disclaimer.toScamWarningUi()
                )
            }
    }

    fun mapPayees(
        payeesWithMeta: Single<PayeeListWithDisclaimer>,
        sortByNickName: Boolean = true
    ): Single<PayeesWithDisclaimerItem> {
        // Same capture as in mapBillers: written by the first map, read by the last.
        var disclaimer: ScamWarning? = null
        return payeesWithMeta
            .map { payeeListWithMeta ->
                disclaimer = payeeListWithMeta.disclaimer
                payeeListWithMeta.payeesList.map { toPayee(it) }
            }
            .map(PayeeListMapper::toPayIdsFromPayees)
            .map {
                PayeesWithDisclaimerItem(
                    payees = it.toListItems(sortByNickName),
                    disclaimerItem = disclaimer.toScamWarningUi()
                )
            }
    }

    /**
     * Every PayID payee is built enabled and required, whatever the source holds, and its type
     * goes through toPayIdType.
     */
    fun toPayIdPayee(domainPayIdPayee: PayIdAliasItem) = PayIdAliasAccount(
        bsb = domainPayIdPayee.bsb,
        number = AccountNumber2(
            value = domainPayIdPayee.number.value,
            display = displayIdentifier(domainPayIdPayee)
        ),
        name = domainPayIdPayee.name,
        enabled = true,
        required = true,
        alias = domainPayIdPayee.alias,
        aliasId = domainPayIdPayee.aliasId,
        payIdType = toPayIdType(domainPayIdPayee.payIdType)
    )

    /**
     * PHONE, EMAIL and ABNACN map by name; any other PayIdType falls through to ORGANISATIONID.
     */
    fun toPayIdType(payIdType: PayIdType) = when (payIdType) {
        PayIdType.PHONE -> PayIdKind.PHONE
        PayIdType.EMAIL -> PayIdKind.EMAIL
        PayIdType.ABNACN -> PayIdKind.ABNACN
        else -> PayIdKind.ORGANISATIONID
    }

    fun toScheduledPaymentsFeatures(scheduledPaymentsFeatures: ScheduledPaymentFeatures) =
        Account.ScheduledPaymentFeatures(
            supportsPaySelf = scheduledPaymentsFeatures.supportsPaySelf,
            supportsPayOther = scheduledPaymentsFeatures.supportsPayOther,
            supportsPayBiller = scheduledPaymentsFeatures.supportsPayBiller
        )

    /**
     * name falls back to fallbackName and then to an empty string, so a biller with neither gets
     * ""; code, reference, nickname and id are copied.
     */
    fun toBiller(biller: Biller2, fallbackName: String? = null) = Biller(
        billerCode = biller.code,
        name = biller.name ?: fallbackName.orEmpty(),
        reference = biller.reference,
        nickname = biller.nickname,
        id = biller.id
    )

    /**
     * A BPAY receipt never carries a description or reference and is never recurring; only number,
     * amount, date and the two ends come from the source.
     */
    fun toBpayReceipt(receipt: BpayReceipt): TransferReceipt {
        return TransferReceipt(
            receiptNumber = receipt.receiptNumber,
            amount = receipt.amount,
            fromAccount = toAccount(receipt.fromAccount),
            toAccount = toBiller(receipt.toAccount),
            receiptDate = receipt.receiptDate,
            description = null,
            reference = null,
            type = PayeeType.BPAY,
            recurring = false
        )
    }

    /**
     * The end-to-end payment identifier becomes the reference and the receipt's realTime flag
     * becomes recurring.
     */
    fun toOthersReceipt(receipt: PayeeTransferReceipt): TransferReceipt {
        return TransferReceipt(
            receiptNumber = receipt.receiptNumber,
            amount = receipt.amount,
            fromAccount = toAccount(receipt.fromAccount),
            toAccount = toPayee(receipt.toAccount),
            receiptDate = receipt.receiptDate,
            description = receipt.description,
            type = PayeeType.OTHERS,
            reference = receipt.endToEndPaymentIdentifier,
            recurring = receipt.realTime
        )
    }

    /**
     * Built like toOthersReceipt and also typed OTHERS, but the target is a PayID alias account,
     * reference is endToEndId and recurring takes showOskoLogo.
     */
    fun toPayIdReceipt(receipt: TransferToPayIdReceipt) = TransferReceipt(
        receiptNumber = receipt.receiptNumber,
        amount = receipt.amount,
        fromAccount = toAccount(receipt.fromAccount),
        toAccount = toPayIdPayee(receipt.toAccount),
        receiptDate = receipt.receiptDate,
        description = receipt.description,
        reference = receipt.endToEndId,
        type = PayeeType.OTHERS,
        recurring = receipt.showOskoLogo
    )

    /**
     * Used as the middle map step of mapBillers and mapPayees; each turns every entry into one
     * display item, keeping list order.
     */
    private object BillerListMapper {
        fun toPayIdsFromBillers(billers: List<Biller>): List<PayeeDisplayItem> {
            return billers.map(::billerToItem)
        }
    }

    private object PayeeListMapper {
        fun toPayIdsFromPayees(payees: List<PayeeAccountDetails>): List<PayeeDisplayItem> {
            return payees.map(::payeeToItem)
        }
    }

    /**
     * enabled takes the source's selected flag and required takes its enabled flag; with no
     * notice, realTimeExternalPaymentsUnavailable stays null, and the source description becomes
     * the reference.
     */
    fun toPayee(payee: PayeeAccount) = PayeeAccountDetails(
        bsb = payee.bsb,
        number = AccountNumber2(value = payee.number.value, display = displayIdentifier(payee)),
        name = payee.name,
        enabled = payee.selected,
        required = payee.enabled,
        realTimeExternalPaymentsUnavailable = payee.notice?.let { realTimeUnavailable ->
            PayeeAccountDetails.RealTimeExternalPaymentsUnavailable(
                title = realTimeUnavailable.title,
                message = realTimeUnavailable.message,
                actions = toPayeeActions(realTimeUnavailable.actions)
            )
        },
        reference = payee.description
    )

    // Uses the raw value when there is no display text.
    fun displayIdentifier(payee: PayeeAccount): String {
        // A null, empty or whitespace-only display counts as missing; for example display "  "
        // with value "123" yields "123".
        return if (payee.number.display.isNullOrBlank()) payee.number.value else payee.number.display.toString()
    }

    /**
     * Copies name, sentiment and link of each action in order; an empty list gives an empty list.
     */
    fun toPayeeActions(actions: List<PayeeMetaAction>): List<PayeeAccountDetails.PayeeMetaActions> {
        return actions.map { PayeeAccountDetails.PayeeMetaActions(it.name, it.sentiment, it.link) }
    }

    /**
     * Both ends are own accounts built by toAccount; the receipt's reference goes into
     * description, and reference stays null.
     */
    fun toSelfReceipt(receipt: SelfTransferReceipt): TransferReceipt {
        return TransferReceipt(
            receiptNumber = receipt.receiptNumber,
            amount = receipt.amount,
            fromAccount = toAccount(receipt.fromAccount),
            toAccount = toAccount(receipt.toAccount),
            receiptDate = receipt.receiptDate,
            description = receipt.reference,
            reference = null,
            type = PayeeType.SELF,
            recurring = false
        )
    }

    fun toAccount(account: Account2): Account {
        // display defaults to an empty string, and the !! on features throws NullPointerException
        // when features or its real-time flag is null; the later lines read features without a
        // safe call, relying on that check.
        return Account(
            bsb = account.bsb,
            number = AccountNumber2(value = account.number.value, display = account.number.display ?: ""),
            name = account.name,
            type = AccountSummaryMapper.toAccountType(account.type),
            balance = account.availableBalance,
            supportsRedraw = account.supportsRedraw,
            minimumRedrawAmount = account.minimumRedrawAmount,
            maximumRedrawAmount = account.maximumRedrawAmount,
            supportsRealTimeExternalPayment = account.features?.supportsRealTimeExternalPayment!!,
            supportsEndToEndPaymentIdentifier = account.features.supportsEndToEndPaymentIdentifier,
            requiresApproval = account.features.requiresApproval,
            scheduledPaymentFeatures = toScheduledPaymentsFeatures(account.features.scheduledPaymentFeatures)
        )
    }

    /**
     * Empty input returns a new empty list; otherwise each action's name, sentiment and link go
     * into one ErrorActionItem, in order.
     */
    internal fun toErrorActions(errorActions: List<SentimentAction>): List<ErrorActionItem> {
        return if (errorActions.isEmpty()) {
            listOf()
        } else {
            errorActions.map { ErrorActionItem(it.name, it.sentiment, it.link) }
        }
    }

    /**
     * Resolves the header text through the resource helper; SELF, the only other type icon lists,
     * throws IllegalArgumentException carrying the localized unsupported-type message.
     */
    fun title(transferType: PayeeType, stringResource: ResourceHelper): String {
        return when (transferType) {
            PayeeType.OTHERS -> stringResource.getFormattedString(StringResources.othersTransferTitle)
            PayeeType.BPAY -> stringResource.getFormattedString(StringResources.bpayTransferTitle)
            else -> throw IllegalArgumentException(stringResource.getFormattedString(StringResources.unsupportedTransferType))
        }
    }

    /**
     * Same branches as title, using the subtitle strings.
     */
    fun subTitle(transferType: PayeeType, stringResource: ResourceHelper): String {
        return when (transferType) {
            PayeeType.OTHERS -> stringResource.getFormattedString(StringResources.othersTransferSubtitle)
            PayeeType.BPAY -> stringResource.getFormattedString(StringResources.bpayTransferSubtitle)
            else -> throw IllegalArgumentException(stringResource.getFormattedString(StringResources.unsupportedTransferType))
        }
    }

    /**
     * No else branch, so the when must cover every PayeeType; adding a type means adding its icon
     * here and deciding its title and subtitle.
     */
    fun icon(transferType: PayeeType) = when (transferType) {
        PayeeType.SELF -> StringResources.selfTransferIcon
        PayeeType.OTHERS -> StringResources.othersTransferIcon
        PayeeType.BPAY -> StringResources.bpayTransferIcon
    }

    /**
     * Grouping and the nickname sort are left to groupByInitial, which receives the whole list.
     */
    private fun List<PayeeDisplayItem>.toListItems(sortByNickName: Boolean) =
        groupByInitial(this, sortByNickName)

    /**
     * A null warning yields a null item, so the disclaimer is simply absent; otherwise title,
     * message and iconType are copied.
     */
    private fun ScamWarning?.toScamWarningUi() = this?.let { scamWarning ->
        SolreNiaItem(
            title = scamWarning.title,
            message = scamWarning.message,
            iconType = scamWarning.iconType
        )
    }
}
