/*
 * Converts domain MarketingPreferences into the request model. It copies the overall consent value
 * and, in the same order, each channel's type and consent, so an empty channel list stays empty.
 */
package au.com.mivozo.marketplace.shared.marketingpreferences.data

import au.com.mivozo.marketplace.shared.marketingpreferences.data.model.MarketingPreferencesRequest
import consent.MarketingPreferences

internal fun MarketingPreferences.mapToMarketingPreferencesRequest(): MarketingPreferencesRequest {
  return MarketingPreferencesRequest(
    consent = consent,
    channels = channels.map {
      MarketingPreferencesRequest.MarketingChannel(
        channelType = it.channelType,
        consent = it.consent,
      )
    },
  )
}
