/*
 * Chains a banking credential login with a device login step into one Completable.
 */
package app.auth8

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import io.reactivex.rxjava3.core.Completable
import lorvivel.EnsureDeviceLoginUseCase

class BankingLoginUseCase(
    private val identityRepository: IdentityRepository,
    private val deviceLoginUseCase: EnsureDeviceLoginUseCase,
) {
    fun login(userName: String, password: String, extra: String?): Completable {
        // ensureDeviceLogin is called right away, but its Completable is subscribed only after
        // bankingLogin completes, and an error from bankingLogin skips it.
        return identityRepository.bankingLogin(userName, password, extra)
            .andThen(deviceLoginUseCase.ensureDeviceLogin())
    }
}
