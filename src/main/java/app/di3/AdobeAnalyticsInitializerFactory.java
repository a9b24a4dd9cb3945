/*
 * Builds an AdobeAnalyticsInitializer for Dagger. get() resolves an Analytics2 and an AppConfig
 * from their providers and passes both through the static provide method to
 * SystemServiceModule.provideMonitoringComponent, which is rejected with NullPointerException if
 * it returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.application.AdobeAnalyticsInitializer;
import au.com.mivozo.marketplace.common.application.AppConfig;


public final class AdobeAnalyticsInitializerFactory implements Factory<AdobeAnalyticsInitializer> {

  private final SystemServiceModule module;
  private final Provider<Analytics2> analyticsProvider;
  private final Provider<AppConfig> appConfigProvider;

  public AdobeAnalyticsInitializerFactory(SystemServiceModule module, Provider<Analytics2> analyticsProvider, Provider<AppConfig> appConfigProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.appConfigProvider = appConfigProvider;
  }

  /**
   * Java evaluates arguments left to right, so the analytics provider is resolved before the
   * AppConfig provider on every call.
   */
  @Override
  public AdobeAnalyticsInitializer get() {
    return provideAdobeAnalyticsInitializer(module, analyticsProvider.get(), appConfigProvider.get());
  }

  public static AdobeAnalyticsInitializerFactory create(SystemServiceModule module, Provider<Analytics2> analyticsProvider, Provider<AppConfig> appConfigProvider) {
    return new AdobeAnalyticsInitializerFactory(module, analyticsProvider, appConfigProvider);
  }
    /**
     * Static, so callers that already hold Analytics2 and AppConfig instances can build the
     * initializer without creating this factory.
     */
    public static AdobeAnalyticsInitializer provideAdobeAnalyticsInitializer(SystemServiceModule module, Analytics2 analytics, AppConfig appConfig) {
        return Preconditions.checkNotNullFromProvides(module.provideMonitoringComponent(analytics, appConfig));
    }
}
