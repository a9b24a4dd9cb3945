package app.sensor

/**
 * User activity tuple collector settings: the rate at which activity updates are requested.
 */
data class UserActivityTupleConfiguration(val hertz: Double = 0.016667) : TupleConfigurationBase()
