package app.sensor;

/**
 * Which optional hardware sensors the device has (see SensorAvailabilityImpl): significant motion,
 * rotation vector, game rotation vector and linear acceleration.
 */
public interface ConnectionState {
    boolean isWifi();

    boolean isMobile();

    boolean isRoaming();

    boolean isPowerSaving();
}
