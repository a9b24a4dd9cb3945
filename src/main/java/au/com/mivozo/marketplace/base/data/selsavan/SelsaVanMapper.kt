/*
 * Converts between the next-best-conversation network models and the domain NextBestConversations
 * types, and builds the cache key and outgoing action request. mapToDomainSelsaVanList is the
 * entry point for responses: it skips entries with no attributes and hands each attributes object
 * to mapToDomainSelsaVan. That function passes each nested part to a small helper that returns
 * null when the part is missing. mapSelsaVanActionRequest works the other way, flattening a domain
 * item's result context and product id into a request. None of the functions keep state.
 */
package au.com.mivozo.marketplace.base.data.selsavan

import au.com.mivozo.marketplace.base.data.selsavan.model.SelsaVanActionRequest
import au.com.mivozo.marketplace.base.data.selsavan.model.SelsaVanResponse
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBodyWithMeta
import conversations.NextBestConversations

/**
 * Separator between the non-blank key parts; location "home" with a blank productId gives just
 * "home".
 */
private const val HYPHEN = "-"

// Joins the non-blank parts into a single cache key, e.g. "location-productId"
fun getNextBestConversationsCacheIdentifier(location: String, productId: String?) =
        listOf(location, productId)
                .filter { it.isNullOrBlank().not() }
                .joinToString(HYPHEN) { it!! }

/**
 * A null resultContext makes every context field in the request null, but productId is still read
 * from the item itself and sent.
 */
fun mapSelsaVanActionRequest(selsaVan: NextBestConversations.SelsaVan): SelsaVanActionRequest {
    val resultContext = selsaVan.resultContext
    return SelsaVanActionRequest(issue = resultContext?.issue,
            interactionId = resultContext?.interactionId,
            group = resultContext?.group,
            name = resultContext?.name,
            treatment = resultContext?.treatment,
            rank = resultContext?.rank,
            outcome = resultContext?.outcome,
            actionUrl = resultContext?.actionUrl,
            productId = selsaVan.productId)
}

/**
 * Null data gives an empty list, and null meta gives a null trackingContext. A null entry or one
 * with null attributes is dropped, so three entries where one lacks attributes yield two items.
 */
fun mapToDomainSelsaVanList(
    selsaVanResponse: ListResponseBodyWithMeta<SelsaVanResponse, SelsaVanResponse.Meta>
): NextBestConversations = NextBestConversations(
            selsaVanList = selsaVanResponse.data?.mapNotNull { response ->
                response?.attributes?.let {
                    mapToDomainSelsaVan(response = it)
                }
            } ?: emptyList(),
            trackingContext = selsaVanResponse.meta
                ?.let {
                    NextBestConversations.TrackingContext(
                        nextBestConversationsSummary = it.trackingContext?.nextBestConversationsSummary,
                        nextBestConversationsErrors = it.trackingContext?.nextBestConversationsErrors
                    )
                }
        )

/**
 * Each nested part goes through a helper that keeps null as null, so a response without, for
 * example, a disclaimer still maps.
 */
private fun mapToDomainSelsaVan(response: SelsaVanResponse) = NextBestConversations.SelsaVan(
    style = response.style,
    location = response.location,
    placement = response.placement,
    icon = mapToDomainStyledIcon(response.icon),
    title = mapToDomainStyledValue(response.title),
    message = mapToDomainStyledValue(response.message),
    dismissAction = mapToDomainPrimaryAction(response.dismissAction),
    disclaimer = mapToDomainDisclaimer(response.disclaimer),
    resultContext = mapToDomainResultContext(response.resultContext),
    primaryAction = mapToDomainPrimaryAction(response.primaryAction),
    moreActionsTrackingEvent = response.moreActionsTrackingEvent,
    moreActions = mapToDomainActions(response.moreActions)
)

/**
 * Used for both dismissAction and primaryAction. Arguments are positional, so their order must
 * match the domain Action constructor.
 */
private fun mapToDomainPrimaryAction(action: SelsaVanResponse.Action?) =
        action?.let {
            NextBestConversations.SelsaVan.Action(it.title,
                    it.style,
                    it.type,
                    it.outcome,
                    it.url,
                    it.trackingEvent,
                    it.navigationStrategy)
        }

/**
 * Positional arguments; a reordering in the domain ResultContext constructor would silently swap
 * same-typed fields.
 */
private fun mapToDomainResultContext(context: SelsaVanResponse.ResultContext?) =
        context?.let {
            NextBestConversations.SelsaVan.ResultContext(
                    it.issue,
                    it.interactionId,
                    it.group,
                    it.name,
                    it.treatment,
                    it.rank,
                    it.outcome,
                    it.actionUrl)
        }

private fun mapToDomainDisclaimer(disclaimer: SelsaVanResponse.Disclaimer?) =
        disclaimer?.let {
            NextBestConversations.SelsaVan.Disclaimer(it.value, it.trackingEvent)
        }

private fun mapToDomainStyledIcon(icon: SelsaVanResponse.StyledIcon?) =
        icon?.let {
            NextBestConversations.SelsaVan.StyledIcon(it.style, it.url)
        }

private fun mapToDomainStyledValue(value: SelsaVanResponse.StyledValue?) =
        value?.let {
            NextBestConversations.SelsaVan.StyledValue(it.style, it.value)
        }

/**
 * A null list stays null rather than becoming empty. Each action is built with the same positional
 * field order as mapToDomainPrimaryAction.
 */
private fun mapToDomainActions(actions: List<SelsaVanResponse.Action>?) =
        actions?.map {
            NextBestConversations.SelsaVan.Action(it.title,
                    it.style,
                    it.type,
                    it.outcome,
                    it.url,
                    it.trackingEvent,
                    it.navigationStrategy)
        }
