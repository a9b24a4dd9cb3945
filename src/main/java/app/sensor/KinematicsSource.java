/*
 * Yields the current GeofenceTarget or Flow streams of them, with overloads that take a
 * SensorConfig.
 */
package app.sensor;

public interface KinematicsSource {

    GeofenceTarget getKinematics();
    kotlinx.coroutines.flow.Flow<GeofenceTarget> getKinematicsStream();

    kotlinx.coroutines.flow.Flow<GeofenceTarget> getKinematicsStream(SensorConfig sensorConfig);

    /**
     * Despite sharing the getKinematics name, this overload returns a Flow rather than a single
     * value.
     */
    kotlinx.coroutines.flow.Flow<GeofenceTarget> getKinematics(SensorConfig sensorConfig);
}
