/*
 * Exposes the assurance state held by the user account service, unchanged.
 */
package app.auth8

import app.account.repository.UserAccountService

class AssuranceStateProvider(
    private val registrationRepository: UserAccountService
) {
    fun getAssuranceState() = registrationRepository.assuranceState
}
