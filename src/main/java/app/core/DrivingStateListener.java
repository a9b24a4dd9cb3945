/*
 * Callback interface that receives each driving state change as a DrivingState value.
 */
package app.core;

public interface DrivingStateListener {
    void onDrivingStateChanged(DrivingState state);
}
