/*
 * Dagger factory that hands two ProcessExitDetailProvider providers to VersionSelector, which
 * picks one. It returns the chosen result and throws if that result is null.
 */
package app.sensor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecordingSourceFactory implements Factory {
    public final Provider<ProcessExitDetailProvider> defaultSourceProvider;
    public final Provider<ProcessExitDetailProvider> emptySourceProvider;

    public RecordingSourceFactory(ActivityMonitorFactory defaultRecordingSourceProvider) {
        // The empty source is always the shared EmptyRecordingSource_Factory holder instance. Only
        // the default source is injected.
        EmptyRecordingSource_Factory emptyRecordingSourceProvider = EmptyRecordingSource_Factory.Holder.INSTANCE;
        this.defaultSourceProvider = defaultRecordingSourceProvider;
        this.emptySourceProvider = emptyRecordingSourceProvider;
    }

    @Override
    public final Object get() {
        // checkNotNull throws NullPointerException when the selector returns null.
        return Preconditions.checkNotNull(VersionSelector.chooseProcessExitDetailProvider(this.defaultSourceProvider, this.emptySourceProvider));
    }
}
