package au.com.mivozo.marketplace.common.data.base.model

import app.error.TokenFailure
import kotlinx.serialization.Serializable

@Serializable
class ListResponseBodyWithMeta<T, M>(
    val data: List<ResponseData<T>?>?,
    val meta: M? = null,
) {

    fun <R> mapDataNotNull(transform: ResponseData<T>.() -> R): List<R>? {
        val list = ArrayList<R>()
        data?.forEach { if (it != null) list.add(transform(it)) } ?: return null
        return list
    }

    @Throws(TokenFailure::class)
    fun <R> mapMeta(transform: (M) -> R): R? {
        return try {
            // A null meta returns null without calling transform; only a NullPointerException
            // thrown by transform becomes TokenFailure.
            meta?.let { transform.invoke(it) }
        } catch (e: NullPointerException) {
            // A null pointer while reading the meta object is reported as a TokenFailure.
            throw TokenFailure()
        }
    }

    @Throws(TokenFailure::class)
    fun <R> mapAttributes(transform: T.() -> R): List<R> {
        return try {
            // A null data list, element or attributes, or a NullPointerException inside transform,
            // all become TokenFailure.
            data!!.map { transform.invoke(it!!.attributes!!) }
        } catch (e: NullPointerException) {
            // A missing element in the response is reported as a TokenFailure.
            throw TokenFailure()
        }
    }
}
