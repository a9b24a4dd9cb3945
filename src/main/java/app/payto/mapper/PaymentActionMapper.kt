/*
 * Builds the text content for the cancel and pause screens of a PayTo agreement from resource
 * strings. Three public entry points each switch on LinkAction and hand off to a private builder
 * for that action. Any other action, including null, throws IllegalArgumentException. The
 * term-list builders all produce the same shape: a title, a subtitle, one term per entry in a
 * string array, then an action row. They differ only in which resources they read. The payee name
 * is inserted into formatted strings, and a null name is replaced by an empty string.
 */
package app.payto.mapper

import payto.model.LinkAction
import app.resources2.LayoutIds
import app.resources2.ResourceKeys
import au.com.mivozo.marketplace.common.application.ResourceHelper
import milerex.details.MileRexDetailsItem
import milerex.details.ManageTermsItem

/**
 * Primary lists use actionOverlaySubtitle as their title and read the primary text arrays.
 * buildSecondaryActionItems instead uses actionOverlayTitle and the secondary arrays. Callers must
 * pass CANCEL or PAUSE.
 */
@Suppress("NestedBlockDepth")
fun buildPrimaryActionItems(
    payeeName: String?,
    action: LinkAction?,
    resourceResolverComponent: ResourceHelper,
): List<ManageTermsItem> {
    return when (action) {
        LinkAction.CANCEL -> {
            buildCancelItems(payeeName, resourceResolverComponent)
        }
        LinkAction.PAUSE -> {
            buildPauseItems(payeeName, resourceResolverComponent)
        }
        else -> throw IllegalArgumentException()
    }
}

/**
 * Same dispatch as buildPrimaryActionItems, with the same exception for null or unsupported
 * actions.
 */
@Suppress("NestedBlockDepth")
fun buildSecondaryActionItems(
    payeeName: String?,
    action: LinkAction?,
    resourceResolverComponent: ResourceHelper,
): List<ManageTermsItem> {
    return when (action) {
        LinkAction.CANCEL -> {
            buildCancelExtendedItems(payeeName, resourceResolverComponent)
        }
        LinkAction.PAUSE -> {
            buildPauseExtendedItems(payeeName, resourceResolverComponent)
        }
        else -> throw IllegalArgumentException()
    }
}

/**
 * CANCEL maps to buildLinkedAccountDetails and PAUSE maps to buildPayIdAccount; the choice rests
 * only on the action value.
 */
@Suppress("NestedBlockDepth")
fun buildActionAccount(
    payeeName: String?,
    action: LinkAction?,
    resourceResolverComponent: ResourceHelper,
): MileRexDetailsItem {
    return when (action) {
        LinkAction.CANCEL -> {
            buildLinkedAccountDetails(payeeName, resourceResolverComponent)
        }
        LinkAction.PAUSE -> {
            buildPayIdAccount(payeeName, resourceResolverComponent)
        }
        else -> throw IllegalArgumentException()
    }
}

/**
 * The cancel details fill both disclaimer and subDisclaimer, whereas the pause variant leaves
 * subDisclaimer null. Both share the same two overlay link titles. A null payee is formatted into
 * the header as an empty string.
 */
@Suppress("make_named_arg_obvious") // MileRexDetailsItem init
private fun buildLinkedAccountDetails(
    payeeName: String?,
    resourceResolverComponent: ResourceHelper,
) = MileRexDetailsItem(
    title = resourceResolverComponent.getString(ResourceKeys.cancelDetailsTitle),
    header = resourceResolverComponent.getFormattedString(ResourceKeys.cancelDetailsSubtitle, payeeName ?: ""),
    disclaimer = resourceResolverComponent.getString(ResourceKeys.cancelDetailsAccountName),
    subDisclaimer = resourceResolverComponent.getString(ResourceKeys.cancelDetailsAccountNumber),
    impactsToPaymentsLinkTitle = resourceResolverComponent.getString(ResourceKeys.actionOverlayTitle),
    contractualPaymentsLinkTitle = resourceResolverComponent.getString(ResourceKeys.actionOverlaySubtitle),
    actionTitle = resourceResolverComponent.getString(ResourceKeys.cancelDetailsCta),
)

/**
 * accountNumber is always null here, so the consumer of MileRexDetailsItem must accept a
 * missing number.
 */
@Suppress("make_named_arg_obvious") // MileRexDetailsItem init
private fun buildPayIdAccount(
    payeeName: String?,
    resourceResolverComponent: ResourceHelper,
) = MileRexDetailsItem(
    title = resourceResolverComponent.getString(ResourceKeys.pauseDetailsTitle),
    header = resourceResolverComponent.getFormattedString(ResourceKeys.pauseDetailsSubtitle, payeeName ?: ""),
    disclaimer = resourceResolverComponent.getString(ResourceKeys.pauseDetailsAccountName),
    subDisclaimer = null,
    impactsToPaymentsLinkTitle = resourceResolverComponent.getString(ResourceKeys.actionOverlayTitle),
    contractualPaymentsLinkTitle = resourceResolverComponent.getString(ResourceKeys.actionOverlaySubtitle),
    actionTitle = resourceResolverComponent.getString(ResourceKeys.pauseDetailsCta),
)

/**
 * Uses actionOverlayTitle as the list title, the same string that serves as the impacts link title
 * in the details item.
 */
@Suppress("make_named_arg_obvious") // ManageTermsItem init
private fun buildCancelExtendedItems(
    payeeName: String?,
    resourceResolverComponent: ResourceHelper,
): List<ManageTermsItem> {
    return buildList {
        add(ManageTermsItem.TitleItem(resourceResolverComponent.getString(ResourceKeys.actionOverlayTitle)))
        add(ManageTermsItem.SubtitleItem(resourceResolverComponent.getString(ResourceKeys.cancelInfo)))
        // Each array entry becomes one TermItem, so the number of terms follows the resource
        // array's length. An empty array leaves just the title, subtitle and action rows.
        addAll(toParametrizedListItem(payeeName, resourceResolverComponent.getStringArray(LayoutIds.cancelSecondaryTexts)))
        add(ManageTermsItem.ActionItem(resourceResolverComponent.getString(ResourceKeys.actionItemText)))
    }
}

/**
 * Differs from the cancel variant only in the subtitle key and in which secondary text array it
 * reads.
 */
@Suppress("make_named_arg_obvious") // ManageTermsItem init
private fun buildPauseExtendedItems(
    payeeName: String?,
    resourceResolverComponent: ResourceHelper,
): List<ManageTermsItem> {
    return buildList {
        add(ManageTermsItem.TitleItem(resourceResolverComponent.getString(ResourceKeys.actionOverlayTitle)))
        add(ManageTermsItem.SubtitleItem(resourceResolverComponent.getString(ResourceKeys.pauseInfo)))
        addAll(toParametrizedListItem(payeeName, resourceResolverComponent.getStringArray(LayoutIds.pauseSecondaryTexts)))
        add(ManageTermsItem.ActionItem(resourceResolverComponent.getString(ResourceKeys.actionItemText)))
    }
}

/**
 * Titled with actionOverlaySubtitle, unlike the secondary builders, and filled from the primary
 * cancel texts.
 */
@Suppress("make_named_arg_obvious") // ManageTermsItem init
private fun buildCancelItems(
    payeeName: String?,
    resourceResolverComponent: ResourceHelper,
): List<ManageTermsItem> {
    return buildList {
        add(ManageTermsItem.TitleItem(resourceResolverComponent.getString(ResourceKeys.actionOverlaySubtitle)))
        add(ManageTermsItem.SubtitleItem(resourceResolverComponent.getString(ResourceKeys.cancelInfo)))
        addAll(toParametrizedListItem(payeeName, resourceResolverComponent.getStringArray(LayoutIds.cancelPrimaryTexts)))
        add(ManageTermsItem.ActionItem(resourceResolverComponent.getString(ResourceKeys.actionItemText)))
    }
}

/**
 * Same structure as buildCancelItems, but reads pauseInfo and the primary pause texts.
 */
@Suppress("make_named_arg_obvious") // ManageTermsItem init
private fun buildPauseItems(
    payeeName: String?,
    resourceResolverComponent: ResourceHelper,
): List<ManageTermsItem> {
    return buildList {
        add(ManageTermsItem.TitleItem(resourceResolverComponent.getString(ResourceKeys.actionOverlaySubtitle)))
        add(ManageTermsItem.SubtitleItem(resourceResolverComponent.getString(ResourceKeys.pauseInfo)))
        addAll(toParametrizedListItem(payeeName, resourceResolverComponent.getStringArray(LayoutIds.pausePrimaryTexts)))
        add(ManageTermsItem.ActionItem(resourceResolverComponent.getString(ResourceKeys.actionItemText)))
    }
}

/**
 * Each template goes through String.format with the payee name as its only argument. With payee
 * "X", the template "Pay %s" gives "Pay X", and a null payee gives "Pay ". Templates without
 * format specifiers come back as written. A literal percent sign in a template must be written %%,
 * or format throws.
 */
@Suppress("make_named_arg_obvious") // ManageTermsItem init
private fun toParametrizedListItem(payeeName: String?, texts: Array<String>): List<ManageTermsItem.TermItem> {
    return texts.map {
        ManageTermsItem.TermItem(String.format(it, payeeName ?: ""))
    }
}
