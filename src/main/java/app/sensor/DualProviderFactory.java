package app.sensor;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new RecordingDebugInfoReporter on each get(). It pairs the session source with the sink
 * that reports are sent to.
 */
public final class DualProviderFactory implements Factory<RecordingDebugInfoReporter> {
   public final Provider<SensorSessionSource> sessionSourceProvider;
   public final Provider<EventSink> eventSinkProvider;

   public DualProviderFactory(Provider<SensorSessionSource> sessionSource, Provider<EventSink> eventSink) {
      this.sessionSourceProvider = sessionSource;
      this.eventSinkProvider = eventSink;
   }

   @Override
   public RecordingDebugInfoReporter get() {
      SensorSessionSource sessionSource = this.sessionSourceProvider.get();
      EventSink eventSink = this.eventSinkProvider.get();
      return new RecordingDebugInfoReporter(sessionSource, eventSink);
   }
}
