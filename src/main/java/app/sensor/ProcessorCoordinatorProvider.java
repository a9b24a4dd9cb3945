package app.sensor;

public final class ProcessorCoordinatorProvider implements dq.d_2 {
    public final cs.a_2<FileBatchProcessor> clockProvider;
    public final cs.a_2<BatchWriter> eventsProvider;
    public final cs.a_2<RecordingEventHandler> firstProvider;
    public final cs.a_2<RecordingEventHandler> secondProvider;

    /**
     * Field names do not match what they supply: clockProvider yields a FileBatchProcessor and
     * eventsProvider a BatchWriter.
     */
    public ProcessorCoordinatorProvider(FirstEventHandlerFactory firstProvider, SecondEventHandlerFactory secondProvider, cs.a_2 eventsProvider, cs.a_2 clockProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.eventsProvider = eventsProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        RecordingEventHandler firstHandler = this.firstProvider.get();
        RecordingEventHandler secondHandler = this.secondProvider.get();
        BatchWriter batchWriter = this.eventsProvider.get();
        FileBatchProcessor batchProcessor = this.clockProvider.get();
        // Both handlers share one type, so swapping firstProvider and secondProvider would compile
        // but swap their roles. A new manager is built per get().
        return new TickFileManagerImpl(firstHandler, secondHandler, batchWriter, batchProcessor);
    }
}
