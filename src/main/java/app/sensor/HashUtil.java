/*
 * Chaining step for hashCode: add a double's hash, then multiply by multiplier.
 */
package app.sensor;

public final class HashUtil {
    public static int combineHash(double value, int hash, int multiplier) {
        return (Double.hashCode(value) + hash) * multiplier;
    }
}
