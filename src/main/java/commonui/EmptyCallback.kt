/*
 * A no-op lambda serving as TimedDialog's default callback when none is given.
 */
package commonui

internal val EmptyCallback: () -> Unit = {
}
