/*
 * Wraps request values in a nested data envelope for kotlinx serialization.
 */
package au.com.mivozo.marketplace.common.data.base.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

// Only [data] is serialized; the constructor values are wrapped into it.
@Serializable
class KRequestBody<T : Any>(
    @Transient
    val type: String = "",
    @Transient
    val id: String? = null,
    @Transient
    val attributes: T? = null
) {

    /**
     * Mirrors the constructor fields, so the encoded JSON nests type, id and attributes under a
     * data key.
     */
    @Serializable
    class RequestData<T : Any>(
        val type: String,
        val id: String? = null,
        val attributes: T? = null
    )

    /**
     * Built once during construction from the constructor values.
     */
    val data = RequestData(
        type,
        id,
        attributes
    )
}
