/*
 * Declares a final class with no members beyond its implicit default constructor.
 */
package app.sensor;

public final class EmptyMarker {
}
