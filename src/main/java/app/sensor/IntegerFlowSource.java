/*
 * Exposes two Flow<Integer> streams; the second takes a millisecond timestamp.
 */
package app.sensor;

import kotlinx.coroutines.flow.Flow;

public interface IntegerFlowSource {
    Flow<Integer> observeCount();
    Flow<Integer> observeCountSince(long sinceMillis);
}
