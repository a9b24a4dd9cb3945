/*
 * Builds a new DefaultUploader on every get() call from eight dependencies, each taken from its
 * own provider at call time. The providers are read left to right in field order and passed by
 * position. The constructor's parameter order must keep matching this list: table range query,
 * data range source, chunk range mapper, chunk encoder, byte array uploader, config source,
 * suspend task, tracker components. Nothing is cached here, so every call resolves all eight
 * providers again.
 */
package app.sensor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DefaultUploader_Factory implements Factory {
    public final Provider<TableRangeQuery> firstProvider;
    public final Provider<DataRangeSource> secondProvider;
    public final Provider<ChunkRangeMapper> thirdProvider;
    public final Provider<ChunkEncoder> fourthProvider;
    public final Provider<ByteArrayUploader> fifthProvider;
    public final Provider<ConfigSource> sixthProvider;
    public final Provider<SuspendTask> seventhProvider;
    public final Provider<TrackerComponents> eighthProvider;

    public DefaultUploader_Factory(Provider<TableRangeQuery> firstProvider, Provider<DataRangeSource> secondProvider, Provider<ChunkRangeMapper> thirdProvider, Provider<ChunkEncoder> fourthProvider, Provider<ByteArrayUploader> fifthProvider, Provider<ConfigSource> sixthProvider, Provider<SuspendTask> seventhProvider, Provider<TrackerComponents> eighthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
    }

    @Override
    public final Object get() {
        return new DefaultUploader(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get(), this.seventhProvider.get(), this.eighthProvider.get());
    }
}
