package app.core;

import app.flow.core.Flow;
import ds.Unit;
import gs.Continuation;

import java.util.List;

 public interface SensorDataSource {
    /**
     * Completion of the fetch is reported through the continuation. The current source names
     * stream through getSources.
     */
    Object fetchSources(Continuation<? super Unit> continuation);

    Flow<List<String>> getSources();
}
