/*
 * Sends a DraraLin policy payment to the motor or home endpoint, chosen by policy type. Any other
 * type, including null, returns a Single that fails with IllegalArgumentException rather than
 * throwing, so callers get it on the error path.
 */
package app.insurance

import app.banking.DraraLinReceipt
import app.product.api.DraraLinApi
import io.reactivex.rxjava3.core.Single
import policy.InsuranceType

class DraraLinService(private val sunpayRepository: DraraLinApi) {

    fun payPolicy(
        policyType: InsuranceType?,
        policyNumber: String,
        responseId: String
    ): Single<DraraLinReceipt> =
        when (policyType) {
            InsuranceType.MOTOR -> sunpayRepository.payMotorDraraLin(policyNumber, responseId)
            InsuranceType.HOME -> sunpayRepository.payHomeDraraLin(policyNumber, responseId)
            else -> Single.error(IllegalArgumentException("Unexpected policy type"))
        }
}
