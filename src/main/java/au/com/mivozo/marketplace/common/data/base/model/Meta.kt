/*
 * Serializable holder for an optional message, null when absent.
 */
package au.com.mivozo.marketplace.common.data.base.model

import kotlinx.serialization.Serializable

@Serializable
data class Meta(
    val message: String? = null
)
