/*
 * Interface with a single method returning a boolean enabled flag.
 */
package app.sensor;

public interface EnabledCheck {
    boolean isEnabled();
}
