/*
 * Builds a RecordingDebugInfoReporter from the recording manager and event sink, fetching both
 * from their providers on each get.
 */
package app.sensor;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class DualProviderFactory implements Factory<RecordingDebugInfoReporter> {
   public final Provider<InternalRecordingManager> sessionSourceProvider;
   public final Provider<EventSink> eventSinkProvider;

   public DualProviderFactory(Provider<InternalRecordingManager> sessionSource, Provider<EventSink> eventSink) {
      this.sessionSourceProvider = sessionSource;
      this.eventSinkProvider = eventSink;
   }

   @Override
   public RecordingDebugInfoReporter get() {
      // A new reporter is made on every call; whether the two parts are shared depends on how
      // their providers are scoped.
      InternalRecordingManager sessionSource = this.sessionSourceProvider.get();
      EventSink eventSink = this.eventSinkProvider.get();
      return new RecordingDebugInfoReporter(sessionSource, eventSink);
   }
}
