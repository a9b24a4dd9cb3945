/*
 * Because Integer.hashCode(x) is x itself, this computes (x + seed) * multiplier, with overflow
 * wrapping.
 */
package app.sensor;

public final class IntHash {
    public static int combineHash(int x, int seed, int multiplier) {
        return (Integer.hashCode(x) + seed) * multiplier;
    }
}
