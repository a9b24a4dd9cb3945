package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;

/**
 * Builds the delegate that Pablo writes its output through, sending into the given channel
 * (HandlerFactory).
 */
public interface DataFlowSource {
    PabloOutputDelegate observe(kotlinx.coroutines.channels.SendChannel<? super BaseData> channel);
}
