/*
 * Returns the repository's Single of the current policy association, with no added logic.
 */
package telematics.settings

import app.insights.PolicyAssociation
import io.reactivex.rxjava3.core.Single
import repository.TelematicsRepository

class GetPolicyAssociationUseCase(
    private val telematicsRepository: TelematicsRepository,
) {
    fun getPolicyAssociation(): Single<PolicyAssociation> = telematicsRepository.getPolicyAssociation()
}
