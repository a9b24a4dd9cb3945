/*
 * Contract that exposes a Flow of OsScreenState values for a given id.
 */
package app.sensor;

import kotlinx.coroutines.flow.Flow;

public interface ItemFlowSource {
    Flow<OsScreenState> observeById(long id);
}
