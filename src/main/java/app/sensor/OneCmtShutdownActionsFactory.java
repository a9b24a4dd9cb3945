/*
 * Dagger factory creating a new OneCmtShutdownActions per get, passing a SuspendDataSource and
 * TrackerComponents that are resolved from their providers at that call, in constructor order.
 */
package app.sensor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneCmtShutdownActionsFactory implements Factory {

    public final Provider<SuspendDataSource> suspendDataSourceProvider;
    public final Provider<TrackerComponents> trackerComponentsProvider;

    public OneCmtShutdownActionsFactory(Provider<SuspendDataSource> suspendDataSourceProvider, Provider<TrackerComponents> trackerComponentsProvider) {
        this.suspendDataSourceProvider = suspendDataSourceProvider;
        this.trackerComponentsProvider = trackerComponentsProvider;
    }

    @Override
    public final Object get() {
        return new OneCmtShutdownActions(
                suspendDataSourceProvider.get(),
                trackerComponentsProvider.get()
        );
    }

}
