/*
 * Attributes of fetched preferences; unlike the request, weather alerts arrive as a list, and
 * either field may be null.
 */
package au.com.mivozo.marketplace.base.data.preference.model

data class UserPreferenceResponse(
    val productOrder: List<ProductOrder>?,
    val weatherAlerts: List<WeatherAlerts>?
) {

    data class ProductOrder(
        val productId: String,
        val order: Int
    )

    data class WeatherAlerts(
        val subscription: Boolean
    )
}
