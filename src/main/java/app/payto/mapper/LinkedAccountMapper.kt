/*
 * Turns PayTo linked-account data into selectable list rows, and turns a chosen row back into a
 * payment-method update. buildLinkedAccountItems emits a title row followed by bank-account rows
 * and PayID rows. Each row is marked selected when its account number or PayID value equals the
 * single string passed in. mapUpdatePaymentMethod takes one of those rows plus the extra item and
 * picks the bank-account or PayID request shape from the row's type. The rows carry the linkId and
 * identifiers that the reverse mapping reads back, so both directions must agree on which fields
 * hold them.
 */
package app.payto.mapper

import accessibility.describe
import accounttype.toProductIconRes
import app.banking.BeldeBexProducts
import app.selbezo.SelbeZoItem
import app.util.formatDollarsOrEmpty
import app.datetime.insertDashAfterThirdChar
import app.payid.model.RegisteredPayId
import v1.PayToLinkedAccountAndRegisteredPayId
import v1.PayToUpdatePaymentMethod
import app.resources2.ItemStyles
import app.resources2.ResourceIcons
import app.resources2.ResourceKeys
import app.transfer.mapper.TransferMappers.toPayIdType
import app.transfer.mapper.toPresentationPayIdType
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import milerex.details.PayToLinkedAccountAndPayIdExtraItem
import milerex.details.SelectableItem
import payid.mapping.formatAlias
import payid.mapping.getPayIdTypeNameRes
import util.sort.Comparators

fun buildLinkedAccountItems(
    linkId: String,
    linkedAccountOrPayId: String,
    payToLinkedAccountAndRegisteredPayId: PayToLinkedAccountAndRegisteredPayId,
): List<SelectableItem> {
    // The title row is added after the sorted rows are built, so it always stays first; only the
    // account and PayID rows beneath it are reordered.
    return buildList {
        add(SelectableItem.TitleItem(ResourceKeys.linkedAccountsTitle))
        addAll(buildSortedLinkedItems(linkId, linkedAccountOrPayId, payToLinkedAccountAndRegisteredPayId))
    }
}

private fun buildSortedLinkedItems(
    linkId: String,
    accountNumber: String,
    linkedAccountAndRegisteredPayId:
    PayToLinkedAccountAndRegisteredPayId,
): List<SelectableItem> {
    // Bank accounts are appended before PayIDs, and sortedWith is stable, so rows whose selected
    // values compare equal keep that order. Passing o2 before o1 sorts them in the reverse of
    // Comparators.compare's order on selected.
    return buildList {
        addAll(mapPayeeAccounts(linkId, accountNumber, linkedAccountAndRegisteredPayId.dallaLinList))
        addAll(mapPayIdAccounts(linkId, accountNumber, linkedAccountAndRegisteredPayId.registeredPayIdsList))
    }.sortedWith { o1, o2 -> Comparators.compare(o2.selected, o1.selected) }
}

/**
 * accountNumber is the same string buildLinkedAccountItems received as linkedAccountOrPayId. A
 * bank row is selected only on an exact, case-sensitive match with the product's account number,
 * and several matching products would all be selected.
 */
private fun mapPayeeAccounts(
    linkId: String,
    accountNumber: String,
    linkedAccountsList: List<BeldeBexProducts.Product>,
): List<SelectableItem.LinkedAccountItem> {
    return linkedAccountsList.map {
        val isSelected = accountNumber == it.accountNumber
        // selectedItemId is the product id, while the banner shows the name, the BSB with a dash
        // inserted and the account number; orEmpty makes a null BSB result an empty subtitle
        // entry.
        SelectableItem.LinkedAccountItem(
            linkId = linkId,
            bankingProduct = SelbeZoItem(it.id, it.name, it.bsb.insertDashAfterThirdChar(), it.accountNumber,
                toProductIconRes(it.type), it.availableBalance.formatDollarsOrEmpty(), it.describe()),
            accountBannerItem = ItemDetails(
                iconRes = ResourceIcons.accountIcon,
                textStyleRes = ItemStyles.headingTextStyle,
                title = it.name,
                isExpanded = false,
                subtitle = ItemDetails.SubtitleItem(
                    false,
                    subtitles = listOf(it.bsb.insertDashAfterThirdChar().orEmpty(), it.accountNumber),
                    true,
                    overrideSubtitleStyle = ItemStyles.bodyTextStyle,
                ),
            ),
            selectedItemId = it.id,
            isAccountSelected = isSelected,
            contentDescription = it.describe(),
        )
    }
}

private fun mapPayIdAccounts(
    linkId: String,
    accountNumber: String,
    linkedPayIdList: List<RegisteredPayId>,
): List<SelectableItem.LinkedPayIdItem> {
    return linkedPayIdList.map {
        // A PayID row is selected when the incoming string equals its raw value, not its display
        // form. That value also becomes selectedItemId and, later, the payId sent in the update.
        val isSelected = accountNumber == it.value
        val type = toPayIdType(it.type)
        SelectableItem.LinkedPayIdItem(
            linkId = linkId,
            type = type,
            display = it.display,
            value = it.value,
            accountTitle = it.name,
            name = it.name,
            payIdBannerItem = ItemDetails(
                iconRes = it.type.getPayIdTypeNameRes(),
                textStyleRes = ItemStyles.bodyTextStyle,
                title = type.type,
                isExpanded = false,
                subtitle = ItemDetails.SubtitleItem(
                    false,
                    subtitles = listOf(it.display),
                    true,
                    overrideSubtitleStyle = ItemStyles.headingTextStyle,
                ),
            ),
            selectedItemId = it.value,
            isPayIdSelected = isSelected,
            contentDescription = type.formatAlias(it.display),
        )
    }
}

/**
 * Strips the dash added for display in mapPayeeAccounts, so "123-456" becomes "123456"; a null BSB
 * stays null. No payId or type is set for a bank account.
 */
private fun mapLinkedAccountPaymentMethod(
    linkedAccount: SelectableItem.LinkedAccountItem,
    extraItem: PayToLinkedAccountAndPayIdExtraItem,
) = PayToUpdatePaymentMethod(
    linkId = linkedAccount.linkId,
    paymentMethodType = "BankAccount",
    bankAccount = linkedAccount.bankingProduct.number,
    bsb = linkedAccount.bankingProduct.bsb?.replace("-", ""),
    accountTitle = linkedAccount.bankingProduct.name,
    payeeName = extraItem.payeeName,
    previousPaymentMethodType = extraItem.paymentMethodType,
)

fun mapUpdatePaymentMethod(
    extraItem: PayToLinkedAccountAndPayIdExtraItem,
    linkedAccountOrPayId: SelectableItem,
): PayToUpdatePaymentMethod {
    // Any other SelectableItem, such as the title row, yields a PayToUpdatePaymentMethod built
    // only from its constructor defaults.
    return when (linkedAccountOrPayId) {
        is SelectableItem.LinkedAccountItem -> mapLinkedAccountPaymentMethod(linkedAccountOrPayId, extraItem)
        is SelectableItem.LinkedPayIdItem -> mapPayIdPaymentMethod(linkedAccountOrPayId, extraItem)
        else -> PayToUpdatePaymentMethod()
    }
}

/**
 * Mirrors the bank-account mapping but sends the PayID value, with the type converted by
 * toPresentationPayIdType, and leaves bankAccount and bsb unset.
 */
private fun mapPayIdPaymentMethod(
    payIdItem: SelectableItem.LinkedPayIdItem,
    extraItem: PayToLinkedAccountAndPayIdExtraItem,
) = PayToUpdatePaymentMethod(
    linkId = payIdItem.linkId,
    paymentMethodType = "PayID",
    accountTitle = payIdItem.accountTitle,
    payId = payIdItem.value,
    payeeName = extraItem.payeeName,
    previousPaymentMethodType = extraItem.paymentMethodType,
    type = toPresentationPayIdType(payIdItem.type),
)
