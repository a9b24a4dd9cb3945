/*
 * Dagger factory that builds a GeofenceClientWrapper from a context, a geofencing client and a
 * HandlerProvider. Each is drawn from its provider on every get call.
 */
package app.sensor;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.google.android.gms.location.GeofencingClient;

public final class GeofenceClientWrapper_Factory implements Factory<GeofenceClientWrapper> {
    public final Provider<Context> contextProvider;
    public final Provider<GeofencingClient> geofenceApiProvider;
    public final Provider<HandlerProvider> handlerProvider;

    /**
     * A raw Factory and a GeofencingClientProvider are accepted and stored in Provider-typed
     * fields. Because they are raw, their element types are not checked at compile time.
     */
    public GeofenceClientWrapper_Factory(Factory context, GeofencingClientProvider geofenceApi, Provider handler) {
        this.contextProvider = context;
        this.geofenceApiProvider = geofenceApi;
        this.handlerProvider = handler;
    }

    @Override
    public final GeofenceClientWrapper get() {
        return new GeofenceClientWrapper(this.contextProvider.get(), this.geofenceApiProvider.get(), this.handlerProvider.get());
    }
}
