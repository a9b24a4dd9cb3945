/*
 * Constant name tables: sixteen sensor data type names, two location data type names, and
 * coordinate key spellings.
 */
package app.sensor;

public final class DataTypeNames {
    public static final String[] sensorDataTypes = {"AccelerometerData", "ActivityData", "BluetoothData",
            "CalibratedMagnetometerData", "DeviceContextData", "EventData", "GeofenceData", "GravityData",
            "GyroscopeData", "InfractionData", "MagnetometerData", "PressureData", "QuaternionData",
            "SignificantMotionData", "StateData", "UserAccelerationData"};
    public static final String[] locationDataTypes = {"LocationData", "ClientEventData"};
    /**
     * Holds both the short and the long spellings of latitude and longitude.
     */
    public static final String[] coordinateKeys = {"lat", "lng", "latitude", "longitude"};
}
