/*
 * Forwards an analytics screen's value to the session as the new context, but only while the
 * session state is STARTED; in any other state the call does nothing.
 */
package meltatec

import analytics.screens.AnalyticsScreen
import app.meltatec.MeltaTecSession
import com.meltatec.client.android.sdk.contract.State

class MeltaTecContextChanger(
    private val meltaTecRepository: MeltaTecSession
) {
    fun changeContext(meltaTecContextName: AnalyticsScreen) {

        if (meltaTecRepository.meltaTecState == State.STARTED) {
            meltaTecRepository.changeContext(meltaTecContextName.value)
        }
    }
}
