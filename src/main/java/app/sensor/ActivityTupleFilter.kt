package app.sensor

/**
 * A singleton function object that is true only for ActivityTuple values, so it can be passed
 * wherever a (ConfigModel) -> Boolean is expected.
 */
private object ActivityTupleFilter : (ConfigModel) -> Boolean {
    override fun invoke(value: ConfigModel) = value is ActivityTuple
}
