/*
 * Immutable data pairing a label and URI with a shouldAppendMarketingId flag.
 */
package app.content.model

import java.net.URI

data class Action(
    val label                   : String,
    val url                     : URI,
    val shouldAppendMarketingId : Boolean
    )
