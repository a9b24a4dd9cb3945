/*
 * Asks the session to restart with a new customer session id, and does nothing unless the session
 * state is currently STARTED.
 */
package meltatec

import app.meltatec.MeltaTecSession
import au.com.mivozo.marketplace.common.application.AppConfig
import com.meltatec.client.android.sdk.contract.State

class MeltaTecSessionRestarter(
    private val meltaTecRepository: MeltaTecSession,
    private val configuration: AppConfig
) {
    fun restartSession() {

        if (meltaTecRepository.meltaTecState == State.STARTED) {
            meltaTecRepository.restartWithNewCustomerSessionId()
        }
    }
}
