/*
 * Collects the providers needed to build a GeofencePlanterImpl on each get. Nine come from the
 * constructor, and the tokenProvider and cacheProvider fields are instead set to shared singleton
 * instances, so callers cannot replace those two. Both of the parameters typed as Factory are
 * stored as Providers, which Factory extends.
 */
package app.sensor;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.StateSource;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Factory for GeofencePlanterImpl; each get builds a new planter from eleven dependencies.
 */
public final class SessionProvider implements Factory {
  public final Provider<Context> contextProvider;

  public final Provider<com.google.android.gms.location.GeofencingClient> clientProvider;

  public final Provider<KinematicsSource> repositoryProvider;

  public final Provider<InternalRecordingManager> timerProvider;

  public final Provider<DataUploader> storageProvider;

  public final Provider<TrackerComponents> dispatcherProvider;

  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<ProcessorFactory2> tokenProvider;

  public final Provider<StateSource> loggerProvider;

  public final Provider<DefaultConfiguration> cacheProvider;

  public final Provider<BuildMaster> clockProvider;

  /**
   * Takes nine parameters although the planter needs eleven values; the two it does not take are
   * filled in from fixed holders below.
   */
  public SessionProvider(Factory contextProvider, Provider<com.google.android.gms.location.GeofencingClient> clientProvider,
      Provider<KinematicsSource> repositoryProvider, Provider<InternalRecordingManager> timerProvider,
      Provider<DataUploader> storageProvider, Provider<TrackerComponents> dispatcherProvider,
      Provider<SharedPreferences> preferencesProvider, Factory loggerProvider,
      Provider<BuildMaster> clockProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.repositoryProvider = repositoryProvider;
    this.timerProvider = timerProvider;
    this.storageProvider = storageProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.preferencesProvider = preferencesProvider;
    // Uses a shared singleton factory instead of a constructor argument, so every SessionProvider
    // gives the planter the same source here.
    this.tokenProvider = (Provider<ProcessorFactory2>) (Provider) GeofenceConfigFactoryProvider.InstanceHolder.instance;
    this.loggerProvider = loggerProvider;
    // The cache provider is also a fixed singleton, which keeps it outside the caller's control.
    this.cacheProvider = ServiceLocatorFactory.SingletonHolder.INSTANCE;
    this.clockProvider = clockProvider;
  }

  @Override
  public final Object get() {
    // Every provider is queried on each call, in the order GeofencePlanterImpl's constructor takes
    // them.
    GeofencePlanterImpl geofencePlanner = new GeofencePlanterImpl(contextProvider.get(), clientProvider.get(), repositoryProvider.get(), timerProvider.get(), storageProvider.get(), dispatcherProvider.get(), preferencesProvider.get(), tokenProvider.get(), loggerProvider.get(), cacheProvider.get(), clockProvider.get());
    return geofencePlanner;
  }
}
