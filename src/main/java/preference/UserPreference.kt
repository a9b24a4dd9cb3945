/*
 * Holds product ordering entries and a private weather-alert flag, defaulting to empty and off.
 */
package preference

data class UserPreference(
    val productOrder: List<ProductOrder> = listOf(),
    private val weatherAlerts: Boolean = false
) {
    data class ProductOrder(
        val productId: String,
        val order: Int
    )
}
