/*
 * Contract yielding a DeviceContextChange from each provide call.
 */
package app.sensor;

public interface DeviceContextChangeProvider {

    DeviceContextChange provide();

}
