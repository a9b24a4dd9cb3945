/*
 * A no-op lambda used as the timed dialog's onDismissRequest, so dismiss requests are ignored.
 */
package commonui

internal val DismissCallback: () -> Unit = {
}
