/*
 * Dagger factory that builds a new TickFileManagerImpl on each get() from two AndroidDirectory
 * values, a BatchWriter and a FileBatchProcessor. The two directory providers share a type, so
 * only their order tells them apart: firstProvider feeds the first argument and secondProvider the
 * second.
 */
package app.sensor;

public final class ProcessorCoordinatorProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<FileBatchProcessor> clockProvider;
    public final javax.inject.Provider<BatchWriter> eventsProvider;
    public final javax.inject.Provider<AndroidDirectory> firstProvider;
    public final javax.inject.Provider<AndroidDirectory> secondProvider;

    public ProcessorCoordinatorProvider(javax.inject.Provider<AndroidDirectory> firstProvider, javax.inject.Provider<AndroidDirectory> secondProvider, javax.inject.Provider<BatchWriter> eventsProvider, javax.inject.Provider<FileBatchProcessor> clockProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.eventsProvider = eventsProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        // Swapping these two lines would still compile but would exchange the directories.
        AndroidDirectory firstHandler = this.firstProvider.get();
        AndroidDirectory secondHandler = this.secondProvider.get();
        BatchWriter batchWriter = this.eventsProvider.get();
        // The FileBatchProcessor comes from clockProvider, and the BatchWriter from
        // eventsProvider.
        FileBatchProcessor batchProcessor = this.clockProvider.get();
        return new TickFileManagerImpl(firstHandler, secondHandler, batchWriter, batchProcessor);
    }
}
