package app.insurance

import app.product.api.InsuranceProductApi
import app.util.capitalizeWords
import io.reactivex.rxjava3.core.Completable
import policy.InsuranceType

class PolicyDocumentUseCase(
    private val insuranceProductRepository: InsuranceProductApi
) {
    /**
     * Requests a policy document for the specified insurance policy type.
     *
     * @param policyType The type of insurance policy (HOME or MOTOR)
     * @param policyId The unique identifier of the policy
     * @param documentTitle The title of the requested document
     * @param email The email address where the document should be sent
     * @return A Completable that completes when the document request is successful,
     *  or fails with IllegalArgumentException if policyType is not HOME or MOTOR
     */
    fun requestPolicyDocument(
        policyType: InsuranceType,
        policyId: String,
        documentTitle: String,
        email: String
    ): Completable {
        // Only HOME and MOTOR are supported. Other types return an error Completable instead of
        // throwing, so callers see the failure on subscription.
        return when (policyType) {
            InsuranceType.HOME -> {
                insuranceProductRepository.requestHomePolicyDocument(
                    policyId,
                    documentTitle.capitalizeWords(),
                    email
                )
            }
            InsuranceType.MOTOR -> {
                insuranceProductRepository.requestMotorPolicyDocument(
                    policyId,
                    documentTitle.capitalizeWords(),
                    email
                )
            }
            else -> Completable.error(IllegalArgumentException("Unexpected policy type"))
        }
    }
}
