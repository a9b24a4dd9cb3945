package app.sensor;

/**
 * Push payload handed along with a heartbeat request (HeartbeatTriggerSource2.handle,
 * DeviceContextProvider2.createDeviceContext). No caller reads any member of it.
 */
public final class EmptyHolderA {
}
