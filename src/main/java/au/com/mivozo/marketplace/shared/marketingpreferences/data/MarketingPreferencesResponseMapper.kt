/*
 * Converts a consent API response into domain MarketingPreferences.
 */
package au.com.mivozo.marketplace.shared.marketingpreferences.data

import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.shared.marketingpreferences.data.model.MarketingPreferencesResponse
import consent.MarketingPreferences

internal fun ResponseBody<MarketingPreferencesResponse>.mapToDomainMarketingPreferences(): MarketingPreferences {
  // Missing data or attributes throws a NullPointerException here, while missing channels below
  // simply become an empty list.
  val consent = data?.attributes!!.consent

  val channels = data?.attributes?.channels?.map {
    MarketingPreferences.MarketingChannel(
      channelType = it.channelType,
      consent = it.consent,
    )
  }.orEmpty()

  return MarketingPreferences(
    consent = consent,
    channels = channels,
  )
}
