package app.sensor;

import kotlinx.coroutines.channels.SendChannel;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;

public final class HandlerFactory implements DataFlowSource {
    public final ServiceGraphFactory graphFactory;

    public HandlerFactory(ServiceGraphFactory serviceGraphFactory) {
        this.graphFactory = serviceGraphFactory;
    }

    @Override
    public final PabloOutputDelegate observe(SendChannel<? super BaseData> channel) {
        ServiceGraphFactory serviceGraphFactory = this.graphFactory;
        // Each call pulls fresh values from every provider and builds a new delegate for the given
        // channel. Argument order must match the PabloOutputDelegate constructor.
        return new PabloOutputDelegate(channel, serviceGraphFactory.primaryProvider.get(), serviceGraphFactory.timerProvider.get(), serviceGraphFactory.clockProvider.get(), serviceGraphFactory.storeProvider.get(), serviceGraphFactory.queueProvider.get(), serviceGraphFactory.workerProvider.get(), serviceGraphFactory.stateProvider.get(), serviceGraphFactory.configProvider.get());
    }
}
