/*
 * Turns a Tuple into its String form through one method.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple;

public interface TupleFormatter {
    String format(Tuple tuple);
}
