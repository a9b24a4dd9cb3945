/*
 * Tracks screen state by folding user-present, screen-off and screen-on broadcasts into
 * AndroidDisplayState values, re-reading the default display's state on each one. The result is
 * shared eagerly in the given scope with a replay of one, so late collectors get the latest state
 * at once.
 */
package app.sensor

import android.content.Intent
import android.view.Display
import android.view.WindowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn

class AndroidDisplayWrapper(
    broadcastFlow: IntentFlowProvider,
    private val windowManager: WindowManager?,
    scope: CoroutineScope
) : ReadingsFlowProvider {

    /**
     * Falls back to STATE_UNKNOWN when there is no window manager or default display.
     */
    fun getDisplayState() = windowManager?.defaultDisplay?.state ?: Display.STATE_UNKNOWN

    /**
     * scan emits its seed first, built at construction with userPresent null, so "not yet known"
     * differs from false.
     */
    private val state: SharedFlow<StateSource> = broadcastFlow
        .observeIntents(
            Intent.ACTION_USER_PRESENT,
            Intent.ACTION_SCREEN_OFF,
            Intent.ACTION_SCREEN_ON,
        )
        .scan(AndroidDisplayState(getDisplayState(), null)) { current, intent ->
            when (intent.action) {
                Intent.ACTION_USER_PRESENT -> AndroidDisplayState(
                    getDisplayState(),
                    userPresent = true
                )

                Intent.ACTION_SCREEN_OFF -> AndroidDisplayState(
                    getDisplayState(),
                    userPresent = false
                )

                // An intent without an action keeps the previous state.
                null -> current
                else -> AndroidDisplayState(getDisplayState(), current.userPresent)
            }
        }
        .shareIn(scope, SharingStarted.Eagerly, 1)

    override fun getReadings(): Flow<StateSource> = state
}
