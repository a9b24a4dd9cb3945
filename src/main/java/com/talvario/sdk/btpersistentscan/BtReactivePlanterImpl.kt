/*
 * Restarts Bluetooth scans when app or system events arrive. startListening records a scan type
 * and, on the first call, registers one receiver for in-app actions with LocalBroadcastManager and
 * one for system actions with the context. stopListening removes the type and unregisters both
 * only once no types remain. Both receivers push action names into one shared flow, which a
 * coroutine started at construction debounces and hands to ActionCollector. activeScanTypes and
 * listening are guarded by this instance's monitor.
 */
package com.talvario.sdk.btpersistentscan

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talvario.sdk.BtScan8ConnectionUtility
import com.talvario.sdk.BtScanType
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.di.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

internal class BtReactivePlanterImpl(
    internal val btScan8ConnectionUtility: BtScan8ConnectionUtility,
    internal val context: Context,
    private val localBroadcastManager: LocalBroadcastManager,
    @GlobalScope private val scope: CoroutineScope
) : BtReactivePlanter {

    private var listening: Boolean = false
    /**
     * Two separate receiver instances, one per registration target; lazy, so none is created until
     * the first registration.
     */
    private val localReceiver by lazy { createReceiver() }
    private val globalReceiver by lazy { createReceiver() }
    internal val activeScanTypes = mutableSetOf<BtScanType>()

    @Synchronized
    override fun startListening(btScanType: BtScanType) {
        // The type is added before the check, so a later type joins the set without registering
        // again.
        activeScanTypes.add(btScanType)
        if (listening.not()) {
            localBroadcastManager.registerReceiver(localReceiver, IntentFilter().apply {
                addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED")
                addAction("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED")
                addAction("com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND")
                addAction("com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED")
                addAction("com.talvario.action.ACTION_BT_AUTO")
                addAction("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED")
            })
            context.registerReceiver(
                globalReceiver,
                IntentFilter().apply {
                    addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                    addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
                    addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
                }
            )
            listening = true
            CLog.i(TAG, "Listening for replant events")
        } else {
            CLog.v(TAG, "Receiver already active")
        }
    }

    @Synchronized
    override fun stopListening(btScanType: BtScanType) {
        activeScanTypes.remove(btScanType)
        // Unregistering only while listening keeps a repeated or unknown stop from unregistering
        // twice; Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
        // not registered.
        if (activeScanTypes.isEmpty() && listening) {
            localBroadcastManager.unregisterReceiver(localReceiver)
            context.unregisterReceiver(globalReceiver)
            listening = false
            CLog.i(TAG, "Stopped listening for replant events")
        } else {
            CLog.v(TAG, "No active receiver or other scan types active")
        }
    }

    private fun createReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                intent.action?.let {
                    CLog.v(TAG, "Sending $it")
                    // tryEmit never suspends inside onReceive; with a buffer of one and no replay,
                    // an action can be dropped when the buffer is full or when nothing is
                    // collecting.
                    actionSignals.tryEmit(it)
                }
            }
        }
    }

    /**
     * Must stay declared above the init block, because property initializers run in order and
     * run() launches a collector on this flow.
     */
    private val actionSignals = MutableSharedFlow<String>(
        extraBufferCapacity = 1
    )

    init {
        run()
    }

    // Restarts every active scan type when one of the received actions comes through.
    fun run() {
        // Collection lasts as long as the injected scope and is not stopped by stopListening.
        scope.launch {
            val collector = ActionCollector(
                impl = this@BtReactivePlanterImpl
            )
            // A burst collapses to one restart: Bluetooth turning on at 0 s and airplane mode
            // changing at 1.5 s produce a single emission at 3.5 s, carrying only the last action
            // name.
            actionSignals.debounce(2000L)
                .collect(collector)
        }
    }

    private companion object {
        private const val TAG = "BtReactivePlanter"
    }
}
