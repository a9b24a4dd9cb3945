/*
 * Turns platform broadcasts for the given actions into a cold Flow of intents. Each collector
 * registers its own receiver, which lives only for as long as that collection runs.
 */
package app.sensor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class DefaultBroadcastFlow(val context: Context) : IntentFlowProvider {

    override fun observeIntents(vararg actions: String): Flow<Intent> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.also {
                    // Null intents are dropped. A send that the channel rejects is passed to
                    // trySendOrLog and never blocks the receiver.
                    trySendOrLog(trySend(it), "DefaultBroadcastFlow")
                }
            }
        }

        val intentFilter = IntentFilter().apply {
            actions.forEach(this::addAction)
        }

        context.registerReceiver(receiver, intentFilter)

        // Unregistering here is what ties the receiver's lifetime to the collector; leaving it out
        // would leak the receiver after cancellation.
        awaitClose {
            context.unregisterReceiver(receiver)
        }
    }
}
