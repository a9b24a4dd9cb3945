/*
 * Listener contract with a flush call and a record call that takes a sensor type and a timestamp.
 */
package app.sensor;

public interface SensorListener {

  void flush();

  void record(int sensorType, long timeStamp);
}
