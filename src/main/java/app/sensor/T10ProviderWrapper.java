/*
 * Exposes a T10Provider through a raw Provider field.
 */
package app.sensor;

import javax.inject.Provider;

public final class T10ProviderWrapper {
    public final Provider provider;

    public T10ProviderWrapper(T10Provider t10Provider) {
        this.provider = (Provider) t10Provider;
    }
}
