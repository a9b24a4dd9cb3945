/*
 * Dagger factory that assembles a new SensorDependencies on each get call from ten providers,
 * resolving every one of them at that time.
 */
package app.sensor;

public final class ReportBuilderFactory implements dagger.internal.Factory {
   public final javax.inject.Provider<UserActivityRepository> clockProvider;
   public final javax.inject.Provider<IntegerFlowSource> deviceProvider;
   public final javax.inject.Provider<ItemFlowSource> gsonProvider;
   public final javax.inject.Provider<ReadingsFlowProvider> policyProvider;
   public final javax.inject.Provider<FlowSource2> preferencesProvider;
   public final javax.inject.Provider<SensorProvider> sensorProvider;
   public final javax.inject.Provider<KinematicsSource> sessionProvider;
   public final javax.inject.Provider<AudioStateSource> stateProvider;
   public final javax.inject.Provider<LocationRequester> storeProvider;
   public final javax.inject.Provider<ChangeObserver> uploadProvider;

   /**
    * Fields are filled in constructor order, not declaration order: provider goes to
    * sessionProvider, provider2 to sensorProvider, provider3 to clockProvider, provider4 to
    * preferencesProvider, provider5 to storeProvider, and so on through provider10 to
    * stateProvider.
    */
   public ReportBuilderFactory(javax.inject.Provider<KinematicsSource> provider, javax.inject.Provider<SensorProvider> provider2, javax.inject.Provider<UserActivityRepository> provider3, javax.inject.Provider<FlowSource2> provider4, javax.inject.Provider<LocationRequester> provider5, javax.inject.Provider<IntegerFlowSource> provider6, javax.inject.Provider<ReadingsFlowProvider> provider7, javax.inject.Provider<ChangeObserver> provider8, javax.inject.Provider<ItemFlowSource> provider9, javax.inject.Provider<AudioStateSource> provider10) {
      this.sessionProvider = provider;
      this.sensorProvider = provider2;
      this.clockProvider = provider3;
      this.preferencesProvider = provider4;
      this.storeProvider = provider5;
      this.deviceProvider = provider6;
      this.policyProvider = provider7;
      this.uploadProvider = provider8;
      this.gsonProvider = provider9;
      this.stateProvider = provider10;
   }

   @Override
   public final Object get() {
      // Arguments follow the constructor's parameter order, provider through provider10, so adding
      // or moving a dependency means changing the constructor, the fields and this call together.
      return new SensorDependencies(this.sessionProvider.get(), this.sensorProvider.get(), this.clockProvider.get(), this.preferencesProvider.get(), this.storeProvider.get(), this.deviceProvider.get(), this.policyProvider.get(), this.uploadProvider.get(), this.gsonProvider.get(), this.stateProvider.get());
   }
}
