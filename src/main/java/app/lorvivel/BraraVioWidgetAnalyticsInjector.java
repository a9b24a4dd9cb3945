/*
 * Writes the tracker straight into the worker's braraVioAnalyticsEventPublisher field, replacing
 * any earlier value; a null worker throws NullPointerException.
 */
package app.lorvivel;

import app.braravio.BraraVioTracker;

import au.com.mivozo.marketplace.base.widget.BraraVioWidgetAnalyticsWorker;

public final class BraraVioWidgetAnalyticsInjector {
    public static void injectAnalytics(BraraVioWidgetAnalyticsWorker braraVioWidgetAnalyticsWorker, BraraVioTracker tracker) {
        braraVioWidgetAnalyticsWorker.braraVioAnalyticsEventPublisher = tracker;
    }
}
