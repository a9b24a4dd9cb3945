package app.sensor

object ModeEventFilter : (ConfigModel) -> Boolean {

    /**
     * Accepts accelerometer and gyroscope configs and rejects every other type.
     */
    override fun invoke(config: ConfigModel): Boolean {
        return config is AccelerometerConfiguration || config is GyroscopeConfiguration
    }

}
