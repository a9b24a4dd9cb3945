/*
 * Validates a redraw amount string and returns an empty list on success or the failures found. A
 * malformed string short-circuits with a single NetworkFailure. Otherwise the parsed value goes
 * through isWithinRange, and only a miss on the minimum or the maximum adds a specific exception.
 */
package app.transfer

import app.error.AppFailure
import app.error.NetworkFailure
import app.redraw.RedrawAmountException
import app.util.toBigDecimalOrZero
import app.validation.isValidAmount
import java.math.BigDecimal

class RedrawAmountValidationUseCase {

    fun validateRedrawAmount(
        amount: String,
        minimumRedrawAmount: BigDecimal,
        maximumRedrawAmount: BigDecimal,
        availableBalance: BigDecimal?
    ): List<AppFailure> {

        val failures = mutableListOf<AppFailure>()

        if (!amount.isValidAmount()) {
            return listOf(NetworkFailure())
        }

        val enteredAmount = amount.toBigDecimalOrZero()
        // A null balance counts as zero in the range check.
        val balance = availableBalance ?: BigDecimal.ZERO

        if (enteredAmount.isWithinRange(minimumRedrawAmount, maximumRedrawAmount, balance)) {
            return emptyList()
        }

        when {
            // The when stops at its first match. With minimum 100 and maximum 5000, an entry of 50
            // yields only BelowMinimum.
            enteredAmount < minimumRedrawAmount -> failures += RedrawAmountException.BelowMinimum()
            enteredAmount > maximumRedrawAmount -> failures += RedrawAmountException.AboveMaximum()
            else -> {}
        }

        return failures
    }

    private fun BigDecimal.isWithinRange(
        minimum: BigDecimal,
        maximum: BigDecimal,
        balance: BigDecimal
    ): Boolean =
        this >= minimum && this <= maximum && this <= balance
}
