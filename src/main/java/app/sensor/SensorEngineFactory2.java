package app.sensor;

import android.location.LocationManager;

public final class SensorEngineFactory2 implements dq.d_2 {
   public final cs.a_2<Activatable> batteryMonitor;
   public final cs.a_2<TimeSource> clock;
   public final cs.a_2<ReadingsSource> deviceInfo;
   public final cs.a_2<LocationManager> locationManager;
   public final cs.a_2<AdditionalInfoSource> networkMonitor;
   public final cs.a_2<KeyValueSource> powerState;
   public final cs.a_2<BuildMaster> sensorRegistry;
   public final cs.a_2<PermissionChecker> settings;
   public final cs.a_2<EnabledCheck2> stateHolder;
   public final cs.a_2<OnPhoneFeaturesProvider> timeProvider;
   public final cs.a_2<SensorStatus> uploadQueue;

   public SensorEngineFactory2(cs.a_2 provider, cs.a_2 provider2, LocationManagerFactory provider3, cs.a_2 provider4, cs.a_2 provider5, cs.a_2 provider6, cs.a_2 provider7, cs.a_2 provider8, cs.a_2 provider9, cs.a_2 provider10, EnabledCheckFactory provider11) {
      // Parameter order here must match the argument order in get() and DeviceContextProvider2's
      // constructor. Several providers are raw, so a swap is not caught when compiling.
      this.clock = provider;
      this.settings = provider2;
      this.locationManager = provider3;
      this.deviceInfo = provider4;
      this.sensorRegistry = provider5;
      this.batteryMonitor = provider6;
      this.timeProvider = provider7;
      this.networkMonitor = provider8;
      this.powerState = provider9;
      this.uploadQueue = provider10;
      // Unchecked cast. A provider yielding the wrong type fails only when get() passes its value
      // on.
      this.stateHolder = (cs.a_2<EnabledCheck2>) (cs.a_2) provider11;
   }

   @Override
   public final Object get() {
      return new DeviceContextProvider2(this.clock.get(), this.settings.get(), this.locationManager.get(), this.deviceInfo.get(), this.sensorRegistry.get(), this.batteryMonitor.get(), this.timeProvider.get(), this.networkMonitor.get(), this.powerState.get(), this.uploadQueue.get(), this.stateHolder.get());
   }
}
