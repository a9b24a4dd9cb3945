package app.geo

import content.Offer
import offers.OfferItem

/**
 * Only the first background and logo image are used; a null or empty list gives null. isWishlisted
 * always starts false.
 */
fun mapOffer(offer: Offer): OfferItem {
    return OfferItem(
        title = offer.title,
        description = offer.description,
        disclaimer = offer.disclaimer,
        ctaActionElement = offer.action,
        backgroundImage = offer.backgroundImages?.firstOrNull(),
        icon = offer.brandLogoImages?.firstOrNull(),
        isWishlisted = false,
        expiryDate = offer.expiryDate,
        legalUrl = offer.legalURL,
    )
}
