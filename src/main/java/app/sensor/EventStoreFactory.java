package app.sensor;

public final class EventStoreFactory implements dq.d_2 {
   public final cs.a_2<RecordedDisplayStateStore> store;

   public EventStoreFactory() {
      // Shares DefaultFactory's singleton. The double cast only adjusts generic types.
      this.store = (cs.a_2<RecordedDisplayStateStore>) (cs.a_2) DefaultFactory.InstanceHolder.INSTANCE;
   }

   @Override
   public final Object get() {
      return new ConvertedEventSource(this.store.get());
   }
}
