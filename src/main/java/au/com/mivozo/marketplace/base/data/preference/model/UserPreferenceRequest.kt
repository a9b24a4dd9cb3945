/*
 * Attributes for a preference update; both fields are nullable, so one body can carry just one
 * setting.
 */
package au.com.mivozo.marketplace.base.data.preference.model

data class UserPreferenceRequest(
    val productOrder: List<ProductOrder>?,
    val weatherAlerts: WeatherAlerts?
) {

    data class ProductOrder(
        val productId: String,
        val order: Int
    )

    data class WeatherAlerts(
        val subscription: Boolean
    )
}
