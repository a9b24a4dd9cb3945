/*
 * Selector function that maps a ConfiguredState to its isDriving flag.
 */
package app.sensor

object StateFieldSelector : (ConfiguredState) -> Any {
    override fun invoke(state: ConfiguredState): Boolean = state.isDriving
}
