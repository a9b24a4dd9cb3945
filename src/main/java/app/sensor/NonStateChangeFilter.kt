/*
 * Tuple predicate that accepts every tuple except StateChangeTuple instances, usable wherever a
 * function is expected.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StateChangeTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

object NonStateChangeFilter : (Tuple) -> Boolean {
    override fun invoke(tuple: Tuple): Boolean = tuple !is StateChangeTuple
}
