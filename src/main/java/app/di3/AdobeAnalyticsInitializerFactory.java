package app.di3;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.application.AdobeAnalyticsInitializer;
import au.com.mivozo.marketplace.common.application.AppConfig;

import dq.d_2;
import dq.g;

public final class AdobeAnalyticsInitializerFactory implements d_2<AdobeAnalyticsInitializer> {
    public static AdobeAnalyticsInitializer provideAdobeAnalyticsInitializer(SystemServiceModule module, Analytics2 analytics, AppConfig appConfig) {
        // The AdobeAnalyticsInitializer comes from SystemServiceModule.provideMonitoringComponent.
        // Analytics is passed before AppConfig.
        return g.d(module.provideMonitoringComponent(analytics, appConfig));
    }
}
