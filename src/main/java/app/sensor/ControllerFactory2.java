/*
 * Creates a new TickFileRotatorImpl on every get() call. It passes the tracker components, the
 * filter engine delegate and the file upload service in that order, each taken fresh from its
 * provider. Nothing is cached, so two calls yield two separate rotators.
 */
package app.sensor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ControllerFactory2 implements Factory {
    public final Provider<TrackerComponents> firstProvider;
    public final Provider<FilterEngineDelegate> secondProvider;
    public final Provider<FileUploadService> thirdProvider;

    public ControllerFactory2(Provider<TrackerComponents> firstProvider, Provider<FilterEngineDelegate> secondProvider, Provider<FileUploadService> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        return new TickFileRotatorImpl(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get());
    }
}
