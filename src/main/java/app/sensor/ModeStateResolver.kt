package app.sensor

import kotlinx.coroutines.flow.flowOf

class ModeStateResolver(
    private val stateChanger: StateStore
) : DataFactory {
    private fun createLoading(params: ModeConfigParams): ConfiguredMode {
        // The NoLo path needs both availability and device enablement. Otherwise the plain UBI
        // path below is used.
        if (params.noLoState.isAvailable && params.noLoState.isEnabledForDevice) {
            // With GPS enabled the mode is labelled "UBI" even on the NoLo path. In every other
            // GPS state it is labelled "NOLO".
            if (params.gpsState == GpsState.ENABLED) {
                return ConfiguredMode(
                    "UBI",
                    params,
                    bt.i_2.Q(
                        flowOf(StateTransition(UbiWarmupState, "Initial State", DriveEvent.NO_CHANGE)),
                        NoLoOrUbiModeCollector(this)
                    ),
                    hasFallbackTransition = true
                )
            } else {
                return ConfiguredMode(
                    "NOLO",
                    params,
                    bt.i_2.Q(
                        flowOf(StateTransition(NoloMovingState, "Initial State", DriveEvent.NO_CHANGE)),
                        NoLoOrUbiModeFallback(this)
                    ),
                    hasFallbackTransition = true
                )
            }
        }
        // Only ENABLED starts in UbiWarmupState, and every other GPS state starts in
        // RequestingUbiState. Because the when is exhaustive, adding a GpsState value stops
        // compilation here.
        val ubi = when (params.gpsState) {
            GpsState.UNKNOWN -> RequestingUbiState
            GpsState.ENABLED -> UbiWarmupState
            GpsState.DISABLED -> RequestingUbiState
            GpsState.PERMISSION_DENIED -> RequestingUbiState
        }
        return ConfiguredMode(
            "UBI",
            params,
            bt.i_2.Q(
                flowOf(StateTransition(ubi, "Initial State", DriveEvent.NO_CHANGE)),
                NoLoOrUbiModeContinuation(this)
            ),
            hasFallbackTransition = true
        )
    }

    override fun create(modeConfigParams: ModeConfigParams): ConfiguredMode {
        // Standby is checked first and overrides any requested mode.
        if (modeConfigParams.isInStandby) {
            return ConfiguredMode(
                "STANDBY",
                modeConfigParams,
                flowOf(StateTransition(PausedState, "Initial State", DriveEvent.NO_CHANGE)),
                hasFallbackTransition = false
            )
        }
        return when (modeConfigParams.requestedMode) {
            UiState.Failed -> {
                // This is the only mode driven by the store's live state rather than a fixed
                // initial transition.
                ConfiguredMode(
                    "ONE_CMT",
                    params = modeConfigParams,
                    observeState = stateChanger.observeState(),
                    hasFallbackTransition = false
                )
            }
            // Only Loading modes are built with hasFallbackTransition = true.
            UiState.Loading -> {
                createLoading(modeConfigParams)
            }
            UiState.Empty -> {
                ConfiguredMode(
                    "PAUSE",
                    params = modeConfigParams,
                    flowOf(StateTransition(PausedState, "Initial State", DriveEvent.NO_CHANGE)),
                    hasFallbackTransition = false
                )
            }
            UiState.Ready -> ConfiguredMode(
                "MANUAL",
                params = modeConfigParams,
                flowOf(StateTransition(ManualState, "Initial State", DriveEvent.NO_CHANGE)),
                hasFallbackTransition = false
            )
        }
    }
}
