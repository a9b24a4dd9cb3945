/*
 * Validates a transfer amount with the default validator and, for home loans that have both
 * limits, also with the redraw validator, then merges the two failure lists. The cash-back flag is
 * passed to the default validator as well. Duplicate failure types are dropped, keeping the first.
 */
package app.transfer

import app.error.AppFailure
import payments.PaymentTiming
import java.math.BigDecimal

class ValidateTransferAmountUseCase(
        private val defaultTransferValidationUseCase:  TransferAmountValidator,
        private val validateHomeLoanCashBackUseCase: RedrawAmountValidationUseCase
) {

    fun validateTransfer(
            amountString: String,
            availableBalance: BigDecimal?,
            isHomeLoan: Boolean,
            lowerLimit: BigDecimal?,
            upperLimit: BigDecimal?,
            recurrenceType: PaymentTiming?
    ): List<AppFailure> {

        val isCashBack = isHomeLoanCashBackApplicable(isHomeLoan, lowerLimit, upperLimit)

        var validationResult = defaultTransferValidationUseCase.validateAmount(
                amountString,
                availableBalance,
                isCashBack,
                recurrenceType
        )

        if (isCashBack) {
            // The !! operators rely on isCashBack, which is true only when both limits are
            // non-null.
            val homeLoanCashBackValidation = validateHomeLoanCashBackUseCase.validateRedrawAmount(
                    amountString,
                    lowerLimit!!,
                    upperLimit!!,
                    availableBalance
            )

            validationResult = validationResult + homeLoanCashBackValidation
        }

        // Keeps one failure per class, with the default validator's failures first; if both
        // validators report the same class, it appears once.
        return validationResult
                .distinctBy { it.javaClass }
    }

    /**
     * A home loan missing either limit is checked by the default validator alone.
     */
    private fun isHomeLoanCashBackApplicable(
            isHomeLoan: Boolean,
            lowerLimit: BigDecimal?,
            upperLimit: BigDecimal?
    ): Boolean = isHomeLoan && lowerLimit != null && upperLimit != null
}
