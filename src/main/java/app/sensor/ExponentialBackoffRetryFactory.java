package app.sensor;

public final class ExponentialBackoffRetryFactory {
    public static final ExponentialBackoffRetry create(long minDelay, double maxDelay, long multiplier, long jitter) {
        // Argument order changes here: jitter moves to the front, and null fills the last
        // constructor slot.
        return new ExponentialBackoffRetry(jitter, minDelay, maxDelay, multiplier, null);
    }
}
