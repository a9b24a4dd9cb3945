/*
 * Contract returning a coroutine Flow of Labeled sets for a start time given in milliseconds.
 */
package app.sensor;

import java.util.Set;

public interface ChangeObserver {
    kotlinx.coroutines.flow.Flow<Set<Labeled>> observeChangesSince(long sinceMillis);
}
