/*
 * Exposes a ConfiguredState's isDriving flag as a plain Boolean function.
 */
package app.sensor

object ConfiguredStateExtractor : (ConfiguredState) -> Boolean {
    override fun invoke(configuredState: ConfiguredState): Boolean = configuredState.isDriving
}
