/*
 * Scheduling parameters: a delay in milliseconds and a retry count.
 */
package app.sensor;

public interface ScheduleSpec {
    long getDelayMillis();

    int getRetryCount();
}
