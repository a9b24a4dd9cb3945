/*
 * Marker interface that declares no methods.
 */
package app.sensor;

public interface Marker2 {
}
