package app.sensor;

public final class IndexUtils {
    /**
     * Returns i - 1 for any nonzero i. Negative values pass through, so -1 gives -2.
     */
    public static int decrement(int i) {
        // Zero is rejected with a NullPointerException.
        if (i == 0) {
            throw null;
        }
        // Integer.MIN_VALUE wraps around to Integer.MAX_VALUE.
        return i - 1;
    }
}
