/*
 * Provides the current ConfigTuple through a single getter method.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.ConfigTuple;

public interface TupleSource {
    ConfigTuple getConfigTuple();
}
