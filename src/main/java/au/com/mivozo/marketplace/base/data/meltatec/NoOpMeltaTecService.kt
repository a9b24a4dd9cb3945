/*
 * Implements MeltaTecSession without touching the SDK: each action does nothing, the state is
 * always STOPPED, and the session id is always empty.
 */
package au.com.mivozo.marketplace.base.data.meltatec

import app.meltatec.MeltaTecSession
import com.meltatec.client.android.sdk.contract.State

class NoOpMeltaTecService : MeltaTecSession {
    override fun changeContext(contextName: String) {
        // No-op
    }

    override fun restartWithNewCustomerSessionId() {
        // No-op
    }

    override fun start() {
        // No-op
    }

    override fun getMeltaTecState(): State =
            com.meltatec.client.android.sdk.contract.State.STOPPED

    override fun getCustomerSessionId(): String =
            ""
}
