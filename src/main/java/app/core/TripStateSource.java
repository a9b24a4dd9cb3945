/*
 * Supplies trip states to collectors as a Flow of MediaSource values.
 */
package app.core;

import kotlinx.coroutines.flow.Flow;

 public interface TripStateSource {
    Flow<MediaSource> getTripStates();
}
