/*
 * Turns a PayTo agreement and a chosen LinkAction into the ordered rows of a receipt screen, and
 * supplies that action's screen title and analytics events. The two public builders share the
 * private banner and message helpers. Each helper resolves its text through ResourceHelper and
 * builds an accessibility contentDescription by passing that text through the expand helpers. A
 * null or UNKNOWN action produces no banner, no message, the default title and no analytics event.
 */
package app.payto.mapper

import payto.model.LinkAction
import app.resources2.ItemStyles
import app.resources2.ResourceKeys
import app.ui.util.describeAccountNumber
import app.ui.util.expandPayId
import app.ui.util.expandPayTo
import app.ui.util.expandPtyLtd
import app.ui.util.orDash
import au.com.mivozo.marketplace.base.domain.analytics.PayToAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent
import au.com.mivozo.marketplace.common.application.ResourceHelper
import milerex.details.MileRexDetailsListItem
import milerex.details.MileRexDetailsListItem.BannerItem
import milerex.details.MileRexDetailsListItem.DisclaimerItem
import milerex.details.MileRexDetailsListItem.NameValueIconItem
import payid.mapping.formatAlias
import app.transfer.mapper.TransferMappers.toPayIdType
import v1.PayTo.PayToData
import v1.PayTo.PayToDetail
import v1.PayTo.PaymentMethod

/**
 * Rows come out in a fixed order: banner, message, one row per agreement detail, then the linked
 * payment method. For example, CONFIRM with two details and a payment method gives five items.
 * UNKNOWN with no details and no payment method gives an empty list.
 */
fun buildItems(
    action: LinkAction,
    payToData: PayToData,
    resourceResolverComponent: ResourceHelper,
): List<MileRexDetailsListItem> {
    val items = mutableListOf<MileRexDetailsListItem>()
    // actionItem returns null for UNKNOWN, so the safe-call skips the add and the list never holds
    // a null row.
    actionItem(action, resourceResolverComponent)?.let(items::add)
    // The divider flag is true here because detail rows follow the message; buildActionItems
    // passes false because its message is the last row.
    actionDetailItem(action, payToData.name, includeRightDivider = true, resourceHelper = resourceResolverComponent)?.let(items::add)
    items.addAll(transactionItems(payToData.details))
    // A null paymentMethod adds no linked row at all, rather than a placeholder row.
    payToData.paymentMethod?.let { items.add(linkedItem(it, resourceResolverComponent)) }
    return items
}

/**
 * Builds only the banner and message rows, with no detail or payment rows, and the message has no
 * divider. A null or UNKNOWN action returns an empty list. A null name is formatted as an empty
 * string.
 */
fun buildActionItems(
    action: LinkAction?,
    name: String?,
    resourceResolverComponent: ResourceHelper,
): List<MileRexDetailsListItem> {
    val items = mutableListOf<MileRexDetailsListItem>()
    actionItem(action, resourceResolverComponent)?.let(items::add)
    actionDetailItem(action, name, includeRightDivider = false, resourceHelper = resourceResolverComponent)?.let(items::add)
    return items
}

/**
 * Each amendment action shares its title with the base action, so CONFIRM and CONFIRM_AMENDMENT
 * resolve the same key. null and UNKNOWN fall back to the default title, so the result is always a
 * resolved string.
 */
fun actionTitle(action: LinkAction?, resourceResolverComponent: ResourceHelper) = when (action) {
    LinkAction.CONFIRM,
    LinkAction.CONFIRM_AMENDMENT,
    -> resourceResolverComponent.getFormattedString(ResourceKeys.confirmTitle)

    LinkAction.DECLINE,
    LinkAction.DECLINE_AMENDMENT,
    -> resourceResolverComponent.getFormattedString(ResourceKeys.declineTitle)

    LinkAction.CANCEL -> resourceResolverComponent.getFormattedString(ResourceKeys.cancelAgreementTitle)
    LinkAction.PAUSE -> resourceResolverComponent.getFormattedString(ResourceKeys.pauseTitle)
    LinkAction.RESUME -> resourceResolverComponent.getFormattedString(ResourceKeys.resumeTitle)
    LinkAction.UPDATE_PAYMENT_METHOD -> resourceResolverComponent.getFormattedString(ResourceKeys.updatePaymentMethodTitle)
    null, LinkAction.UNKNOWN -> resourceResolverComponent.getFormattedString(ResourceKeys.defaultTitle)
}

/**
 * Unlike actionTitle, amendment actions map to their own events, separate from the base actions.
 * null and UNKNOWN return null, so callers must skip logging in that case.
 */
fun clickAnalyticsEvent(action: LinkAction?): AnalyticsEvent? = when (action) {
    LinkAction.CONFIRM -> PayToAnalyticsEvents.PAYTO_RECEIPT_AUTHORISE_CLICK_EVENT
    LinkAction.CONFIRM_AMENDMENT -> PayToAnalyticsEvents.PAYTO_RECEIPT_AMEND_AUTHORISE_CLICK_EVENT
    LinkAction.DECLINE -> PayToAnalyticsEvents.PAYTO_RECEIPT_DECLINE_CLICK_EVENT
    LinkAction.DECLINE_AMENDMENT -> PayToAnalyticsEvents.PAYTO_RECEIPT_AMEND_DECLINE_CLICK_EVENT
    LinkAction.CANCEL -> PayToAnalyticsEvents.PAYTO_RECEIPT_CANCEL_CLICK_EVENT
    LinkAction.PAUSE -> PayToAnalyticsEvents.PAYTO_RECEIPT_PAUSE_CLICK_EVENT
    LinkAction.RESUME -> PayToAnalyticsEvents.PAYTO_RECEIPT_RESUME_CLICK_EVENT
    LinkAction.UPDATE_PAYMENT_METHOD -> PayToAnalyticsEvents.PAYTO_RECEIPT_CHANGE_ACCOUNT_CLICK_EVENT
    null, LinkAction.UNKNOWN -> null
}

/**
 * Uses the same action mapping as clickAnalyticsEvent, but returns page-view events; null and
 * UNKNOWN again return null.
 */
fun pageViewAnalyticsEvent(action: LinkAction?): AnalyticsEvent? = when (action) {
    LinkAction.CONFIRM -> PayToAnalyticsEvents.PAYTO_RECEIPT_AUTHORISE_PAGE_VIEW_EVENT
    LinkAction.CONFIRM_AMENDMENT -> PayToAnalyticsEvents.PAYTO_RECEIPT_AMEND_AUTHORISE_PAGE_VIEW_EVENT
    LinkAction.DECLINE -> PayToAnalyticsEvents.PAYTO_RECEIPT_DECLINE_PAGE_VIEW_EVENT
    LinkAction.DECLINE_AMENDMENT -> PayToAnalyticsEvents.PAYTO_RECEIPT_AMEND_DECLINE_PAGE_VIEW_EVENT
    LinkAction.CANCEL -> PayToAnalyticsEvents.PAYTO_RECEIPT_CANCEL_PAGE_VIEW_EVENT
    LinkAction.PAUSE -> PayToAnalyticsEvents.PAYTO_RECEIPT_PAUSE_PAGE_VIEW_EVENT
    LinkAction.RESUME -> PayToAnalyticsEvents.PAYTO_RECEIPT_RESUME_PAGE_VIEW_EVENT
    LinkAction.UPDATE_PAYMENT_METHOD -> PayToAnalyticsEvents.PAYTO_RECEIPT_CHANGE_ACCOUNT_PAGE_VIEW_EVENT
    null, LinkAction.UNKNOWN -> null
}

/**
 * Both decline variants use declineBannerBackground and every other known action uses
 * bannerBackground. The contentDescription is the banner text with expandPayTo applied, while the
 * visible title keeps the raw text.
 */
private fun actionItem(
    action: LinkAction?,
    resourceHelper: ResourceHelper,
): BannerItem? = when (action) {
    LinkAction.CONFIRM -> {
        val text = resourceHelper.getFormattedString(ResourceKeys.confirmBanner)
        BannerItem(
            title = text,
            background = ItemStyles.bannerBackground,
            contentDescription = text.expandPayTo(),
        )
    }

    LinkAction.CONFIRM_AMENDMENT -> {
        val text = resourceHelper.getFormattedString(ResourceKeys.confirmAmendmentBanner)
        BannerItem(
            title = text,
            background = ItemStyles.bannerBackground,
            contentDescription = text.expandPayTo(),
        )
    }

    LinkAction.DECLINE -> {
        val text = resourceHelper.getFormattedString(ResourceKeys.declineBanner)
        BannerItem(
            title = text,
            background = ItemStyles.declineBannerBackground,
            contentDescription = text.expandPayTo(),
        )
    }

    LinkAction.DECLINE_AMENDMENT -> {
        val text = resourceHelper.getFormattedString(ResourceKeys.declineAmendmentBanner)
        BannerItem(
            title = text,
            background = ItemStyles.declineBannerBackground,
            contentDescription = text.expandPayTo(),
        )
    }

    LinkAction.CANCEL -> {
        val text = resourceHelper.getFormattedString(ResourceKeys.cancelBanner)
        BannerItem(
            title = text,
            background = ItemStyles.bannerBackground,
            contentDescription = text.expandPayTo(),
        )
    }

    LinkAction.PAUSE -> {
        val text = resourceHelper.getFormattedString(ResourceKeys.pauseBanner)
        BannerItem(
            title = text,
            background = ItemStyles.bannerBackground,
            contentDescription = text.expandPayTo(),
        )
    }

    LinkAction.RESUME -> {
        val text = resourceHelper.getFormattedString(ResourceKeys.resumeBanner)
        BannerItem(
            title = text,
            background = ItemStyles.bannerBackground,
            contentDescription = text.expandPayTo(),
        )
    }

    LinkAction.UPDATE_PAYMENT_METHOD -> {
        val text = resourceHelper.getFormattedString(ResourceKeys.updatePaymentMethodBanner)
        BannerItem(
            title = text,
            background = ItemStyles.bannerBackground,
            contentDescription = text.expandPayTo(),
        )
    }

    null, LinkAction.UNKNOWN -> null
}

/**
 * DECLINE, DECLINE_AMENDMENT, CANCEL and PAUSE pass the name as two format arguments; CONFIRM,
 * CONFIRM_AMENDMENT, RESUME and UPDATE_PAYMENT_METHOD pass it once. The contentDescription applies
 * expandPayTo first and then expandPtyLtd to the formatted message.
 */
private fun actionDetailItem(
    action: LinkAction?,
    name: String?,
    includeRightDivider: Boolean,
    resourceHelper: ResourceHelper,
): DisclaimerItem? = when (action) {
    LinkAction.CONFIRM -> {
        // orEmpty keeps a null name from reaching the formatter; the template is filled with an
        // empty string instead.
        val text = resourceHelper.getFormattedString(ResourceKeys.confirmMessage, name.orEmpty())
        DisclaimerItem(
            disclaimer = text,
            hasDivider = includeRightDivider,
            contentDescription = text.expandPayTo().expandPtyLtd(),
        )
    }

    LinkAction.CONFIRM_AMENDMENT -> {
        val text = resourceHelper.getFormattedString(ResourceKeys.confirmAmendmentMessage, name.orEmpty())
        DisclaimerItem(
            disclaimer = text,
            hasDivider = includeRightDivider,
            contentDescription = text.expandPayTo().expandPtyLtd(),
        )
    }

    LinkAction.DECLINE -> {
        // The same name fills both format arguments, so the message can only name one party.
        val text = resourceHelper.getFormattedString(ResourceKeys.declineMessage, name.orEmpty(), name.orEmpty())
        DisclaimerItem(
            disclaimer = text,
            hasDivider = includeRightDivider,
            contentDescription = text.expandPayTo().expandPtyLtd(),
        )
    }

    LinkAction.DECLINE_AMENDMENT -> {
        val text = resourceHelper.getFormattedString(ResourceKeys.declineAmendmentMessage, name.orEmpty(), name.orEmpty())
        DisclaimerItem(
            disclaimer = text,
            hasDivider = includeRightDivider,
            contentDescription = text.expandPayTo().expandPtyLtd(),
        )
    }

    LinkAction.CANCEL -> {
        val text = resourceHelper.getFormattedString(ResourceKeys.cancelAgreementMessage, name.orEmpty(), name.orEmpty())
        DisclaimerItem(
            disclaimer = text,
            hasDivider = includeRightDivider,
            contentDescription = text.expandPayTo().expandPtyLtd(),
        )
    }

    LinkAction.PAUSE -> {
        val text = resourceHelper.getFormattedString(ResourceKeys.pauseMessage, name.orEmpty(), name.orEmpty())
        DisclaimerItem(
            disclaimer = text,
            hasDivider = includeRightDivider,
            contentDescription = text.expandPayTo().expandPtyLtd(),
        )
    }

    LinkAction.RESUME -> {
        val text = resourceHelper.getFormattedString(ResourceKeys.resumeMessage, name.orEmpty())
        DisclaimerItem(
            disclaimer = text,
            hasDivider = includeRightDivider,
            contentDescription = text.expandPayTo().expandPtyLtd(),
        )
    }

    LinkAction.UPDATE_PAYMENT_METHOD -> {
        val text = resourceHelper.getFormattedString(ResourceKeys.updatePaymentMethodMessage, name.orEmpty())
        DisclaimerItem(
            disclaimer = text,
            hasDivider = includeRightDivider,
            contentDescription = text.expandPayTo().expandPtyLtd(),
        )
    }

    null, LinkAction.UNKNOWN -> null
}

/**
 * The type check is an exact, case-sensitive match on "PayID". Any other value, including a null
 * type, gets the account-number row.
 */
private fun linkedItem(
    paymentMethod: PaymentMethod,
    resourceHelper: ResourceHelper,
): MileRexDetailsListItem = if (paymentMethod.paymentMethodType == "PayID") {
    linkedPayIdItem(paymentMethod, resourceHelper)
} else {
    linkedAccountItem(paymentMethod, resourceHelper)
}

/**
 * newValue is empty because a linked account has no old and new pair. A null accountNumber shows
 * as a dash, while the contentDescription prefix is hard-coded text rather than a resource string.
 */
private fun linkedAccountItem(
    paymentMethod: PaymentMethod,
    resourceHelper: ResourceHelper,
): MileRexDetailsListItem = NameValueIconItem(
    name = resourceHelper.getFormattedString(ResourceKeys.linkedAccountLabel),
    currentValue = paymentMethod.accountNumber.orDash(),
    newValue = "",
    contentDescription = "Linked Account, ${paymentMethod.accountNumber.describeAccountNumber()}",
)

/**
 * When payIdDetails is null, the row shows a dash and the contentDescription ends with the bare
 * prefix followed by an empty alias.
 */
private fun linkedPayIdItem(
    paymentMethod: PaymentMethod,
    resourceHelper: ResourceHelper,
): MileRexDetailsListItem = NameValueIconItem(
    name = resourceHelper.getFormattedString(ResourceKeys.linkedPayIdLabel),
    currentValue = paymentMethod.payIdDetails?.display.orDash(),
    newValue = "",
    contentDescription = "Linked Pay ID, ${
        paymentMethod.payIdDetails?.let { details ->
            toPayIdType(details.type).formatAlias(details.display)
        }.orEmpty()
    }",
)

/**
 * Each detail becomes exactly one row, in list order, and an empty list yields no rows. A null
 * currentValue or newValue is shown as a dash. The contentDescription reads the title with
 * expandPayId and the current value with expandPtyLtd, using an empty string when the current
 * value is null. The contentDescription never includes newValue.
 */
private fun transactionItems(details: List<PayToDetail>): List<NameValueIconItem> =
    details.map { detail ->
        NameValueIconItem(
            iconUrl = detail.iconUrl,
            name = detail.title,
            currentValue = detail.currentValue.orDash(),
            newValue = detail.newValue.orDash(),
            backgroundRes = ItemStyles.detailBackground,
            contentDescription = "${detail.title.expandPayId()}, ${detail.currentValue.orEmpty().expandPtyLtd()}",
        )
    }
