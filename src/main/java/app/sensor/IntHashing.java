package app.sensor;

/**
 * Helpers for hand-written hashCode methods.
 */
public final class IntHashing {
    private IntHashing() {
    }

    /**
     * Adds the hash of {@code value} to {@code result} and multiplies by {@code multiplier}, the
     * step used for every field but the last in a hashCode chain.
     */
    public static int accumulate(int value, int result, int multiplier) {
        return (result + Integer.hashCode(value)) * multiplier;
    }
}
