/*
 * Default config: a 2000 ms cap and a predicate rejecting StateChangeTuple.
 */
package app.sensor

object DelayUntilStartDefaults {
    val DEFAULT = DelayUntilStartConfig(
        predicate = NonStateChangeFilter
    )
}
