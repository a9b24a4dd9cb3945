/*
 * Passes a payment response key to the payment repository and returns its receipt string
 * unchanged.
 */
package app.insurance

import app.product.api.DraraLinApi
import io.reactivex.rxjava3.core.Single

class ClaimExcessReceiptUseCase(
    private val sunpayRepository: DraraLinApi
) {
    fun getClaimExcessPaymentReceipt(paymentResponseKey: String): Single<String> {
        return sunpayRepository.getClaimExcessPaymentReceipt(paymentResponseKey)
    }
}
