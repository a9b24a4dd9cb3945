/*
 * Maps a deserialized list response whose data, elements and attributes may each be null, either
 * skipping nulls, passing them on, or raising TokenFailure.
 */
package au.com.mivozo.marketplace.common.data.base.model

import app.error.TokenFailure
import kotlinx.serialization.Serializable

@Serializable
open class ListResponseBody<T>(
    val data: List<ResponseData<T>?>?,
) {
    fun <R> mapDataNotNull(transform: ResponseData<T>.() -> R): List<R>? {
        val list = ArrayList<R>()
        // A null data list returns null; an empty one returns an empty list.
        data?.forEach { if (it != null) list.add(transform(it)) } ?: return null
        return list
    }

    @Throws(TokenFailure::class)
    fun <R> mapAttributes(transform: T.() -> R): List<R> {
        return try {
            // Any null here, or a NullPointerException thrown by transform, becomes TokenFailure.
            data!!.map { transform.invoke(it!!.attributes!!) }
        } catch (e: NullPointerException) {
            // A missing element in the response is reported as a TokenFailure.
            throw TokenFailure()
        }
    }

    fun <R> mapNotNull(transform: (T) -> R): List<R>? {
        val list = ArrayList<R>()
        data?.forEach { responseData ->
            responseData?.attributes?.let { list.add(transform(it)) }
        } ?: return null
        return list
    }

    fun <R> map(transform: (T?) -> R): List<R>? {
        // Null elements reach transform as null, keeping one entry per element.
        return data?.map { transform.invoke(it?.attributes) }
    }
}
