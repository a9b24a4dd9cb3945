/*
 * Image variant by width and URL, with an optional display-preference flag.
 */
package au.com.mivozo.marketplace.base.data.target.model

data class ImageResponse(
    val displayMarketPref: Boolean?,
    val width: Int,
    val url: String
)
