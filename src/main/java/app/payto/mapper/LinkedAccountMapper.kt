package app.payto.mapper

import app.accounttype.AccountTypeMapper
import app.banking.BeldeBexProducts
import app.dallalin.SelbeZoMapper
import app.datetime.insertDashAfterThirdChar
import app.payid.model.RegisteredPayId
import v1.PayToLinkedAccountAndRegisteredPayId
import v1.PayToUpdatePaymentMethod
import app.resources2.ItemStyles
import app.resources2.ResourceIcons
import app.resources2.ResourceKeys
import app.transfer.mapper.TransferMappers.toPayIdType
import app.transfer.mapper.toRequestPayIdType
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import milerex.details.PayToExtraItem
import milerex.details.SelectableItem
import payid.mapping.formatAlias
import payid.mapping.getPayIdTypeNameRes
import util.sort.Comparators

/**
 * The title item always comes first, ahead of the sorted account and PayID items.
 */
fun buildLinkedAccountItems(
    linkId: String,
    linkedAccountOrPayId: String,
    payToLinkedAccountAndRegisteredPayId: PayToLinkedAccountAndRegisteredPayId,
): List<SelectableItem> {
    return buildList {
        add(SelectableItem.TitleItem(ResourceKeys.linkedAccountsTitle))
        addAll(buildSortedLinkedItems(linkId, linkedAccountOrPayId, payToLinkedAccountAndRegisteredPayId))
    }
}

/**
 * Bank accounts are added before PayIDs. The comparator swaps its arguments to reverse the
 * ordering on isSelected. Because sortedWith is stable, items with equal isSelected keep that
 * accounts-then-PayIDs order.
 */
private fun buildSortedLinkedItems(
    linkId: String,
    accountNumber: String,
    linkedAccountAndRegisteredPayId:
    PayToLinkedAccountAndRegisteredPayId,
): List<SelectableItem> {
    return buildList {
        addAll(mapPayeeAccounts(linkId, accountNumber, linkedAccountAndRegisteredPayId.dallaLinList))
        addAll(mapPayIdAccounts(linkId, accountNumber, linkedAccountAndRegisteredPayId.registeredPayIdsList))
    }.sortedWith { o1, o2 -> Comparators.compare(o2.isSelected, o1.isSelected) }
}

private fun mapPayeeAccounts(
    linkId: String,
    accountNumber: String,
    linkedAccountsList: List<BeldeBexProducts.Product>,
): List<SelectableItem.LinkedAccountItem> {
    return linkedAccountsList.map {
        // An account is selected when its account number equals the passed string exactly.
        val isSelected = accountNumber == it.accountNumber
        SelectableItem.LinkedAccountItem(
            linkId = linkId,
            bankingProduct = SelbeZoMapper.toModel(it),
            itemDetails = ItemDetails(
                primaryTitle = AccountTypeMapper.getTitleRes(it.type),
                primaryTitleTextStyle = ItemStyles.headingTextStyle,
                secondaryTitle = it.name,
                secondaryTitleVisible = false,
                supportingTitleInfo = ItemDetails.SubtitleItem(
                    false,
                    textLines = listOf(it.bsb.insertDashAfterThirdChar(), it.accountNumber),
                    true,
                    supportingTextStyle = ItemStyles.bodyTextStyle,
                    supportingIcon = ResourceIcons.primaryIcon,
                ),
                socialMediaIcon = ResourceIcons.accountIcon,
            ),
            payId = it.id,
            isSelected = isSelected,
            formattedLinkedAccountNumber = SelbeZoMapper.describe(it),
        )
    }
}

private fun mapPayIdAccounts(
    linkId: String,
    accountNumber: String,
    linkedPayIdList: List<RegisteredPayId>,
): List<SelectableItem.LinkedPayIdItem> {
    return linkedPayIdList.map {
        // The same passed string is compared here against hasLinkedPayTo rather than an account
        // number. It is also stored as both linkedPayId and hasLinkedPayTo.
        val isSelected = accountNumber == it.hasLinkedPayTo
        val type = it.type.toPayIdType()
        SelectableItem.LinkedPayIdItem(
            linkId = linkId,
            type = type,
            value = it.display,
            linkedPayId = it.hasLinkedPayTo,
            payIdAccountId = it.account.id,
            accountTitle = it.name,
            itemDetails = ItemDetails(
                primaryTitle = it.type.getPayIdTypeNameRes(),
                primaryTitleTextStyle = ItemStyles.bodyTextStyle,
                secondaryTitle = type.type,
                secondaryTitleVisible = false,
                supportingTitleInfo = ItemDetails.SubtitleItem(
                    false,
                    textLines = listOf(it.display),
                    true,
                    supportingTextStyle = ItemStyles.headingTextStyle,
                    supportingIcon = ResourceIcons.payIdIcon,
                ),
                socialMediaIcon = ResourceIcons.primaryIcon,
            ),
            isSelected = isSelected,
            hasLinkedPayTo = it.hasLinkedPayTo,
            formattedName = type.formatAlias(it.display),
        )
    }
}

/**
 * Dashes are stripped from the BSB before sending, so "123-456" becomes "123456". A null BSB stays
 * null.
 */
private fun mapLinkedAccountPaymentMethod(
    linkedAccount: SelectableItem.LinkedAccountItem,
    extraItem: PayToExtraItem,
) = PayToUpdatePaymentMethod(
    linkId = linkedAccount.linkId,
    paymentMethodType = "BankAccount",
    accountNumber = linkedAccount.bankingProduct.accountNumber,
    bsb = linkedAccount.bankingProduct.bsb?.replace("-", ""),
    description = extraItem.description,
    reference = extraItem.reference,
)

/**
 * Any SelectableItem other than the two linked types, such as TitleItem, maps to a
 * PayToUpdatePaymentMethod built with no arguments.
 */
fun mapUpdatePaymentMethod(
    extraItem: PayToExtraItem,
    linkedAccountOrPayId: SelectableItem,
): PayToUpdatePaymentMethod {
    return when (linkedAccountOrPayId) {
        is SelectableItem.LinkedAccountItem -> mapLinkedAccountPaymentMethod(linkedAccountOrPayId, extraItem)
        is SelectableItem.LinkedPayIdItem -> mapPayIdPaymentMethod(linkedAccountOrPayId, extraItem)
        else -> PayToUpdatePaymentMethod()
    }
}

/**
 * The displayed PayID value is sent as payId, and the type is converted to its request form.
 */
private fun mapPayIdPaymentMethod(
    payIdItem: SelectableItem.LinkedPayIdItem,
    extraItem: PayToExtraItem,
) = PayToUpdatePaymentMethod(
    linkId = payIdItem.linkId,
    paymentMethodType = "PayID",
    payIdAccountId = payIdItem.payIdAccountId,
    payId = payIdItem.value,
    description = extraItem.description,
    reference = extraItem.reference,
    payIdType = payIdItem.type.toRequestPayIdType(),
)
