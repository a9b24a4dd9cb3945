/*
 * Builds a StateChangeTuple from an old and a new state string.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StateChangeTuple

object StateChangeTupleFactory : Function2<String, String, StateChangeTuple> {

    override fun invoke(oldState: String, newState: String): StateChangeTuple {
        // The tuple takes the new state first and the old state second, the reverse of this
        // function's parameter order.
        return StateChangeTuple(
            newState,
            oldState
        )
    }
}
