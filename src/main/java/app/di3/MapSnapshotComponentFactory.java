/*
 * Supplies a MapSnapshotComponent by passing a Context and an Analytics2 to
 * TelematicsModule.provideTelematicsCollector through the static provide method, which rejects a
 * null result with NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import app.analytics.Analytics2;

import app.telemetry.MapSnapshotComponent;


public final class MapSnapshotComponentFactory implements Factory<MapSnapshotComponent> {
  private final TelematicsModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Analytics2> analyticsProvider;

  public MapSnapshotComponentFactory(TelematicsModule module, Provider<Context> contextProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Both providers are resolved on each call, Context first; no component is kept here.
   */
  @Override
  public MapSnapshotComponent get() {
    return provideMapSnapshotComponent(module, contextProvider.get(), analyticsProvider.get());
  }

  public static MapSnapshotComponentFactory create(TelematicsModule module, Provider<Context> contextProvider, Provider<Analytics2> analyticsProvider) {
    return new MapSnapshotComponentFactory(module, contextProvider, analyticsProvider);
  }

    /**
     * The module method is provideTelematicsCollector; search for that name, not this method's,
     * when tracing how the component is built.
     */
    public static MapSnapshotComponent provideMapSnapshotComponent(TelematicsModule module, Context context, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideTelematicsCollector(context, analytics));
    }
}
