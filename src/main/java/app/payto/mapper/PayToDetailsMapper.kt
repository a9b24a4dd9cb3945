/*
 * Turns a PayTo agreement and its optional linked bank account and PayID into the ordered rows of
 * a details screen, and turns agreement data into list summary items. toPayToDetailItems appends
 * rows in screen order: header, optional disclaimer, detail rows, amendments, then either an
 * empty-state placeholder or the linked account and PayID sections, and last the action buttons.
 * Raw status strings go through parseStatus into PolicyStatus. That value drives status colours,
 * whether the balance is shown and whether the linked rows are editable. Server action codes map
 * to LinkAction, and the amendment flag picks the amendment variants.
 */
package app.payto.mapper

import accessibility.describe
import accounttype.toProductIconRes
import payto.model.LinkAction
import v1.PayTo
import v1.PayToDetailsWithLinkedAccount
import au.com.mivozo.marketplace.common.application.ResourceHelper
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import app.banking.BeldeBexProducts
import app.datetime.insertDashAfterThirdChar
import milerex.details.MileRexDetailsListItem
import milerex.details.PayToItem
import app.util.MoneyFormat
import payid.mapping.formatAlias
import payid.mapping.getPayIdTypeNameRes
import app.transfer.mapper.TransferMappers.toPayIdType
import resources.BaseActivity4
import app.resources2.Dimens
import app.resources2.ItemStyles
import app.resources2.ResourceKeys
import app.auth2.SecurityAction
import status2.PolicyStatus
import app.ui.util.expandAest
import app.ui.util.expandPtyLtd
import app.ui.util.orDash

/**
 * Row order here is the order shown on screen. Only the details title passes true for
 * sendA11yText. The linked account and PayID titles are added only when their section exists, so a
 * missing section leaves no orphan heading.
 */
internal fun toPayToDetailItems(
    model: PayToDetailsWithLinkedAccount,
    resourceResolverComponent: ResourceHelper
): List<MileRexDetailsListItem> {
    val items = mutableListOf<MileRexDetailsListItem>()

    items.add(MileRexDetailsListItem.HeaderItem(model.payToData.buildHeaderItem(resourceResolverComponent)))
    
    model.payToData.disclaimer?.let { 
        items.add(MileRexDetailsListItem.DisclaimerItem(it)) 
    }

    val payToDetailsText = resourceResolverComponent.getFormattedString(ResourceKeys.payto_details_title) 
    items.add(buildTextItem(payToDetailsText, payToDetailsText, true))
    
    items.addAll(buildDetailRows(model.payToData.details, resourceResolverComponent))
    
    buildAmendmentsSection(resourceResolverComponent, model.payToData)?.let(items::add)
    
    // buildPendingActions returns rows only when both the linked account and the PayID are absent,
    // and the two sections below need one of them. So the placeholder and the linked sections
    // never appear together.
    buildPendingActions(model, model.payToData.status, resourceResolverComponent)?.let(items::addAll)
    
    buildLinkedAccountSection(model, model.payToData.status)?.let { section ->
        val linkedAccount = resourceResolverComponent.getFormattedString(ResourceKeys.linked_account_title) 
        items.add(buildTextItem(linkedAccount, linkedAccount))
        items.add(section)
    }
    
    buildLinkedAccountCard(model, model.payToData.status)?.let { card ->
        items.add(buildTextItem(resourceResolverComponent.getFormattedString(ResourceKeys.linked_payid_title) , resourceResolverComponent.getFormattedString(ResourceKeys.linked_payid_a11y) ))
        items.add(card)
    }
    
    items.addAll(buildActionItems(model.payToData))
    
    return items
}

/**
 * The header uses overview, falling back to an empty string, where list items use category.
 * parseStatus throws for an unrecognised status, which aborts the whole screen build.
 */
private fun PayTo.PayToData.buildHeaderItem(resourceResolverComponent: ResourceHelper): PayToItem {
    val status = parseStatus(status)
    return PayToItem(
        id = id,
        iconUrl = iconUrl,
        name = name,
        categoryOrOverview = overview,
        status = status,
        statusItem = buildStatusWidgets(status, resourceResolverComponent),
        itemContentDescription = buildStatusSummary(name, overview ?: "", status.status)
    )
}

/**
 * This is the list-summary variant of the header mapping. It fills categoryOrOverview from
 * category.
 */
internal fun PayTo.PayToData.toPayToItem(resourceResolverComponent: ResourceHelper): PayToItem {
    val status = parseStatus(status)
    return PayToItem(
        id = id,
        iconUrl = iconUrl,
        name = name,
        categoryOrOverview = category,
        status = status,
        statusItem = buildStatusWidgets(status, resourceResolverComponent),
        itemContentDescription = buildStatusSummary(name, category, status.status)
    )
}

internal fun List<PayTo.PayToData>.payToItems(resourceResolverComponent: ResourceHelper): List<PayToItem> =
    map { it.toPayToItem(resourceResolverComponent) }


/**
 * Yields null when there are no moreDetails, so the caller adds nothing. The section starts
 * expanded only for amendments.
 */
private fun buildAmendmentsSection(resourceHelper: ResourceHelper, data: PayTo.PayToData) =
        data.moreDetails.takeIf { it.isNotEmpty() }?.let {
            MileRexDetailsListItem.MoreDetailsItem(
                resourceHelper.getFormattedString(ResourceKeys.more_details_title) ,
                buildAmendmentGroups(data.moreDetails, resourceHelper),
                isExpanded = data.isAmendment
            )
        }

/**
 * Only ACTION_REQUIRED gets its own text. Every other status, including null, gets the default
 * string.
 */
internal fun getStatusText(status: PolicyStatus?, resourceResolverComponent: ResourceHelper) = when (status) {
    PolicyStatus.ACTION_REQUIRED -> resourceResolverComponent.getFormattedString(ResourceKeys.status_action_required) 
    else -> resourceResolverComponent.getFormattedString(ResourceKeys.status_default) 
}

/**
 * The else branch catches UNKNOWN, which toPayToAction produces for unrecognised codes, so it gets
 * the fallback label.
 */
internal fun getActionLabelRes(action: LinkAction): Int = when (action) {
    LinkAction.CONFIRM -> ResourceKeys.action_confirm
    LinkAction.CONFIRM_AMENDMENT -> ResourceKeys.action_confirm_amendment
    LinkAction.DECLINE -> ResourceKeys.action_decline
    LinkAction.DECLINE_AMENDMENT -> ResourceKeys.action_decline_amendment
    LinkAction.CANCEL -> ResourceKeys.action_cancel
    LinkAction.PAUSE -> ResourceKeys.action_pause
    LinkAction.RESUME -> ResourceKeys.action_resume
    LinkAction.UPDATE_PAYMENT_METHOD -> ResourceKeys.action_update_payment_method
    else -> ResourceKeys.action_fallback
}

/**
 * Matching is exact and case-sensitive. For example, "active" or "Suspended" throws
 * IllegalArgumentException with no message.
 */
internal fun parseStatus(status: String): PolicyStatus = when (status) {
    "Active" -> PolicyStatus.ACTIVE
    "ActionRequired" -> PolicyStatus.ACTION_REQUIRED
    "Pending" -> PolicyStatus.PENDING
    "Cancelled" -> PolicyStatus.CANCELLED
    "Paused" -> PolicyStatus.PAUSED
    else -> throw IllegalArgumentException()
}

/**
 * Only the two confirm actions map to a security action. Any other action throws, so call this
 * only for confirmations.
 */
internal fun toAuthorisationType(action: LinkAction): SecurityAction = when (action) {
    LinkAction.CONFIRM -> SecurityAction.AUTHORISE_PAY_TO
    LinkAction.CONFIRM_AMENDMENT -> SecurityAction.AMEND_PAY_TO
    else -> throw IllegalArgumentException()
}

/**
 * For example, ("DECLINE", true) gives DECLINE_AMENDMENT and ("CONFIRM", false) gives CONFIRM.
 * Unlike parseStatus, an unknown code yields UNKNOWN instead of throwing.
 */
internal fun toPayToAction(action: String, isAmendment: Boolean): LinkAction = when (action) {
    "CNCL" -> LinkAction.CANCEL
    "SUSP" -> LinkAction.PAUSE
    "RELS" -> LinkAction.RESUME
    "DECLINE" -> if (isAmendment) LinkAction.DECLINE_AMENDMENT else LinkAction.DECLINE
    "CONFIRM" -> if (isAmendment) LinkAction.CONFIRM_AMENDMENT else LinkAction.CONFIRM
    else -> LinkAction.UNKNOWN
}

/**
 * The when has no else and covers every PolicyStatus constant, so adding a constant forces this
 * mapping to be updated before it compiles.
 */
internal fun getStatusColor(status: PolicyStatus) = when (status) {
    PolicyStatus.ACTION_REQUIRED,
    PolicyStatus.PENDING -> ItemStyles.status_attention
    PolicyStatus.ACTIVE -> ItemStyles.status_active
    PolicyStatus.PAUSED -> ItemStyles.status_inactive
    PolicyStatus.CANCELLED -> ItemStyles.status_inactive
}

/**
 * Only the exact style "Changed" is highlighted. Anything else renders with the standard
 * background.
 */
private fun getChangeColor(style: String) = when (style) {
    "Changed" -> ItemStyles.changed
    else -> ItemStyles.standard
}

/**
 * Builds the spoken summary "title, subtitle, status X". The title passes through expandPtyLtd and
 * the subtitle through expandAest before joining.
 */
private fun buildStatusSummary(title: String, subtitle: String, status: String) =
        "${title.expandPtyLtd()}, ${subtitle.expandAest()}, status $status"

/**
 * Returns a single status chip whose background drawable is tinted with the colour chosen by
 * getStatusColor.
 */
private fun buildStatusWidgets(status: PolicyStatus, resourceResolverComponent: ResourceHelper) = listOf(
    ItemDetails.AdditionalInformation(
        additionalInfo = status.status,
        overrideAdditionalInfoTextStyle = BaseActivity4.status_text,
        overrideAdditionalInfoTextColor = ItemStyles.standard,
        background = resourceResolverComponent.getTintedDrawable(Dimens.status_indicator, getStatusColor(status))
    )
)

/**
 * Each group becomes its title row followed by its detail rows. For example, two groups of three
 * details flatten to eight rows.
 */
private fun buildAmendmentGroups(moreDetails: List<PayTo.MoreDetail>, resourceResolverComponent: ResourceHelper) =
        moreDetails.flatMap { moreDetail ->
            listOf<MileRexDetailsListItem>(
                MileRexDetailsListItem.TitleItem(moreDetail.title, moreDetail.title)
            ) + buildDetailRows(moreDetail.payToDetails, resourceResolverComponent)
        }

// When a new value exists, the old value is shown through a formatted label.
private fun formattedOldValue(oldValue: String?, newValue: String?, resourceResolverComponent: ResourceHelper): String =
        newValue?.let { resourceResolverComponent.getFormattedString(ResourceKeys.old_value_format, oldValue.orDash()) }
            ?: oldValue.orDash()

private fun buildDetailRows(details: List<PayTo.PayToDetail>, resourceResolverComponent: ResourceHelper) =
        details.map {
            // Despite its name, this holds the display text of the current value. When a new value
            // exists, it is wrapped by old_value_format. Otherwise it is just the current value or
            // the orDash result.
            val newValue = formattedOldValue(it.currentValue, it.newValue, resourceResolverComponent)
            // The content description joins the title, the raw new value (empty when null) and the
            // displayed current value.
            MileRexDetailsListItem.NameValueIconItem(
                iconUrl = it.iconUrl,
                name = it.title,
                currentValue = newValue,
                newValue = it.newValue,
                backgroundRes = getChangeColor(it.style),
                contentDescription = "${it.title}, ${it.newValue ?: ""}, ${newValue.expandPtyLtd()}"
            )
        }

/**
 * Null when no account is linked. The caller then skips the title and the section.
 */
private fun buildLinkedAccountSection(payToDetails: PayToDetailsWithLinkedAccount, status: String) =
    payToDetails.linkedAccount?.let { buildLinkedAccountItem(it, status) }

/**
 * Null when no PayID is linked, so no PayID title or card is added.
 */
private fun buildLinkedAccountCard(payToDetails: PayToDetailsWithLinkedAccount, status: String) =
    payToDetails.payIdDetails?.let { buildAccountCard(it, status) }

/**
 * Each server action becomes a button. The agreement's isAmendment flag decides between the plain
 * and amendment confirm or decline actions.
 */
private fun buildActionItems(payToData: PayTo.PayToData): List<MileRexDetailsListItem.ActionItem> {
    return payToData.actions.map {
        MileRexDetailsListItem.ActionItem(
            title = it.title,
            action = toPayToAction(it.type, payToData.isAmendment),
            drawableRes = it.style.toTextStyle(),
            linkId = it.linkId
        )
    }
}

/**
 * Any style other than exactly "Primary" falls back to the secondary style.
 */
private fun String.toTextStyle() = when (this) {
    "Primary" -> Dimens.primary_action_style
    else -> Dimens.secondary_action_style
}

/**
 * This compares raw status strings rather than parsed values. With nothing linked, a "Cancelled"
 * or "Pending" agreement gets a bare placeholder created with false. Any other status gets a title
 * plus a placeholder created with true and a message.
 */
private fun buildPendingActions(payToDetails: PayToDetailsWithLinkedAccount, status: String, resourceResolverComponent: ResourceHelper): List<MileRexDetailsListItem>? =
        if (payToDetails.linkedAccount == null && payToDetails.payIdDetails == null) {
            if (status == "Cancelled" || status == "Pending") listOf(MileRexDetailsListItem.EmptyLinkedAccountAndPayIdItem(false)) else buildActions(resourceResolverComponent)
        } else {
            null
        }

private fun buildActions(resourceResolverComponent: ResourceHelper) = listOf(
    buildTextItem(resourceResolverComponent.getFormattedString(ResourceKeys.no_linked_account_title) , resourceResolverComponent.getFormattedString(ResourceKeys.no_linked_account_a11y) ),
    MileRexDetailsListItem.EmptyLinkedAccountAndPayIdItem(true, resourceResolverComponent.getFormattedString(ResourceKeys.no_linked_account_message) )
)

/**
 * sendA11yText defaults to false, so only callers that pass true set it.
 */
private fun buildTextItem(title: String, a11yText: String, sendA11yText: Boolean = false) = MileRexDetailsListItem.TitleItem(title, a11yText, sendA11yText)

/**
 * The status string is parsed again here, so an unrecognised status throws at this point too.
 */
private fun buildLinkedAccountItem(account: BeldeBexProducts.Product, status: String): MileRexDetailsListItem.LinkedAccountItem {
    // The balance appears as extra information only for ACTIVE or PAUSED agreements. Other
    // statuses show none, though balance is still set on the item.
    val additionalInformation = when {
        parseStatus(status).isActiveOrPaused() -> listOf(
            ItemDetails.AdditionalInformation(
                additionalInfo = MoneyFormat.formatDollarsOrEmpty(account.availableBalance),
                overrideAdditionalInfoTextColor = ItemStyles.primary,
                overrideAdditionalInfoTextStyle = BaseActivity4.emphasis_text
            )
        )
        else -> emptyList()
    }
    return MileRexDetailsListItem.LinkedAccountItem(
        accountNumber = account.accountNumber,
        balance = MoneyFormat.formatDollarsOrEmpty(account.availableBalance),
        accountDetailsItem = ItemDetails(
            iconRes = toProductIconRes(account.type),
            iconColorRes = ItemStyles.primary,
            title = account.name,
            isExpanded = false,
            showDivider = false,
            subtitle = ItemDetails.SubtitleItem(
                false,
                listOf(account.bsb.insertDashAfterThirdChar().orEmpty(), account.accountNumber),
                true,
                ItemStyles.status_inactive,
                BaseActivity4.secondary_text
            ),
            textStyleRes = BaseActivity4.emphasis_text,
            additionalInformation = additionalInformation
        ),
        isEditable = parseStatus(status).isActiveOrPaused(),
        contentDescription = account.describe()
    )
}

/**
 * Builds the linked PayID card. Its title comes from the mapped PayID kind, and its spoken
 * description from formatAlias applied to the display value.
 */
private fun buildAccountCard(
        payIdDetails: PayToDetailsWithLinkedAccount.LinkedPayIdDetails,
        status: String
): MileRexDetailsListItem.LinkedPayIdItem {
    // The raw type is converted once and reused for the title, the item type and the content
    // description.
    val payIdKind = toPayIdType(payIdDetails.type)
    return MileRexDetailsListItem.LinkedPayIdItem(
        type = payIdKind,
        display = payIdDetails.display,
        value = payIdDetails.value,
        payIdDetailsItem = ItemDetails(
            title = payIdKind.type,
            isExpanded = false,
            iconColorRes = ItemStyles.status_inactive,
            iconRes = payIdDetails.type.getPayIdTypeNameRes(),
            showDivider = false,
            subtitle = ItemDetails.SubtitleItem(false, listOf(payIdDetails.display), true, ItemStyles.primary, BaseActivity4.subtitle_text),
            textStyleRes = BaseActivity4.secondary_text
        ),
        isEditable = parseStatus(status).isActiveOrPaused(),
        contentDescription = payIdKind.formatAlias(payIdDetails.display)
    )
}

/**
 * Builds a two-element list on each call and checks membership, so only ACTIVE and PAUSED return
 * true.
 */
private fun PolicyStatus.isActiveOrPaused() = this in listOf(PolicyStatus.ACTIVE, PolicyStatus.PAUSED)
