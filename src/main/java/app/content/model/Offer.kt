/*
 * Offer data: title, description and Action are required; label, disclaimer, image lists, expiry
 * string and legal URI may be null.
 */
package app.content.model

import java.net.URI

data class Offer(
    val title               : String,
    val description         : String,
    val itemLabel           : String?,
    val disclaimer          : String?,
    val action              : Action,
    val backgroundImages    : List<Image>?,
    val brandLogoImages     : List<Image>?,
    val expiryDate          : String?,
    val legalURL            : URI?
)
