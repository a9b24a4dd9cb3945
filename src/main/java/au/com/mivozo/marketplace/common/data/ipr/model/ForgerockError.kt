/*
 * Decodes an error body with kotlinx.serialization into a numeric code, a reason and a message.
 */
package au.com.mivozo.marketplace.common.data.ipr.model

import kotlinx.serialization.Serializable

@Serializable
data class ForgerockError(val code: Int, val reason: String, val message: String)
