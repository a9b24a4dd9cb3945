/*
 * Marker interface with no members, so implementing it adds nothing to implement.
 */
package app.sensor;

public interface EmptyMarker2 {
}
