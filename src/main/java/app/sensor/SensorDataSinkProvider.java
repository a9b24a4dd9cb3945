/*
 * Exposes the SensorDataSink that receives sensor callbacks, through one getter.
 */
package app.sensor;

public interface SensorDataSinkProvider {

  public SensorDataSink getSink();
}
