/*
 * Lifecycle contract with a start call and a stop call, neither taking arguments.
 */
package app.sensor;

public interface DailyHeartbeatScheduler {
    void start();

    void stop();
}
