/*
 * Dagger factory that builds a new DeviceContextProvider2 on each get call from eleven providers,
 * one of them the Android LocationManager.
 */
package app.sensor;

import android.location.LocationManager;

public final class SensorEngineFactory2 implements dagger.internal.Factory {
   public final javax.inject.Provider<Activatable> batteryMonitor;
   public final javax.inject.Provider<TimeSource> clock;
   public final javax.inject.Provider<ReadingsSource> deviceInfo;
   public final javax.inject.Provider<LocationManager> locationManager;
   public final javax.inject.Provider<AdditionalInfoSource> networkMonitor;
   public final javax.inject.Provider<KeyValueSource> powerState;
   public final javax.inject.Provider<BuildMaster> sensorRegistry;
   public final javax.inject.Provider<PermissionChecker> settings;
   public final javax.inject.Provider<EnabledCheck2> stateHolder;
   public final javax.inject.Provider<OnPhoneFeaturesProvider> timeProvider;
   public final javax.inject.Provider<SensorStatus> uploadQueue;

   /**
    * Raw Provider parameters are assigned to typed fields without checks, so a provider of the
    * wrong type fails with ClassCastException only when get reads it.
    */
   public SensorEngineFactory2(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5, javax.inject.Provider provider6, javax.inject.Provider provider7, javax.inject.Provider provider8, javax.inject.Provider provider9, javax.inject.Provider provider10, javax.inject.Provider provider11) {
      // Parameter position decides each field: provider is clock, provider2 settings, provider3
      // locationManager, provider4 deviceInfo, provider5 sensorRegistry, and so on up to
      // provider11 as stateHolder.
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
      this.stateHolder = (javax.inject.Provider<EnabledCheck2>) provider11;
   }

   @Override
   public final Object get() {
      // Arguments are passed in the constructor's parameter order, which differs from the order in
      // which the fields are declared.
      return new DeviceContextProvider2(this.clock.get(), this.settings.get(), this.locationManager.get(), this.deviceInfo.get(), this.sensorRegistry.get(), this.batteryMonitor.get(), this.timeProvider.get(), this.networkMonitor.get(), this.powerState.get(), this.uploadQueue.get(), this.stateHolder.get());
   }
}
