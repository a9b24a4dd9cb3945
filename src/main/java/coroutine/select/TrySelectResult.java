/*
 * Four possible outcomes of trying to select a registered clause.
 */
package coroutine.select;

public enum TrySelectResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED,
}
