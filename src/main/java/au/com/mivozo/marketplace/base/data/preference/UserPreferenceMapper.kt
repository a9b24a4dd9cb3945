/*
 * Converts between the preference domain model and the request and response bodies, and turns
 * fetch errors into either a default preference or a failure. Both request builders wrap their
 * attributes in a RequestBody of type "preferences". Each builder fills one of the two fields and
 * leaves the other null, so a body carries one kind of setting. Reading unwraps a possibly null
 * response down to its attributes and rebuilds a UserPreference from them.
 */
package au.com.mivozo.marketplace.base.data.preference

import app.analytics.Analytics2
import app.error.ExchangeFailure
import app.error.YieldFailure
import au.com.mivozo.marketplace.base.data.preference.model.UserPreferenceRequest
import au.com.mivozo.marketplace.base.data.preference.model.UserPreferenceResponse
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Single
import preference.UserPreference

private const val PREFERENCES_RESOURCE_TYPE = "preferences"

internal fun mapWeatherAlertsToRequestBody(isOn: Boolean): RequestBody<UserPreferenceRequest> {
    val request = UserPreferenceRequest(
        productOrder = null,
        weatherAlerts = UserPreferenceRequest.WeatherAlerts(
            subscription = isOn
        )
    )
    return RequestBody(type = PREFERENCES_RESOURCE_TYPE, attributes = request)
}

internal fun mapToUserPreference(response: ResponseBody<UserPreferenceResponse>?): UserPreference {
    // Without attributes the model's own defaults apply
    val attributes = response?.data?.attributes ?: return UserPreference()

    // A missing product list becomes an empty list, and each entry is copied field for field.
    val productOrder = attributes.productOrder?.map {
        UserPreference.ProductOrder(it.productId, it.order)
    } ?: emptyList()

    // Only the first weather alert entry counts: [true, false] gives true, and a null or empty
    // list gives false.
    val weatherAlert = attributes.weatherAlerts?.firstOrNull()?.subscription
        ?: false

    return UserPreference(productOrder, weatherAlert)
}

/**
 * The error first goes through mapException with the analytics object; a YieldFailure result
 * becomes a default UserPreference and any other result becomes an ExchangeFailure.
 */
internal fun mapGetPreferencesException(
    throwable: Throwable,
    dynatraceRepository: Analytics2
): Single<UserPreference> = when (mapException(throwable, dynatraceRepository)) {
    is YieldFailure -> Single.just(UserPreference())
    else -> Single.error(ExchangeFailure())
}

internal fun mapProductsToUserPreferenceRequestBody(
    orderedProducts: List<UserPreference.ProductOrder>
): RequestBody<UserPreferenceRequest> = UserPreferenceRequest(
    productOrder = orderedProducts.map {
        UserPreferenceRequest.ProductOrder(
            productId = it.productId,
            order = it.order
        )
    },
    weatherAlerts = null
).let {
    RequestBody(type = PREFERENCES_RESOURCE_TYPE, attributes = it)
}
