/*
 * Narrows a tuple configuration to QuaternionRotationConfiguration, returning null for any other
 * subtype.
 */
package app.sensor

object HeartbeatEventCaster : (TupleConfigurationBase) -> QuaternionRotationConfiguration? {

    override fun invoke(config: TupleConfigurationBase): QuaternionRotationConfiguration? {
        return (config as? QuaternionRotationConfiguration)
    }

}
