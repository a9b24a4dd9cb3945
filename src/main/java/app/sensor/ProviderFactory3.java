package app.sensor;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new PipelineAssemblyImpl on every get(). Whether its parts are shared depends on each
 * provider's scoping.
 */
public final class ProviderFactory3 implements Factory<PipelineAssemblyImpl> {
   public final Provider<InternalRecordingManager> sessionSourceProvider;
   public final Provider<SensorStateHub> stateHubProvider;
   public final Provider<ProcessorConfigRouter> routerProvider;
   public final Provider<TrackerComponents> trackersProvider;
   public final Provider<InternalEngineConfiguration> configProvider;

   /**
    * Parameters are raw types. The last one is a Factory, used here as the config provider.
    */
   public ProviderFactory3(Provider sessionSource, Provider stateHub, Provider router, Provider trackers, Factory config) {
      sessionSourceProvider = sessionSource;
      stateHubProvider = stateHub;
      routerProvider = router;
      trackersProvider = trackers;
      configProvider = config;
   }

   @Override
   public PipelineAssemblyImpl get() {
      InternalRecordingManager sessionSource = sessionSourceProvider.get();
      SensorStateHub stateHub = stateHubProvider.get();
      ProcessorConfigRouter router = routerProvider.get();
      TrackerComponents trackers = trackersProvider.get();
      InternalEngineConfiguration config = configProvider.get();
      // The arguments are passed in the same order the PipelineAssemblyImpl constructor declares them.
      return new PipelineAssemblyImpl(sessionSource, stateHub, router, trackers, config);
   }
}
