package app.sensor;

import android.location.LocationManager;

/**
 * Builds a new LocationProvider on every get, asking each of the four providers again.
 */
public final class LocationServiceFactory2 implements dq.d_2 {
    public final cs.a_2<DataUploader> dataUploaderProvider;
    public final cs.a_2<HandlerProvider> handlerProvider;
    public final cs.a_2<LocationManager> locationManagerProvider;
    public final cs.a_2<SessionSource> sessionProvider;

    public LocationServiceFactory2(cs.a_2<SessionSource> sessionProvider, cs.a_2<LocationManager> locationManagerProvider, cs.a_2<HandlerProvider> handlerProvider, cs.a_2<DataUploader> dataUploaderProvider) {
        this.sessionProvider = sessionProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.handlerProvider = handlerProvider;
        this.dataUploaderProvider = dataUploaderProvider;
    }

    @Override
    public Object get() {
        // The order is session, location manager, handler, uploader, not field order; it must
        // match the LocationProvider constructor.
        return new LocationProvider(this.sessionProvider.get(), this.locationManagerProvider.get(), this.handlerProvider.get(), this.dataUploaderProvider.get());
    }
}
