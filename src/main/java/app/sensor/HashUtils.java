/*
 * Combines a long's hash with i, then multiplies by i2, giving (Long.hashCode(j) + i) * i2.
 */
package app.sensor;

public final class HashUtils {
    public static int combineHash(long j, int i, int i2) {
        return (Long.hashCode(j) + i) * i2;
    }
}
