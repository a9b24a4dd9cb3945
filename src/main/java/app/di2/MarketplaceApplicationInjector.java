package app.di2;

import au.com.mivozo.marketplace.application.MarketplaceApplication;

/**
 * The singleton component implements this, because Hilt_MarketplaceApplication casts the component to this type.
 */
public interface MarketplaceApplicationInjector {
  void injectMarketplaceApplication(MarketplaceApplication application);
}
