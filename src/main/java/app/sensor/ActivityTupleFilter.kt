package app.sensor

/**
 * A singleton function object that is true only for ActivityTuple values, so it can be passed
 * wherever a (TupleConfigurationBase) -> Boolean is expected.
 */
private object ActivityTupleFilter : (TupleConfigurationBase) -> Boolean {
    override fun invoke(value: TupleConfigurationBase) = value is UserActivityTupleConfiguration
}
