/*
 * Builds a ForegroundServiceControllerImpl from five providers, reading each one anew on every get
 * and passing the results in constructor order.
 */
package app.sensor;

import app.core.StateSource;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ForegroundServiceControllerFactory implements Factory<ForegroundServiceControllerImpl> {
   /**
    * Filled from a Factory argument rather than a Provider; a dagger Factory is itself a Provider,
    * so get behaves the same.
    */
   public final Provider<StateSource> sdkConfigurationProvider;
   public final Provider<InternalRecordingManager> sessionSourceProvider;
   public final Provider<ActivityFlowProvider> activityFlowProvider;
   public final Provider<Toggleable> toggleableProvider;
   /**
    * Holds the WakeupManager provider, whose value becomes the fifth constructor argument.
    */
   public final Provider<WakeupManager> flowSourceProvider;

   public ForegroundServiceControllerFactory(Factory sdkConfiguration, Provider sessionSource, Provider activityFlow, Provider toggleable, Provider flowSource) {
      this.sdkConfigurationProvider = sdkConfiguration;
      this.sessionSourceProvider = sessionSource;
      this.activityFlowProvider = activityFlow;
      this.toggleableProvider = toggleable;
      this.flowSourceProvider = flowSource;
   }

   @Override
   public ForegroundServiceControllerImpl get() {
      StateSource sdkConfiguration = this.sdkConfigurationProvider.get();
      InternalRecordingManager sessionSource = this.sessionSourceProvider.get();
      ActivityFlowProvider activityFlow = this.activityFlowProvider.get();
      Toggleable toggleable = this.toggleableProvider.get();
      WakeupManager flowSource = this.flowSourceProvider.get();
      // The argument order is state source, recording manager, activity flow, toggle, then wakeup
      // manager, matching the constructor.
      return new ForegroundServiceControllerImpl(sdkConfiguration, sessionSource, activityFlow, toggleable, flowSource);
   }
}
