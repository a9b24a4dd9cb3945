/*
 * Serializable error record; every field defaults to null, so missing keys still decode.
 */
package au.com.mivozo.marketplace.common.data.base.model

import kotlinx.serialization.Serializable

@Serializable
data class ResponseError(
    val id: String? = null,
    val status: String? = null,
    val code: String? = null,
    val title: String? = null,
    val detail: String? = null
)
