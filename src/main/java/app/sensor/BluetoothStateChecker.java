/*
 * Contract for a single yes/no query of Bluetooth connection state.
 */
package app.sensor;

public interface BluetoothStateChecker {
  boolean isConnected();
}
