/*
 * Holds one reward from a response; unlike OfferResponse, its background image list is non-null.
 */
package au.com.mivozo.marketplace.base.data.target.model

internal data class RewardResponse(
    val title: String,
    val description: String?,
    val platform: String?,
    val action: ActionResponse,
    val backgroundImageUrls: List<ImageResponse>
)
