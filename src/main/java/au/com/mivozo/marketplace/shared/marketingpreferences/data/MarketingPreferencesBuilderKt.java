/*
 * Builds fixed ResponseBody values that wrap a MarketingPreferencesResponse, one with five
 * channels and one with none. Each call creates new objects, so callers can change a result
 * without affecting later calls.
 */
package au.com.mivozo.marketplace.shared.marketingpreferences.data;

import au.com.mivozo.marketplace.common.data.base.model.ResponseBody;
import au.com.mivozo.marketplace.common.data.base.model.ResponseData;
import au.com.mivozo.marketplace.shared.marketingpreferences.data.model.MarketingPreferencesResponse;

import kotlin.collections.CollectionsKt;

public final class MarketingPreferencesBuilderKt {
  public static final ResponseBody<MarketingPreferencesResponse> buildMarketingPreferencesResponse(
      ) {
    // The preferences flag is true, and the channels in order are EMAIL on, MAIL off, PHONE on,
    // SMS off and ONLINE on, so three of the five are enabled. Both trailing ResponseBody
    // arguments are null.
    return new ResponseBody<MarketingPreferencesResponse>(new ResponseData<MarketingPreferencesResponse>("123", "consent", new MarketingPreferencesResponse(true, CollectionsKt.listOf(new MarketingPreferencesResponse.Channel[]{new MarketingPreferencesResponse.Channel("EMAIL", true), new MarketingPreferencesResponse.Channel("MAIL", false), new MarketingPreferencesResponse.Channel("PHONE", true), new MarketingPreferencesResponse.Channel("SMS", false), new MarketingPreferencesResponse.Channel("ONLINE", true)}))), null, null);
  }

  /**
   * Uses the same two leading strings and the same true flag as buildMarketingPreferencesResponse;
   * only the channel list differs, being empty.
   */
  public static final ResponseBody<MarketingPreferencesResponse> buildEmptyMarketingPreferencesResponse(
      ) {
    return new ResponseBody<MarketingPreferencesResponse>(new ResponseData<MarketingPreferencesResponse>("123", "consent", new MarketingPreferencesResponse(true, CollectionsKt.emptyList())), null, null);
  }
}
