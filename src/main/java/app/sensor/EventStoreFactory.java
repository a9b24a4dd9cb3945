/*
 * Dagger factory that wraps the RecordedDisplayStateStore from DefaultFactory's singleton instance
 * in a new ConvertedEventSource on every get call.
 */
package app.sensor;

public final class EventStoreFactory implements dagger.internal.Factory {
   public final javax.inject.Provider<RecordedDisplayStateStore> store;

   public EventStoreFactory() {
      this.store = (javax.inject.Provider<RecordedDisplayStateStore>) (javax.inject.Provider) DefaultFactory.InstanceHolder.INSTANCE;
   }

   @Override
   public final Object get() {
      return new ConvertedEventSource(this.store.get());
   }
}
