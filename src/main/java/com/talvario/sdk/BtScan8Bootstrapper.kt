/*
 * Starts and stops two Bluetooth scan kinds, tag and SVR, by watching the authentication state and
 * a link-in-progress flag. run launches two coroutines in the injected scope. Each one folds those
 * two flows into a single boolean, drops repeats, and passes the result to a start or stop
 * routine. Starting turns on the connection scan, schedules scanner work, emits a start event and
 * begins reactive listening, and stopping undoes these steps. beginLinkingTag and finishLinkingTag
 * flip the shared linking flag, which turns both scans off while it is set.
 */
package com.talvario.sdk

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.bluetooth.BtScanVersion
import com.talvario.sdk.btpersistentscan.BtReactivePlanter
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.internal.types.BtScanRestart
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.OneCmtErrorConverter
import com.talvario.sdk.util.TagUtils
import com.talvario.sdk.util.defaultPolicy
import com.talvario.sdk.util.observe
import com.talvario.sdk.util.withErrorConverter
import io.reactivex.rxjava3.core.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BtScan8Bootstrapper(private val btScan8WorkScheduler: BtScan8WorkScheduler, private val btScan8ConnectionUtility: BtScan8ConnectionUtility, private val btReactivePlanter: BtReactivePlanter, private val authenticationManager: AuthenticationManager, private val coreEnv: CoreEnv, private val tagEnv: TagEnv, @GlobalScope private val scope: CoroutineScope, private val errorConverter: OneCmtErrorConverter, private val dispatchers: Dispatchers) : BtScanBootstrapper {
    /**
     * No replay, so observers that subscribe after a scan starts never see that start
     * event.
     */
    private val scanStartEvents = MutableSharedFlow<BtScanVersion>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Written by startStopTagScan on the collector coroutine and read by isTagScanning from any
     * caller thread. Volatile makes the latest write visible to those readers.
     */
    @Volatile
    private var tagScanning = false

    /**
     * Read by both combine pipelines. Setting it to true forces both computed booleans to false,
     * which stops both scans until finishLinkingTag resets it.
     */
    private val linkingTag = MutableStateFlow(false)

    /**
     * Created on first access through the synchronized getter, so concurrent callers get a single
     * instance.
     */
    private val btScan8TagRegistrar by lazy { BtScan8TagRegistrar.create(coreEnv, tagEnv) }

    private val btScan8SvrRegistrar by lazy { BtScan8SvrRegistrar.create(coreEnv, tagEnv) }

    @Synchronized
    override fun getSvrRegistrar(): BtScanRegistrar = btScan8SvrRegistrar

    @Synchronized
    override fun getTagRegistrar(): BtScanRegistrar = btScan8TagRegistrar

    override fun isTagScanning(): Boolean = tagScanning

    override fun run() {
        // tag scan changes with authentication, link-in-progress, and drive detector
        scope.launch {
            withContext(dispatchers.default) {
                // distinctUntilChanged means two LoggedIn emissions with the same linking flag
                // produce one start, not two.
                combine(
                    authenticationManager.state,
                    linkingTag
                ) { authState, isLinking: Boolean ->
                    val isLoggedIn = authState is AuthenticationState.LoggedIn
                    // The configuration is read only when authState or linkingTag emits, so
                    // changing the active drive detector alone does not re-evaluate the tag scan.
                    val activeDriveDetector = coreEnv.configuration.activeDriveDetector
                    val isTagDetector = activeDriveDetector == DriveDetectorType.TAG || activeDriveDetector == DriveDetectorType.EXTERNAL_WITH_TAG
                    // For example, logged in with a TAG detector while linking gives false, and
                    // the scan stops.
                    isLoggedIn && isTagDetector && !isLinking
                }
                    .distinctUntilChanged()
                    .collectLatest(::startStopTagScan)
            }
        }

        // svr scan changes with authentication, whether permissions allow scanning and link-in-progress
        scope.launch {
            withContext(dispatchers.default) {
                combine(
                    authenticationManager.state,
                    linkingTag
                ) { authState, isLinking: Boolean ->
                    val isLoggedIn = authState is AuthenticationState.LoggedIn
                    val svrEnabled = coreEnv.configuration.isSvrEnabled
                    // The permission check is sampled only at each emission, so a grant made later
                    // has no effect until the auth state or the linking flag next changes.
                    val canBtScan = TagUtils.canBtScan(coreEnv.context)
                    isLoggedIn && svrEnabled && canBtScan && !isLinking
                }
                    .distinctUntilChanged()
                    .collectLatest(::startStopSvrScan)
            }
        }
    }

    override fun subscribeToScanStartEvent(observer: Observer<BtScanVersion>) {
        // Errors reaching the observer pass through errorConverter first. Because scanStartEvents
        // has no replay, only starts emitted after subscription arrive.
        observe(scope, observer.withErrorConverter(errorConverter), dispatchers, defaultPolicy(), scanStartEvents)
    }

    override fun beginLinkingTag() {
        linkingTag.value = true
    }

    override fun fail() {}

    override fun finishLinkingTag() {
        linkingTag.value = false
    }

    override fun ping() {}

    override fun restart(trigger: BtScanRestart) {}

    override fun restartIfElapsed(trigger: BtScanRestart) {}

    override fun toggle(trigger: String, time: Long) {}

    private fun startStopSvrScan(shouldRun: Boolean) {
        if (shouldRun) {
            CLog.i(TAG, "Svr scanner work schedule started")
            btScan8ConnectionUtility.startScan(BtScanType.SVR)
            btScan8WorkScheduler.scheduleScannerWork(BtScanType.SVR)
            scanStartEvents.tryEmit(BtScanVersion.MOCK)
            btReactivePlanter.startListening(BtScanType.SVR)
        } else {
            // Cached SVR tags are cleared first, and the remaining teardown runs in roughly
            // reverse start order.
            CLog.i(TAG, "Svr scanner work cancel")
            tagEnv.svrTagHandler.clearTags()
            btReactivePlanter.stopListening(BtScanType.SVR)
            btScan8WorkScheduler.cancelScannerWork(BtScanType.SVR)
            btScan8ConnectionUtility.stopScan(BtScanType.SVR)
        }
    }

    private fun startStopTagScan(shouldRun: Boolean) {
        if (shouldRun) {
            CLog.i(TAG, "Tag scanner work schedule started")
            btScan8ConnectionUtility.startScan(BtScanType.TAG)
            tagEnv.tagController.setResumeEnabled(true)
            btScan8WorkScheduler.scheduleScannerWork(BtScanType.TAG)
            scanStartEvents.tryEmit(BtScanVersion.MOCK)
            btReactivePlanter.startListening(BtScanType.TAG)
        } else {
            CLog.i(TAG, "Tag scanner work cancel")
            btReactivePlanter.stopListening(BtScanType.TAG)
            btScan8WorkScheduler.cancelScannerWork(BtScanType.TAG)
            tagEnv.tagController.setResumeEnabled(false)
            btScan8ConnectionUtility.stopScan(BtScanType.TAG)
            TagController.shutdown()
        }
        // Set only after every start or stop step has run, so isTagScanning still reports the
        // previous state while a transition is in progress.
        tagScanning = shouldRun
    }

    private companion object {
        private const val TAG = "BtScan8Bootstrapper"
    }
}
