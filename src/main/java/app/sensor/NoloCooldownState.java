/*
 * NamedConfiguration singleton named NOLO_COOLDOWN, exposed through the lowercase instance field.
 */
package app.sensor;

public final class NoloCooldownState extends NamedConfiguration {
    public static final NoloCooldownState instance = new NoloCooldownState();

    public NoloCooldownState() {
        super("NOLO_COOLDOWN", 0);
    }
}
