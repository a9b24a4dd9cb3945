/*
 * Exposes a Flow of source-name lists, plus a suspending fetchSources call that returns Unit.
 */
package app.core;

import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

 public interface SensorDataSource {
    Object fetchSources(Continuation<? super Unit> continuation);

    Flow<List<String>> getSources();
}
