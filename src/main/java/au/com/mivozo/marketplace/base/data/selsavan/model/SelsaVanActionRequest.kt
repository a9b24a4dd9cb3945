/*
 * Carries an action request's fields as nullable strings, encodable and decodable through
 * kotlinx.serialization.
 */
package au.com.mivozo.marketplace.base.data.selsavan.model

import kotlinx.serialization.Serializable

/**
 * Only actionUrl and productId default to null, so callers may omit them; every other field must
 * be passed, even as null.
 */
@Serializable
data class SelsaVanActionRequest(
    val issue: String?,
    val interactionId: String?,
    val group: String?,
    val name: String?,
    val treatment: String?,
    val rank: String?,
    val outcome: String?,
    val actionUrl: String? = null,
    val productId: String? = null,
)
