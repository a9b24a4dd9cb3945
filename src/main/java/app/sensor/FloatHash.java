/*
 * Folds a float's hash into a seeded, multiplied int, with overflow wrapping.
 */
package app.sensor;

public final class FloatHash {
    public static int combineHash(float x, int seed, int multiplier) {
        return (Float.hashCode(x) + seed) * multiplier;
    }
}
