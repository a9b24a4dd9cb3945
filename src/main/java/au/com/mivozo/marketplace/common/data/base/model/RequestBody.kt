/*
 * Nests a type, optional id and attributes under one data object, built once when constructed.
 */
package au.com.mivozo.marketplace.common.data.base.model

class RequestBody<T>(
    @Transient val type: String,
    @Transient val id: String? = null,
    @Transient val attributes: T
) {
    val data = RequestData(type, id, attributes)

    inner class RequestData<T>(
        val type: String,
        val id: String?,
        val attributes: T
    )
}
