/*
 * Trigger collector on DefaultDelayConfig whose base class receives the flow source and time
 * source.
 */
package app.sensor

class BatteryTriggerSensor(
    private val batteryInfo: SensorStatus,
    triggerSensorWrapper: FlowSource2,
    timeProvider: TimeSource
) : TriggerSensorCollector<DefaultDelayConfig>(triggerSensorWrapper, timeProvider)
