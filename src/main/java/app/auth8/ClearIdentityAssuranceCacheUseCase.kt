/*
 * Drops the account service's cached assurance state; both product verification use cases call
 * this when a verification ends.
 */
package app.auth8

import app.account.repository.UserAccountService

class ClearIdentityAssuranceCacheUseCase(private val registrationRepository: UserAccountService) {

  fun clearAssuranceStateCache() {
    registrationRepository.invalidateAssuranceStateCache()
  }
}
