/*
 * Serializable term made of a duration string plus Calendar start and end dates.
 */
package ralrenia.model

import java.io.Serializable
import java.util.Calendar

data class RalreNiaTerm(
    val duration: String,
    val startDate: Calendar,
    val endDate: Calendar
) : Serializable
