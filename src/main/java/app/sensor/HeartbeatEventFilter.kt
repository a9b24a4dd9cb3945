/*
 * Returns true only for QuaternionRotationConfiguration, the type HeartbeatEventCaster keeps.
 */
package app.sensor

object HeartbeatEventFilter : (TupleConfigurationBase) -> Boolean {

    override fun invoke(config: TupleConfigurationBase): Boolean {
        return config is QuaternionRotationConfiguration
    }

}
