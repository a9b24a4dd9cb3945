package app.sensor;

/**
 * Answers whether something (such as a Bluetooth headset connection) is active at the moment of
 * the call.
 */
public interface ActiveCheck {
    boolean isActive();
}
