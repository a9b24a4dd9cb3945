/*
 * Location-like value contract: coordinates, altitude, speed and bearing with their accuracies, a
 * provider name, and wall-clock and elapsed-realtime timestamps. The has-methods report which
 * optional readings are present. Only the two timestamps are settable, and distanceTo compares
 * against another target.
 */
package app.sensor;

public interface GeofenceTarget {
    float distanceTo(GeofenceTarget other);

    float getAccuracy();

    double getAltitude();

    float getBearing();

    float getBearingAccuracy();

    long getElapsedRealtimeNanos();

    void setElapsedRealtimeNanos(long elapsedRealtimeNanos);

    double getLatitude();

    double getLongitude();

    String getProvider();

    float getSpeed();

    float getSpeedAccuracy();

    long getTime();

    float getVerticalAccuracy();

    boolean hasAccuracy();

    boolean hasAltitude();

    boolean hasBearing();

    boolean hasSpeed();

    boolean hasBearingAccuracy();

    boolean hasSpeedAccuracy();

    boolean hasVerticalAccuracy();

    void setTime(long time);
}
