package app.sensor

/**
 * Processor configuration of the filter engine: the rate it runs at and whether tuples are written
 * to it.
 */
data class FilterEngineConfiguration(
    val rate: Int = 0,
    val writingTuples: Boolean = true,
) : BaseConfig()
