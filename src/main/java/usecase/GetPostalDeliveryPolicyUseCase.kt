package usecase

import app.delivery.DeliveryPolicyService
import deliverypolicy.PostalDeliveryPolicies
import io.reactivex.rxjava3.core.Single

/**
 * Loads the policies whose notices still go by post.
 */
class GetPostalDeliveryPolicyUseCase(private val deliveryPolicyService: DeliveryPolicyService) {

    fun execute(): Single<List<PostalDeliveryPolicies>> = deliveryPolicyService.getPostalDeliveryPolicies()
}
