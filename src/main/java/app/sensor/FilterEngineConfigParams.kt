package app.sensor

import app.core.FilterEngineConfiguration

/**
 * Params class intended to provide the configuration information for the filter engine.
 */
class FilterEngineConfigParams(
    /**
     * The set of parameters used to initialize the filter engine.
     */
    val filterEngineConfig: FilterEngineConfiguration,
    /**
     * Whether sensor collection is enabled.
     */
    val enableSensorCollection: Boolean
) {
    /**
     * Equality uses both fields, and hashCode must combine the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterEngineConfigParams) return false

        if (filterEngineConfig != other.filterEngineConfig) return false
        if (enableSensorCollection != other.enableSensorCollection) return false

        return true
    }

    override fun hashCode(): Int {
        var result = filterEngineConfig.hashCode()
        // The Boolean counts as 1 or 0; for example, config hash 5 with collection enabled gives
        // 31 * 5 + 1 = 156.
        result = 31 * result + if (enableSensorCollection) 1 else 0
        return result
    }

    override fun toString(): String {
        return "FilterEngineConfigParams(filterEngineConfig=$filterEngineConfig, enableSensorCollection=$enableSensorCollection)"
    }
}
