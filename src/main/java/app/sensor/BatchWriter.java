package app.sensor;

import java.util.List;

public interface BatchWriter {

    /**
     * Writes one batch of recorded events, suspending until done.
     */
    Object writeBatch(List<RecordedEvent> list, RecordingEventHandler recordingEventHandler, WriteBatchContinuation writeBatchContinuation);
}
