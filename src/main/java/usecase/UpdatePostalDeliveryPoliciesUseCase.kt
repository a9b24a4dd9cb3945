package usecase

import app.delivery.DeliveryPolicyService
import deliverypolicy.ElectronicDeliveryUpdateResult
import deliverypolicy.PostalPolicyUpdate
import io.reactivex.rxjava3.core.Single

/**
 * Switches the given policies to electronic delivery in one request.
 */
class UpdatePostalDeliveryPoliciesUseCase(private val deliveryPolicyService: DeliveryPolicyService) {

    fun execute(updates: List<PostalPolicyUpdate>): Single<ElectronicDeliveryUpdateResult> =
        deliveryPolicyService.updateElectronicDeliveryPolicies(updates)
}
