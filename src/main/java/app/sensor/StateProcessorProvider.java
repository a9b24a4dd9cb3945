/*
 * Dagger factory that builds a new TickFilePurgerImpl on each get() from the FileUploadService in
 * stateProvider and the TimeSource in notifierProvider. Both are fetched fresh, in the purger's
 * argument order.
 */
package app.sensor;

public final class StateProcessorProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<FileUploadService> stateProvider;
    public final javax.inject.Provider<TimeSource> notifierProvider;

    public StateProcessorProvider(javax.inject.Provider<FileUploadService> stateProvider, javax.inject.Provider<TimeSource> notifierProvider) {
        this.stateProvider = stateProvider;
        this.notifierProvider = notifierProvider;
    }

    @Override
    public final Object get() {
        FileUploadService uploadService = this.stateProvider.get();
        TimeSource timeSource = this.notifierProvider.get();
        return new TickFilePurgerImpl(uploadService, timeSource);
    }
}
