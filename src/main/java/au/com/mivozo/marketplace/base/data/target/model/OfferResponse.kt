/*
 * Holds one offer as received in a response; only title, description and action are declared
 * non-null.
 */
package au.com.mivozo.marketplace.base.data.target.model

internal data class OfferResponse(
    val title: String,
    val description: String,
    val itemlabel: String?,
    val disclaimer: String?,
    val action: ActionResponse,
    val backgroundImageUrls: List<ImageResponse>?,
    val brandLogoUrls: List<ImageResponse>?,
    val expiryDate: String?,
    val legal: List<LegalResponse>?,
)
