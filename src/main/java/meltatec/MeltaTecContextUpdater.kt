/*
 * Passes a raw context name to the session, and skips the change unless the session state is
 * STARTED.
 */
package meltatec

import app.meltatec.MeltaTecSession
import com.meltatec.client.android.sdk.contract.State

class MeltaTecContextUpdater(
    private val meltaTecRepository: MeltaTecSession
) {
    fun changeContext(contextName: String) {

        if (meltaTecRepository.meltaTecState == State.STARTED) {
            meltaTecRepository.changeContext(contextName)
        }
    }
}
