/*
 * Dagger factory building a new TickFileUploadTask on each get from a TickFileRotator, a
 * SetLoginAsPinUseCase and a SuspendDataSource, each resolved from its provider at that call and
 * passed in that order.
 */
package app.sensor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TickFileUploadTaskFactory implements Factory {

    public final Provider<TickFileRotator> tickFileRotatorProvider;
    public final Provider<SetLoginAsPinUseCase> channelHolderProvider;
    public final Provider<SuspendDataSource> suspendDataSourceProvider;

    public TickFileUploadTaskFactory(Provider<TickFileRotator> tickFileRotatorProvider, Provider<SetLoginAsPinUseCase> channelHolderProvider, Provider<SuspendDataSource> suspendDataSourceProvider) {
        this.tickFileRotatorProvider = tickFileRotatorProvider;
        this.channelHolderProvider = channelHolderProvider;
        this.suspendDataSourceProvider = suspendDataSourceProvider;
    }

    @Override
    public final Object get() {
        return new TickFileUploadTask(
                tickFileRotatorProvider.get(),
                channelHolderProvider.get(),
                suspendDataSourceProvider.get()
        );
    }

}
