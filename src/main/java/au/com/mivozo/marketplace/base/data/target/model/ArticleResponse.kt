/*
 * Article with a title, a description, one action and background image variants.
 */
package au.com.mivozo.marketplace.base.data.target.model

data class ArticleResponse(
    val title: String,
    val description: String,
    val action: ActionResponse,
    val backgroundImageUrls: List<ImageResponse>
)
