/*
 * Dagger factory that wraps the converter supplied by TriggerEventMapperFactory's singleton
 * instance in a new PlaybackTriggerSource on every get call.
 */
package app.sensor;

public final class DataServiceFactory implements dagger.internal.Factory {
   public final javax.inject.Provider<RecordedTriggerEventConverter> source;

   public DataServiceFactory() {
      this.source = (javax.inject.Provider<RecordedTriggerEventConverter>) (javax.inject.Provider) TriggerEventMapperFactory.InstanceHolder.INSTANCE;
   }

   @Override
   public final Object get() {
      return new PlaybackTriggerSource(this.source.get());
   }
}
