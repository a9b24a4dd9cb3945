/*
 * Dagger factory building a new TickFileAggregatorImpl on each get from the SetLoginAsPinUseCase
 * its provider returns at that call.
 */
package app.sensor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TickFileAggregatorImplFactory implements Factory {

    public final Provider<SetLoginAsPinUseCase> channelHolderProvider;

    public TickFileAggregatorImplFactory(Provider<SetLoginAsPinUseCase> channelHolderProvider) {
        this.channelHolderProvider = channelHolderProvider;
    }

    @Override
    public final Object get() {
        return new TickFileAggregatorImpl(
                channelHolderProvider.get()
        );
    }

}
