package app.sensor;

public final class ReportBuilderFactory implements dq.d_2 {
   public final cs.a_2<UserActivityRepository> clockProvider;
   public final cs.a_2<IntegerFlowSource> deviceProvider;
   public final cs.a_2<ItemFlowSource> gsonProvider;
   public final cs.a_2<ReadingsFlowProvider> policyProvider;
   public final cs.a_2<FlowSource2> preferencesProvider;
   public final cs.a_2<SensorProvider> sensorProvider;
   public final cs.a_2<KinematicsSource> sessionProvider;
   public final cs.a_2<AudioStateSource> stateProvider;
   public final cs.a_2<LocationRequester> storeProvider;
   public final cs.a_2<ChangeObserver> uploadProvider;

   public ReportBuilderFactory(cs.a_2<KinematicsSource> provider, cs.a_2<SensorProvider> provider2, cs.a_2<UserActivityRepository> provider3, cs.a_2<FlowSource2> provider4, cs.a_2<LocationRequester> provider5, cs.a_2<IntegerFlowSource> provider6, cs.a_2<ReadingsFlowProvider> provider7, cs.a_2<ChangeObserver> provider8, cs.a_2<ItemFlowSource> provider9, cs.a_2<AudioStateSource> provider10) {
      // Fields are declared alphabetically, but get() passes values in this parameter order. When
      // adding a dependency, keep this order, get() and SensorDependencies' constructor aligned,
      // or same-typed slots may be mismatched without any compile error.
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
      return new SensorDependencies(this.sessionProvider.get(), this.sensorProvider.get(), this.clockProvider.get(), this.preferencesProvider.get(), this.storeProvider.get(), this.deviceProvider.get(), this.policyProvider.get(), this.uploadProvider.get(), this.gsonProvider.get(), this.stateProvider.get());
   }
}
