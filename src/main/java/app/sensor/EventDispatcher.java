package app.sensor;

import app.core.HardBrakeEvent;

public interface EventDispatcher {

  /**
   * Returns nothing, so a caller gets no delivery result back.
   */
  void dispatch(HardBrakeEvent hardBrakeEvent);
}
