/*
 * Contract for objects that expose a text label through getLabel().
 */
package app.sensor;

public interface Labelled {
    String getLabel();
}
