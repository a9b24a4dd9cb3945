package app.di3;

import app.analytics.Analytics2;

public final class DynatraceServiceFactory implements dq.d_2<Analytics2> {
  /**
   * Supplies Analytics2 as a DynatraceService. Each module call creates a new one.
   */
  public static Analytics2 provideDynatraceAnalytics(DynatraceModule instance) {
    return dq.g.d(instance.provideDynatraceService());
  }
}
