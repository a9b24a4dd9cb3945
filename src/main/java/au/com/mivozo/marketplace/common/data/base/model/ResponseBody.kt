/*
 * Carries a decoded response's optional data, meta and error, and transforms its attributes: map
 * and mapNotNull return null when data is absent, while mapAttributes throws instead.
 */
package au.com.mivozo.marketplace.common.data.base.model

import app.error.TokenFailure
import kotlinx.serialization.Serializable

@Serializable
data class ResponseBody<out T>(
    val data: ResponseData<T>?,
    val meta: Meta? = null,
    val error: ResponseError? = null
) {
    @Suppress("UNCHECKED_CAST")
    fun <R> map(transform: (T) -> R): R? = data?.let { transform(it.attributes as T) }
    inline fun <R: Any> mapNotNull(transform: (T) -> R) = data?.attributes?.let(transform)

    // Missing data or attributes is reported as a TokenFailure.
    fun <R: Any> mapAttributes(transform: T.() -> R): R {
        try {
            // A NullPointerException thrown inside transform is also turned into TokenFailure.
            return transform(data!!.attributes!!)
        } catch (e: NullPointerException) {
            throw TokenFailure()
        }

    }

}
