/*
 * Lambda value that maps a ConfiguredState to its isDriving flag.
 */
package app.sensor

val ScanFieldSelector = { state: ConfiguredState ->
   state.isDriving
}
