/*
 * Pairs an overall consent flag with a list of per-channel consent flags, each naming its channel
 * type.
 */
package au.com.mivozo.marketplace.shared.marketingpreferences.data.model

internal data class MarketingPreferencesRequest(
    val consent: Boolean,
    val channels: List<MarketingChannel>,
) {
    data class MarketingChannel(
        val channelType: String,
        val consent: Boolean
    )
}
