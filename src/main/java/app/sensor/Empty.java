/*
 * Stateless class that offers one shared object in INSTANCE.
 */
package app.sensor;

public final class Empty {
    public static final Empty INSTANCE = new Empty();
}
