/*
 * Creates a policy association for the given policy number by returning the repository's
 * Completable unchanged.
 */
package telematics.settings

import io.reactivex.rxjava3.core.Completable
import repository.TelematicsRepository

class CreatePolicyAssociationUseCase(
    private val telematicsRepository: TelematicsRepository,
) {
    fun createPolicyAssociation(policyNumber: String): Completable = telematicsRepository.createPolicyAssociation(policyNumber)
}
