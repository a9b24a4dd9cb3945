package app.sensor;

import app.flow.core.Flow;

/**
 * Two count streams: one unrestricted, one restricted by the sinceMillis argument.
 */
public interface IntegerFlowSource {
    Flow<Integer> observeCount();
    Flow<Integer> observeCountSince(long sinceMillis);
}
