package app.sensor

object HeartbeatEventCaster : (ConfigModel) -> QuaternionRotationConfiguration? {

    /**
     * Gives null for any other config type and never throws.
     */
    override fun invoke(config: ConfigModel): QuaternionRotationConfiguration? {
        return (config as? QuaternionRotationConfiguration)
    }

}
