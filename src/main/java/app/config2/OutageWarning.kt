/*
 * Describes an outage notice with its title, message and start-to-end time window.
 */
package app.config2

import java.time.ZonedDateTime

data class OutageWarning(
    val id: String,
    val title: String,
    val message: String,
    val startingAt: ZonedDateTime,
    val endingAt: ZonedDateTime,
)
