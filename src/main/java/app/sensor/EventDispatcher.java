/*
 * Contract for delivering a SensorEngineHardBrakeEvent to whatever handles it.
 */
package app.sensor;

import app.core.SensorEngineHardBrakeEvent;

public interface EventDispatcher {

  void dispatch(SensorEngineHardBrakeEvent hardBrakeEvent);
}
