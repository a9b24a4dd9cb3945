/*
 * Checks exponential backoff settings before building an ExponentialBackoffDelay.
 */
package app.sensor;

public final class BackoffFactory {
    public static final ExponentialBackoffDelay create(long initialDelayMillis, double factor, long maxDelay) {
        // Written as negated comparisons, so NaN fails every check: a factor of 0.5 or NaN is
        // rejected, while 1.0 passes.
        if (!(initialDelayMillis > 0)) {
            throw new IllegalArgumentException("Invalid initialDelayMillis " + initialDelayMillis);
        }
        if (!(factor >= 1.0d)) {
            throw new IllegalArgumentException("Invalid factor " + factor);
        }
        if (!(maxDelay > 0)) {
            throw new IllegalArgumentException("Invalid maxDelay " + maxDelay);
        }
        return new ExponentialBackoffDelay(initialDelayMillis, factor, maxDelay);
    }
}
