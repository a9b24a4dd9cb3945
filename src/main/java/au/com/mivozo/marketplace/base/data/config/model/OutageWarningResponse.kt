/*
 * Serializable holder for an outage warning: id, title, message, and start and end times as
 * unparsed strings.
 */
package au.com.mivozo.marketplace.base.data.config.model

import kotlinx.serialization.Serializable

@Serializable
internal open class OutageWarningResponse(
    val id: String,
    val title: String,
    val message: String,
    val startingAt: String,
    val endingAt: String
)
