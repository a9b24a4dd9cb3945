/*
 * Seeded, multiplied String hash. A null x throws NullPointerException.
 */
package app.sensor;

public final class StringHash {
    public static int combineHash(String x, int seed, int multiplier) {
        return (x.hashCode() + seed) * multiplier;
    }
}
