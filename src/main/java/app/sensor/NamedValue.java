/*
 * Anything that reports a String name through getName().
 */
package app.sensor;

public interface NamedValue {
    String getName();
}
