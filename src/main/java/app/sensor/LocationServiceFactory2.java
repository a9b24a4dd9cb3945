/*
 * Dagger factory that builds a new LocationProvider on each get from the session source, Android
 * LocationManager, handler provider and data uploader supplied by its four providers.
 */
package app.sensor;

import android.location.LocationManager;

public final class LocationServiceFactory2 implements dagger.internal.Factory {
    public final javax.inject.Provider<DataUploader> dataUploaderProvider;
    public final javax.inject.Provider<HandlerProvider> handlerProvider;
    public final javax.inject.Provider<LocationManager> locationManagerProvider;
    public final javax.inject.Provider<SessionSource> sessionProvider;

    public LocationServiceFactory2(javax.inject.Provider<SessionSource> sessionProvider, javax.inject.Provider<LocationManager> locationManagerProvider, javax.inject.Provider<HandlerProvider> handlerProvider, javax.inject.Provider<DataUploader> dataUploaderProvider) {
        this.sessionProvider = sessionProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.handlerProvider = handlerProvider;
        this.dataUploaderProvider = dataUploaderProvider;
    }

    @Override
    public Object get() {
        // Argument order matches the constructor's parameter order, not the field declaration
        // order; no instance is kept, so repeated calls yield distinct providers.
        return new LocationProvider(this.sessionProvider.get(), this.locationManagerProvider.get(), this.handlerProvider.get(), this.dataUploaderProvider.get());
    }
}
