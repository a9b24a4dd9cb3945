/*
 * Removes the policy association by returning the repository's Completable unchanged.
 */
package telematics.settings

import io.reactivex.rxjava3.core.Completable
import repository.TelematicsRepository

class DeletePolicyAssociationUseCase(
    private val telematicsRepository: TelematicsRepository,
) {
    fun deletePolicyAssociation(): Completable = telematicsRepository.deletePolicyAssociation()
}
