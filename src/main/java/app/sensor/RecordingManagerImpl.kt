/*
 * Builds the recording configuration from the registered mode and four other input flows, then
 * shares it. Inputs become ModeConfigParams, modeConfigurator turns them into a mode, and each of
 * that mode's transitions is paired with the latest pablo request and passed through
 * stateConfigurator. Nothing flows until registerListener sets a mode.
 */
package app.sensor

import kotlin.collections.emptyMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

class RecordingManagerImpl(
    private val modeConfigurator: DataFactory,
    private val stateConfigurator: ResultFactory,
    recordingScope: CoroutineScope,
    noLoManager: ProviderSet,
    enhancedTripManager: ConfigProvider2,
    gpsStateWatcher: FlowSource4,
    pabloRequests: ConfigurationSource,
    standbyProvider: BooleanSource
) : InternalRecordingManager {

    /**
     * Set before the final duplicate filter, so it holds the newest state; it is null until a
     * subscriber has started the pipeline and a state was produced.
     */
    private var currentState : ConfiguredState? = null

    private val modeState = MutableStateFlow<UiState?>(null)

    override val sensorSource: ConfiguredState?
        get() = currentState

    override fun registerListener(mode: UiState) {
        modeState.value = mode
    }

    private val configuredState = combine(
        modeState.filterNotNull(),
        noLoManager.stateFlow(),
        enhancedTripManager.settings,
        gpsStateWatcher.state,
        standbyProvider.observe(),
        ::ModeConfigParams)
        .distinctUntilChanged()
        .map(modeConfigurator::create)
        .distinctUntilChanged()
        .flatMapLatest { mode ->
            // A transition is passed on only when it leads to a different state
            mode.stateTransition.distinctUntilChanged { old, new -> old.newState == new.newState }
                .map { it to mode }
        }
        .combine(pabloRequests.observe()) { (stateTransition, mode), locationRequest ->
            StateConfigParams(stateTransition, mode, locationRequest)
        }
        .distinctUntilChanged()
        .map(stateConfigurator::create)
        .onEach { currentState = it }
        .distinctUntilChanged()
        .onEach {  Logger.logDebug(this::class.java.simpleName, "New ConfiguredState: $it") }
        .shareIn(recordingScope, SharingStarted.WhileSubscribed(), replay = 1)

    override val statusFlow: SharedFlow<ConfiguredState>
        get() = configuredState
}
