/*
 * Supplies the Analytics2 binding from DynatraceModule; because that module method uses new, each
 * get() returns a fresh tracker unless the factory is wrapped in a caching provider.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;

public final class DynatraceServiceFactory implements Factory<Analytics2> {

  private final DynatraceModule module;

  public DynatraceServiceFactory(DynatraceModule module) {
    this.module = module;
  }

  @Override
  public Analytics2 get() {
    return provideDynatraceAnalytics(module);
  }

  public static DynatraceServiceFactory create(DynatraceModule module) {
    return new DynatraceServiceFactory(module);
  }
  /**
   * With this module the null check cannot trip, since new never yields null.
   */
  public static Analytics2 provideDynatraceAnalytics(DynatraceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDynatraceService());
  }
}
