/*
 * Declares one yes/no query reporting whether an implementer is currently active.
 */
package app.sensor;

public interface Activatable {

    boolean isActive();
}
