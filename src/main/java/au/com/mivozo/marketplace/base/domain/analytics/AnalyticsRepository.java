package au.com.mivozo.marketplace.base.domain.analytics;

import au.com.mivozo.marketplace.base.domain.analytics.model.AnalyticsEvent;

/**
 * Destination for analytics events. Callers depend only on publish and never on how delivery
 * happens.
 */
public interface AnalyticsRepository {
    /** for callers to publish an event to this repository */
    void publish(AnalyticsEvent event);

}
