/*
 * Holds one resource's type, id and attributes, each defaulting to null.
 */
package au.com.mivozo.marketplace.common.data.base.model

import kotlinx.serialization.Serializable

/**
 * Null attributes make ResponseBodyWithMeta.mapAttributes throw TokenFailure.
 */
@Serializable
data class ResponseData<out T>(
    val type: String? = null,
    val id: String? = null,
    val attributes: T? = null
)
