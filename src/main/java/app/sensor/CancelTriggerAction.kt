/*
 * Callback for awaitClose that unregisters a flow's trigger listener on close.
 */
package app.sensor

class CancelTriggerAction(
    val wrapper: AndroidTriggerSensorWrapper,
    val listener: SensorTriggerListener
) : () -> Unit {
    override fun invoke() {
        AndroidTriggerSensorWrapper.cancelTriggerListener(wrapper, listener)
    }
}
