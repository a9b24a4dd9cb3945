package app.sensor;

public final class ExponentialBackoffRetryFactory {
    public static final ExponentialBackoffRetry create(long minDelay, double maxDelay, long multiplier, long jitter) {
        // Argument order changes here: jitter moves to the front.
        return new ExponentialBackoffRetry(jitter, minDelay, maxDelay, multiplier);
    }
}
