/*
 * Exposes the account service's link of an existing banking user as a Completable, unchanged, for
 * the caller to subscribe to.
 */
package app.auth8

import app.account.repository.UserAccountService
import io.reactivex.rxjava3.core.Completable

class LinkExistingBankingUserUseCase(
    private val registrationRepository: UserAccountService
) {
    fun linkExistingBankingUser(): Completable =
        registrationRepository.linkExistingBankingUser()
}
