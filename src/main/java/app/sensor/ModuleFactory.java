/*
 * Dagger factory that builds a new WakeupBluetoothConnectivityManagerImpl on each get() call. It
 * draws tracker components, a state source, a recording manager, an Android Context and a
 * PackageManager from five providers.
 */
package app.sensor;

import android.content.Context;
import android.content.pm.PackageManager;

import app.core.StateSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ModuleFactory implements Factory {
    public final Provider<TrackerComponents> trackerComponentsProvider;
    public final Provider<StateSource> stateSourceProvider;
    public final Provider<InternalRecordingManager> internalRecordingManagerProvider;
    public final Provider<Context> contextProvider;
    public final Provider<PackageManager> packageManagerProvider;

    /**
     * Raw parameters are stored into typed fields by position: 1 is the tracker components, 2 the
     * state source, 3 the recording manager, 4 the Context, 5 the PackageManager. A wrong order
     * compiles and fails only in get().
     */
    public ModuleFactory(Provider provider, Factory factory, Provider provider2, Factory factory2, Provider provider3) {
        this.trackerComponentsProvider = provider;
        this.stateSourceProvider = factory;
        this.internalRecordingManagerProvider = provider2;
        this.contextProvider = factory2;
        this.packageManagerProvider = provider3;
    }

    @Override
    public final Object get() {
        TrackerComponents trackerComponents = this.trackerComponentsProvider.get();
        StateSource stateSource = this.stateSourceProvider.get();
        InternalRecordingManager internalRecordingManager = this.internalRecordingManagerProvider.get();
        Context context = this.contextProvider.get();
        PackageManager packageManager = this.packageManagerProvider.get();
        return new WakeupBluetoothConnectivityManagerImpl(trackerComponents, stateSource, internalRecordingManager, context, packageManager);
    }
}
