/*
 * Holds preformatted term text: duration, date range and an accessibility description.
 */
package app.model

import java.io.Serializable

data class RalreNiaTermItem(
    val duration: String,
    val startAndEndDates: String,
    val contentDescription: String,
) : Serializable
