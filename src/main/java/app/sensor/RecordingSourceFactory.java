package app.sensor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecordingSourceFactory implements Factory {
    public final Provider<DefaultRecordingSource> defaultSourceProvider;
    public final Provider<EmptyRecordingSource> emptySourceProvider;

    public RecordingSourceFactory(DefaultRecordingSourceProvider defaultRecordingSourceProvider) {
        // The empty source always comes from the shared singleton provider. Only the default
        // source provider is injected.
        EmptyRecordingSourceProvider emptyRecordingSourceProvider = EmptyRecordingSourceProvider.InstanceHolder.INSTANCE;
        this.defaultSourceProvider = defaultRecordingSourceProvider;
        this.emptySourceProvider = emptyRecordingSourceProvider;
    }

    @Override
    public final Object get() {
        // VersionSelector picks one of the two providers. A null result is rejected by
        // checkNotNull rather than returned.
        return (RecordingSource) Preconditions.checkNotNull(VersionSelector.select(this.defaultSourceProvider, this.emptySourceProvider));
    }
}
