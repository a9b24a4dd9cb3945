/*
 * The activity component is cast to this type to inject a MarketingPreferencesActivity.
 */
package au.com.mivozo.marketplace.shared.marketingpreferences.presentation.view;

public interface MarketingPreferencesActivityInjector {
  void injectMarketingPreferencesActivity(MarketingPreferencesActivity marketingPreferencesActivity);
}
