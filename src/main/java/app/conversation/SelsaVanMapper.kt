/*
 * Converts next-best-conversation records into dialog SelsaVanItem objects for display, and builds
 * a trimmed SelsaVan back from a shown item to report an outcome. toSelsaVanItems copies each
 * record field by field and turns the style and placement strings into colour values and a flag
 * through private helpers. Nested actions, disclaimer and result context are copied by
 * null-propagating extensions, so a missing source part stays null.
 */
package app.conversation

import app.dialog.Action
import app.dialog.Disclaimer
import app.dialog.SelsaVanItem
import app.dialog.ResultContext
import app.res.AppColors
import app.res.ResourceIds
import conversations.NextBestConversations

/**
 * The match ignores case, so "light" or "Light" gives the light tint, while null or any other
 * style, such as "DARK", gives the dark tint.
 */
private fun toIconRes(style: String?): Int =
    if (style.equals("LIGHT", true)) AppColors.lightIconTint else AppColors.darkIconTint

private fun toBackgroundRes(style: String?): Int =
    if (style.equals("LIGHT", true)) AppColors.lightBackground else AppColors.darkBackground

/**
 * Only "ABOVEFOLD" in any letter case counts as above, and null yields false.
 */
private fun isAboveFold(placement: String?): Boolean =
    placement.equals("ABOVEFOLD", true)

/**
 * The output keeps the order and count of the input list, so an empty list gives an empty result.
 */
fun toSelsaVanItems(
    selsaVan: List<NextBestConversations.SelsaVan>
): List<SelsaVanItem> =
    selsaVan.map { nbac ->
        SelsaVanItem(
            iconUrl = nbac.icon?.url,
            titleText = nbac.title?.value,
            descriptionText = nbac.message?.value,
            dismissAction = nbac.dismissAction.toActionItem(),
            location = nbac.location,
            isPlacementAbove = isAboveFold(nbac.placement),
            descriptionTextColor = toIconRes(nbac.style),
            backgroundColour = toBackgroundRes(nbac.style),
            disclaimer = nbac.disclaimer.toActionButton(),
            resultContext = nbac.resultContext.toDetails(),
            primaryAction = nbac.primaryAction.toActionItem(),
            moreActionsTrackingEvent = nbac.moreActionsTrackingEvent,
            moreActions = nbac.moreActions.toItemList()
        )
    }

/**
 * Only location, productId and the result context reach the constructor, and outcome and actionUrl
 * come from the caller rather than from the item.
 */
fun toSelsaVan(
    location: String,
    selsaVanItem: SelsaVanItem,
    outcome: String?,
    actionUrl: String?,
    productId: String? = null
): NextBestConversations.SelsaVan {
    // If the item has no result context, a ResultContext is still built, with every copied field
    // null and only outcome and actionUrl set.
    return NextBestConversations.SelsaVan(
        location = location,
        productId = productId,
        resultContext = NextBestConversations.SelsaVan.ResultContext(
            issue = selsaVanItem.resultContext?.issue,
            interactionId = selsaVanItem.resultContext?.interactionId,
            group = selsaVanItem.resultContext?.group,
            name = selsaVanItem.resultContext?.name,
            treatment = selsaVanItem.resultContext?.treatment,
            rank = selsaVanItem.resultContext?.rank,
            outcome = outcome,
            actionUrl = actionUrl
        )
    )
}

/**
 * A null list maps to null rather than to an empty list, and each element is copied the same way
 * toActionItem copies one.
 */
private fun List<NextBestConversations.SelsaVan.Action>?.toItemList() =
    this?.map {
        Action(
            title = it.title,
            style = it.style,
            type = it.type,
            outcome = it.outcome,
            url = it.url,
            trackingEvent = it.trackingEvent,
            navigationStrategy = it.navigationStrategy
        )
    }

private fun NextBestConversations.SelsaVan.Disclaimer?.toActionButton() =
    this?.let {
        Disclaimer(
            value = it.value,
            trackingEvent = it.trackingEvent
        )
    }

private fun NextBestConversations.SelsaVan.Action?.toActionItem() = this?.let {
    Action(
        title = it.title,
        style = it.style,
        type = it.type,
        outcome = it.outcome,
        url = it.url,
        trackingEvent = it.trackingEvent,
        navigationStrategy = it.navigationStrategy
    )
}

/**
 * Outcome and actionUrl are not carried over here; toSelsaVan supplies them on the way
 * back.
 */
private fun NextBestConversations.SelsaVan.ResultContext?.toDetails() = this?.let {
    ResultContext(
        issue = it.issue,
        interactionId = it.interactionId,
        group = it.group,
        name = it.name,
        treatment = it.treatment,
        rank = it.rank,
    )
}
