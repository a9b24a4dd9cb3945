/*
 * Describes one image by URL and width, with a displayMarketPref flag.
 */
package app.content.model

data class Image(
    val displayMarketPref: Boolean,
    val width: Int,
    val url: String
    )
