/*
 * Renews a policy by passing its id and payment response key to the payment repository, and
 * returns the renewal receipt it gives back.
 */
package app.insurance

import app.banking.PolicyRenewalReceipt
import app.product.api.DraraLinApi
import io.reactivex.rxjava3.core.Single

class PolicyRenewalUseCase(
    private val sunpayRepository: DraraLinApi
) {
    fun renewPolicy(policyId: String, paymentResponseKey: String): Single<PolicyRenewalReceipt> {
        return sunpayRepository.renewPolicy(policyId, paymentResponseKey)
    }
}
