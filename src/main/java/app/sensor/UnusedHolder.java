/*
 * Empty class with no fields or methods.
 */
package app.sensor;

public final class UnusedHolder {
}
