/*
 * Soft logout takes one of two paths, chosen by the configuration's ipr flag. With the flag set,
 * the ipr repository logs out and an already completed Completable is returned. Otherwise the
 * identity logout is cached, and the MeltaTec session restart runs whenever it ends.
 */
package app.auth8

import app.lifecycle.cacheCompletable
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import meltatec.MeltaTecSessionRestarter
import io.reactivex.rxjava3.core.Completable

class SoftLogoutUseCase(
    private val identityRepository: IdentityRepository,
    private val iprRepository: IprRepository,
    private val meltaTecRestartWithNewCustomerSessionIdUseCase: MeltaTecSessionRestarter,
    private val configuration: AppConfig,
) {
    fun softLogout(): Completable = if (configuration.iprFlag) {
        // This runs at once when softLogout is called, not on subscribe, and this path never
        // restarts MeltaTec.
        iprRepository.softLogout()
        Completable.complete()
    } else {
        // doFinally restarts MeltaTec after completion, error or disposal alike.
        identityRepository.softLogout().cacheCompletable().doFinally { restartMeltaTec() }
    }

    private fun restartMeltaTec() = meltaTecRestartWithNewCustomerSessionIdUseCase.restartSession()
}
