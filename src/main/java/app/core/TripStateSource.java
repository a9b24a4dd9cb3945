package app.core;

import app.flow.core.Flow;

 /**
  * Trip states are delivered as a Flow of MediaSource values.
  */
 public interface TripStateSource {
    Flow<MediaSource> getTripStates();
}
