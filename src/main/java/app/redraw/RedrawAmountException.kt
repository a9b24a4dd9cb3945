package app.redraw

import app.error.AppFailure

/**
 * A redraw amount outside the account's redraw range: below its minimum or above its maximum.
 */
sealed class RedrawAmountException : AppFailure() {
    class BelowMinimum : RedrawAmountException()

    class AboveMaximum : RedrawAmountException()
}
