package au.com.mivozo.marketplace.common.data.base.model

import app.error.TokenFailure
import kotlinx.serialization.Serializable

@Serializable
data class ResponseBodyWithMeta<out T, M>(
    val data: ResponseData<T>? = null,
    val meta: M? = null,
) {

    fun <R> mapNotNull(transform: (T) -> R): R? {
        val attributes = data?.attributes
        return attributes?.let { transform(it) }
    }

    /**
     * A null pointer exception thrown by transform also becomes TokenFailure.
     */
    fun <R> mapAttributes(transform: T.() -> R): R = try {
        data!!.attributes!!.let { transform(it) }
    } catch (npe: NullPointerException) {
        // Missing data or attributes is reported as a token failure instead of a null pointer exception
        throw TokenFailure()
    }

    /**
     * Only transform can throw here; missing meta returns null.
     */
    fun <R> mapMeta(transform: (M) -> R): R? = try {
        meta?.let { transform(it) }
    } catch (npe: NullPointerException) {
        // A null pointer exception is reported as a token failure instead
        throw TokenFailure()
    }

    /**
     * Null attributes still reach transform; only missing data skips it.
     */
    fun <R> map(transform: (T?) -> R): R? {
        return data?.let {
            transform(it.attributes)
        }
    }
}
