/*
 * Converts a failed add-product call into an AppFailure: HttpException goes to a status-code
 * mapping, and every other throwable goes to the shared mapException along with the analytics
 * instance.
 */
package au.com.mivozo.marketplace.base.data.product

import app.analytics.Analytics2
import app.error.AppFailure
import app.error.EmailFailure
import app.error.FileFailure
import app.error.OfferFailure
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import retrofit2.HttpException

internal fun mapAddProductException(throwable: Throwable, dynatraceRepository: Analytics2): AppFailure {
    return if (throwable is HttpException) {
        throwable.mapAddProductHttpException()
    } else {
        mapException(throwable, dynatraceRepository)
    }
}

private fun HttpException.mapAddProductHttpException(): AppFailure {
    // Only 404 and 409 get their own failure types; every other status, including 5xx, ends up as
    // EmailFailure.
    return when (code()) {
        404 -> OfferFailure()
        409 -> FileFailure()
        else -> EmailFailure()
    }
}
