/*
 * Decodes a list of badge entries; every field is nullable, so an explicit JSON null decodes
 * without error.
 */
package au.com.mivozo.marketplace.base.data.telematics.model

import kotlinx.serialization.Serializable

@Serializable
data class BadgesResponse(
    val badges: List<BadgeData>?
) {

    @Serializable
    data class BadgeData(
        val handle: String?,
        val threshold: Int?,
        val progress: Int?,
        val current: Int?
    )
}
