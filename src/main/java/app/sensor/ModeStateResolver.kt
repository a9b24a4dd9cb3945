/*
 * Picks a named mode and its state stream from mode configuration parameters. create checks
 * standby first, then branches on the requested UI state. Only the loading case goes through
 * createLoading, which chooses NOLO or UBI from the no-location and GPS state. Most modes start
 * with one synthetic "Initial State" transition. ONE_CMT passes the store's state flow straight
 * through, and the createLoading modes append that flow after their seed. The trailing constructor
 * flag is true only for modes built by createLoading.
 */
package app.sensor

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion

class ModeStateResolver(
    internal val stateChanger: StateStore
) : DataFactory {
    private fun createLoading(params: ModeConfigParams): ConfiguredMode {
        // The NOLO/UBI split applies only when no-location is both available and enabled for the
        // device; otherwise control falls through to the GPS-based UBI choice below.
        if (params.noLoState.isAvailable && params.noLoState.isEnabledForDevice) {
            if (params.gpsState == GpsState.ENABLED) {
                return ConfiguredMode(
                    "UBI",
                    params,
                    flowOf(StateTransition(UbiWarmupState.INSTANCE, "Initial State", DriveEvent.NO_CHANGE))
                        .onCompletion { emitAll(stateChanger.observeState()) },
                    true
                )
            } else {
                return ConfiguredMode(
                    "NOLO",
                    params,
                    flowOf(StateTransition(NoloMovingState.INSTANCE, "Initial State", DriveEvent.NO_CHANGE))
                        .onCompletion { emitAll(stateChanger.observeState()) },
                    true
                )
            }
        }
        // Only enabled GPS starts in warmup; unknown, disabled or denied GPS all start by
        // requesting UBI.
        val ubi = when (params.gpsState) {
            GpsState.UNKNOWN -> RequestingUbiState.INSTANCE
            GpsState.ENABLED -> UbiWarmupState.INSTANCE
            GpsState.DISABLED -> RequestingUbiState.INSTANCE
            GpsState.PERMISSION_DENIED -> RequestingUbiState.INSTANCE
        }
        return ConfiguredMode(
            "UBI",
            params,
            flowOf(StateTransition(ubi, "Initial State", DriveEvent.NO_CHANGE))
                .onCompletion { emitAll(stateChanger.observeState()) },
            true
        )
    }

    override fun create(modeConfigParams: ModeConfigParams): ConfiguredMode {
        // Standby takes priority over whatever mode was requested.
        if (modeConfigParams.isInStandby) {
            return ConfiguredMode(
                "STANDBY",
                modeConfigParams,
                flowOf(StateTransition(PausedState.INSTANCE, "Initial State", DriveEvent.NO_CHANGE)),
                false
            )
        }
        return when (modeConfigParams.requestedMode) {
            is UiState.Failed -> {
                // Uses the store's flow as is, with no seeded initial transition.
                ConfiguredMode(
                    "ONE_CMT",
                    modeConfigParams,
                    stateChanger.observeState(),
                    false
                )
            }
            is UiState.Loading -> {
                createLoading(modeConfigParams)
            }
            is UiState.Empty -> {
                ConfiguredMode(
                    "PAUSE",
                    modeConfigParams,
                    flowOf(StateTransition(PausedState.INSTANCE, "Initial State", DriveEvent.NO_CHANGE)),
                    false
                )
            }
            // UiState.Ready, the only other state (UiState is not sealed).
            else -> ConfiguredMode(
                "MANUAL",
                modeConfigParams,
                flowOf(StateTransition(ManualState.INSTANCE, "Initial State", DriveEvent.NO_CHANGE)),
                false
            )
        }
    }
}
