/*
 * Serializable link DTO; only url is required, and id and name default to null.
 */
package au.com.mivozo.marketplace.common.data.base.model

import kotlinx.serialization.Serializable

@Serializable
class DeepLink(
    val id: String? = null,
    val name: String? = null,
    val url: String
)
