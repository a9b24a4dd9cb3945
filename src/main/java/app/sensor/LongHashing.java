package app.sensor;

/**
 * Helpers for hand-written hashCode methods over long fields.
 */
public final class LongHashing {
    private LongHashing() {
    }

    /**
     * Adds the hash of {@code value} to {@code result} and multiplies by {@code multiplier}, the
     * step used for every field but the last in a hashCode chain.
     */
    public static int accumulate(long value, int result, int multiplier) {
        return (result + Long.hashCode(value)) * multiplier;
    }
}
