/*
 * Validates a typed transfer amount against a fixed range and the available balance, returning at
 * most one failure; an empty list means the amount passed.
 */
package app.transfer

import app.error.AppFailure
import app.error.GatewayFailure
import app.error.JourneyFailure
import app.error.NetworkFailure
import app.error.YearFailure
import app.util.toBigDecimalOrZero
import app.validation.isValidAmount
import java.math.BigDecimal

/**
 * Provides amountString and validates if details provided are valid or not
 */
class ValidateAmountUseCase {

    fun validateAmount(
            amountString: String,
            balance: BigDecimal?
    ): List<AppFailure> {

        val result = ArrayList<AppFailure>()

        // A null balance counts as zero, so any amount that is in range then fails the balance
        // check.
        val availableBalance = balance ?: BigDecimal.ZERO

        if (amountString.isValidAmount()) {
            val amount = amountString.toBigDecimalOrZero()

            // The first failing check wins and both limits are inclusive: "0.50" gives
            // JourneyFailure, "1000000.01" gives YearFailure, and "500" with a balance of 200
            // gives GatewayFailure.
            when {
                amount < minimumAmount -> result.add(JourneyFailure())
                amount > maximumAmount -> result.add(YearFailure())
                availableBalance < amount -> result.add(GatewayFailure())
            }

        } else {
            result.add(NetworkFailure())
        }

        return result
    }

    companion object {

        private val minimumAmount = BigDecimal("1")
        private val maximumAmount = BigDecimal("1000000")
    }

}
