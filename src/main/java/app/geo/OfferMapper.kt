/*
 * Copies a content-model offer into the insurance-model offer, keeping only the first background
 * image and the first brand logo.
 */
package app.geo

import app.content.model.Offer
import app.insurance.model2.Offer as OfferItem

fun mapOffer(offer: Offer): OfferItem {
    // The guest flag is always set to false, and a null or empty image list gives a null image.
    return OfferItem(
        title = offer.title,
        description = offer.description,
        disclaimer = offer.disclaimer,
        action = offer.action,
        backgroundImage = offer.backgroundImages?.firstOrNull(),
        brandLogoImage = offer.brandLogoImages?.firstOrNull(),
        isUserGuestOrHardLoggedOut = false,
        expiryDate = offer.expiryDate,
        legalUrl = offer.legalURL,
    )
}
