package app.sensor;

public interface KinematicsSource {

    GeofenceTarget getKinematics();
    bt.g<GeofenceTarget> getKinematicsStream();

    bt.g<GeofenceTarget> getKinematicsStream(SensorConfig sensorConfig);

    /**
     * This overload shares its name with the no-argument getKinematics but returns a stream, like
     * getKinematicsStream(SensorConfig).
     */
    bt.g<GeofenceTarget> getKinematics(SensorConfig sensorConfig);
}
