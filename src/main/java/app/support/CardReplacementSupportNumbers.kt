/*
 * Pairs a local and an international support number, each with a display title and an optional
 * content description for accessibility.
 */
package app.support

import java.io.Serializable

data class CardReplacementSupportNumbers(
    val localSupportNumberTitle: String,
    val localSupportNumber: String,
    val localSupportNumberContentDescription: String?,
    val internationalSupportNumberTitle: String,
    val InternationalSupportNumber: String,
    val internationalSupportNumberContentDescription: String?
) : Serializable
