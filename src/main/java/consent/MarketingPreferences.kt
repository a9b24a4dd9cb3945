/*
 * An overall consent flag plus per-channel flags. Both are var and can be toggled in place, though
 * the channel list itself is read-only.
 */
package consent

data class MarketingPreferences
(
    var consent: Boolean,
    val channels: List<MarketingChannel>,
) {
    data class MarketingChannel
    (
        val channelType: String,
        var consent: Boolean,
    )
}
