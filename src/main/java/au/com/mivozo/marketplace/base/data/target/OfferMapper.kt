/*
 * Parses one offer from JSON text and maps it into a domain Offer. Along the way it substitutes
 * identifiers into the action URL, converts the image lists, takes the first legal link and
 * reformats the expiry date. The cache-type and tag helpers choose storage for each analytics
 * target, in the same way as the article mapper.
 */
package au.com.mivozo.marketplace.base.data.target

import app.content.model.Image
import app.content.model.Offer
import app.datetime.DateFormatHelper.formatDate
import app.datetime.parseLocalDate
import app.datetime.toUri
import au.com.mivozo.marketplace.base.data.target.model.ImageResponse
import au.com.mivozo.marketplace.base.data.target.model.LegalResponse
import au.com.mivozo.marketplace.base.data.target.model.OfferResponse
import au.com.mivozo.marketplace.base.domain.target.enumeration.AnalyticsTarget
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import com.google.gson.Gson
import formatting.DatePattern
import java.net.URI

fun mapOfferCacheType(targetOrigin: AnalyticsTarget): CacheType = when (targetOrigin) {
    AnalyticsTarget.MARKETPLACE -> CacheType.OFFERS_MARKETPLACE
    AnalyticsTarget.BANKING -> CacheType.OFFERS_BANKING
    AnalyticsTarget.INSIGHTS -> CacheType.OFFERS_INSIGHTS
    // As with articles, both reward targets fall back to the banking offer cache.
    AnalyticsTarget.REWARDS -> CacheType.OFFERS_BANKING
    AnalyticsTarget.REWARDS_OVERVIEW -> CacheType.OFFERS_BANKING
    AnalyticsTarget.INSURANCE -> CacheType.OFFERS_INSURANCE
}

fun mapOfferTagFromOrigin(targetOrigin: AnalyticsTarget): String = targetOrigin.offerTag

/**
 * Expects a single JSON object, unlike the array that the article parser expects.
 */
private fun String.offerStringToJson(): OfferResponse {
    val gson = Gson()
    return gson.fromJson(this, OfferResponse::class.java)
}

/**
 * Unlike the article image mapper, a null list stays null here instead of failing, and a missing
 * displayMarketPref defaults to true.
 */
private fun mapImageListToList(list: List<ImageResponse>?): List<Image>? {
    return list?.map {
        Image(
            displayMarketPref = it.displayMarketPref ?: true,
            width = it.width,
            url = it.url
        )
    }?.toList()
}

/**
 * Only the first legal entry is used. An empty list, a null list or a null url in the first entry
 * all give null.
 */
private fun mapLegalURLFromLegal(legal: List<LegalResponse>?): URI? {
    return legal?.firstOrNull()?.url?.toUri()
}

fun mapToDomainOffer(
    offerString: String,
    mivozoAnonymousId: String,
    obfuscatedCustomerId: String
): Offer {
    // The whole offer is parsed before mapping, so invalid JSON throws here.
    val offerMb = offerString.offerStringToJson()
    return Offer(
        title = offerMb.title,
        description = offerMb.description,
        itemLabel = offerMb.itemlabel,
        disclaimer = offerMb.disclaimer,
        action = mapActionIdsToUrl(
            offerMb.action.label,
            offerMb.action.url,
            mivozoAnonymousId,
            obfuscatedCustomerId
        ),
        backgroundImages = mapImageListToList(offerMb.backgroundImageUrls),
        brandLogoImages = mapImageListToList(offerMb.brandLogoUrls),
        expiryDate = mapExpiryDate(offerMb.expiryDate),
        legalURL = mapLegalURLFromLegal(offerMb.legal)
    )
}

/**
 * Reads the date with the ISO pattern and writes it with the spaced display pattern. A null date
 * passes through as null, while text that does not match the ISO pattern fails during parsing.
 */
private fun mapExpiryDate(expiryDate: String?): String? {
    if (expiryDate == null) return null
    return expiryDate.parseLocalDate(DatePattern.ISO_DATE_PATTERN).formatDate(DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN)
}
