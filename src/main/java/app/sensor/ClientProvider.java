/*
 * Dagger factory that returns a new Client on each get call; the nested holder keeps one shared
 * factory instance.
 */
package app.sensor;

import dagger.internal.Factory;

public final class ClientProvider implements Factory {

    public static final class ClientProviderHolder {
        public static final ClientProvider INSTANCE = new ClientProvider();
    }

    @Override
    public Object get() {
        return new Client();
    }
}
