/*
 * Three planting phases in declaration order: not planted, planting, planted.
 */
package app.sensor;

public enum PlantingState {
    NotPlanted,
    Planting,
    Planted
}
