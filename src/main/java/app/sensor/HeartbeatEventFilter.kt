package app.sensor

object HeartbeatEventFilter : (ConfigModel) -> Boolean {

    /**
     * True only for QuaternionRotationConfiguration. HeartbeatEventCaster then narrows the type.
     */
    override fun invoke(config: ConfigModel): Boolean {
        return config is QuaternionRotationConfiguration
    }

}
