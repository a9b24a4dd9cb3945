package di.internal;

import javax.inject.Provider;

/**
 * A provider implementation that stores a scoped instance with the first {@link #get()} call. The scoped
 * instance will then be returned for any subsequent calls.
 *
 * @param <T> The type of object provided by this provider.
 */

public final class ScopedProvider<T> implements Provider<T> {

    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> provider;

    /**
     * Uses a sentinel rather than null, so a provider that returns null is still cached after the
     * first call.
     */
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Provider<T> wrap(P provider) {
        Preconditions.checkNotNull(provider);
        // Already scoped providers are returned as they are, which avoids wrapping twice.
        if (provider instanceof ScopedProvider<?>) {
            return provider;
        }
        return new ScopedProvider<>(provider);
    }

    public static Object checkResult(Object currentValue, Object newValue) {
        boolean isSet = currentValue != UNINITIALIZED;
        if (isSet && currentValue != newValue) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + currentValue
                            + " & "
                            + newValue
                            + ". This is likely due to a circular dependency.");
        }
        return newValue;
    }

    @Override
    public T get() {
        Object object = instance;
        if (object == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock because another thread may have stored the instance
                // meanwhile.
                object = instance;
                if (object == UNINITIALIZED) {
                    object = provider.get();
                    // A recursive get() from inside provider.get() on the same thread may already
                    // have stored a different instance; checkResult throws in that case.
                    instance = checkResult(instance, object);
                    // Dropped after first use so the provider and what it holds can be collected;
                    // the instance is never created again.
                    provider = null;
                }
            }
        }
        return (T) object;
    }
}
