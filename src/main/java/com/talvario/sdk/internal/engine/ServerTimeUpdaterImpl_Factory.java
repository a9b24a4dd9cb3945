/*
 * Supplies ServerTimeUpdaterImpl instances to Dagger by pulling a TickProvider and a
 * FilterEngineInterface from their providers on each get() and passing both to the constructor
 * through newInstance. create wraps the two providers, and newInstance can be called directly when
 * both dependencies are at hand.
 */
package com.talvario.sdk.internal.engine;

import com.talvario.mobilesdk.core.internal.TickProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class ServerTimeUpdaterImpl_Factory implements Factory<ServerTimeUpdaterImpl> {
  private final Provider<TickProvider> timeSourceProvider;

  private final Provider<FilterEngineInterface> filterEngineProvider;

  public ServerTimeUpdaterImpl_Factory(Provider<TickProvider> timeSourceProvider,
      Provider<FilterEngineInterface> filterEngineProvider) {
    this.timeSourceProvider = timeSourceProvider;
    this.filterEngineProvider = filterEngineProvider;
  }

  @Override
  public ServerTimeUpdaterImpl get() {
    return newInstance(timeSourceProvider.get(), filterEngineProvider.get());
  }

  public static ServerTimeUpdaterImpl_Factory create(Provider<TickProvider> timeSourceProvider,
      Provider<FilterEngineInterface> filterEngineProvider) {
    return new ServerTimeUpdaterImpl_Factory(timeSourceProvider, filterEngineProvider);
  }

  public static ServerTimeUpdaterImpl newInstance(TickProvider timeSource,
      FilterEngineInterface filterEngine) {
    // Argument order matches the constructor: the tick source comes first, then the filter engine.
    return new ServerTimeUpdaterImpl(timeSource, filterEngine);
  }
}
