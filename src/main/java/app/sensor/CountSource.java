/*
 * Single-method source of an int count, so it can be a lambda target.
 */
package app.sensor;

public interface CountSource {
    int count();
}
