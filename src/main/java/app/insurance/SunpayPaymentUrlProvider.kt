/*
 * Requests a payment URL for the given details and wraps it in an Action. The action type comes
 * from the payment reason.
 */
package app.insurance

import app.action.Action
import app.banking.PaymentDetails
import app.product.api.DraraLinApi
import actiontype.ActionType
import io.reactivex.rxjava3.core.Single
import policy.PaymentReason

class SunpayPaymentUrlProvider(private val sunpayRepository: DraraLinApi) {

    /**
     * This when has no else branch, so any new PaymentReason value stops compilation here until it
     * is mapped to an ActionType.
     */
    private fun PaymentReason.toPaymentType(): ActionType = when (this) {
        PaymentReason.RENEWAL_PAYMENT -> RENEWAL_PAYMENT_TYPE
        PaymentReason.MISSED_INSTALMENT_PAYMENT -> MISSED_PAYMENT_TYPE
    }

    fun fetchPaymentUrl(paymentDetails: PaymentDetails): Single<Action> = sunpayRepository.getDraraLinUrl(paymentDetails)
            .map { url -> Action(paymentDetails.paymentType.toPaymentType(), null, url)
            }

    private companion object {
        val RENEWAL_PAYMENT_TYPE = ActionType.SUNPAY_RENEWAL
        val MISSED_PAYMENT_TYPE = ActionType.SUNPAY_MISSED_PAYMENT
    }
}
