/*
 * Builds one ExponentialBackoffRetry at construction and exposes it; the no-argument form uses a
 * 5000 ms warmup, exponent 2.0 and Long.MAX_VALUE for both delays.
 */
package app.sensor;

import java.util.concurrent.TimeUnit;

public abstract class BackoffConfiguration {
    public final ExponentialBackoffRetry retry;

    public BackoffConfiguration() {
        this(TimeUnit.SECONDS.toMillis(5), 2.0d, Long.MAX_VALUE, Long.MAX_VALUE);
    }

    public BackoffConfiguration(long warmupMillis, double exponent, long startDelay, long endDelay) {
        this.retry = ExponentialBackoffRetryFactory.create(warmupMillis, exponent, endDelay, startDelay);
    }
}
