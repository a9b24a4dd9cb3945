package app.sensor;

public final class StateProcessorProvider implements dq.d_2 {
    public final cs.a_2<FileUploadService> stateProvider;
    public final cs.a_2<TimeSource> notifierProvider;

    /**
     * stateProvider supplies a FileUploadService and notifierProvider a TimeSource, whatever the
     * names suggest.
     */
    public StateProcessorProvider(cs.a_2<FileUploadService> stateProvider, cs.a_2<TimeSource> notifierProvider) {
        this.stateProvider = stateProvider;
        this.notifierProvider = notifierProvider;
    }

    @Override
    public final Object get() {
        // Both are resolved on each get(), which returns a new TickFilePurgerImpl.
        FileUploadService uploadService = this.stateProvider.get();
        TimeSource timeSource = this.notifierProvider.get();
        return new TickFilePurgerImpl(uploadService, timeSource);
    }
}
