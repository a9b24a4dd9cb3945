/*
 * Has the same fields as MarketingPreferencesRequest, but uses its own nested Channel type for
 * per-channel consent.
 */
package au.com.mivozo.marketplace.shared.marketingpreferences.data.model

internal data class MarketingPreferencesResponse(
    val consent: Boolean,
    val channels: List<Channel>,
) {
    data class Channel(
        val channelType: String,
        val consent: Boolean
    )
}
