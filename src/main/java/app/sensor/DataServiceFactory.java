package app.sensor;

public final class DataServiceFactory implements dq.d_2 {
   public final cs.a_2<RecordedTriggerEventConverter> source;

   public DataServiceFactory() {
      // Shares the converter factory's singleton. The double cast only changes generic typing.
      this.source = (cs.a_2<RecordedTriggerEventConverter>) (cs.a_2) TriggerConverterFactory.InstanceHolder.INSTANCE;
   }

   @Override
   public final Object get() {
      return new PlaybackTriggerSource(this.source.get());
   }
}
