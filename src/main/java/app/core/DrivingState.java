/*
 * Two-value enum saying whether the engine reports driving or not driving.
 */
package app.core;

 public enum DrivingState {
    DRIVING,
    NOT_DRIVING
}
