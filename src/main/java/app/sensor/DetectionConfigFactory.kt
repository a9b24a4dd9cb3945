/*
 * Maps the new state of a state transition to a ConfiguredState, which sets which collectors and
 * processors run and whether the state counts as driving, wakeful and foreground. Most branches
 * build a fixed set of collector configurations and narrow it with SensorFilters.filterSensors
 * using the matching factory's sensorChecker. Four branches also narrow the result with
 * SensorSetUtils.filterForConfiguration against that factory's current config. Three states are
 * built entirely by dedicated factories, and a branch's nextState handler wraps the same factory
 * it filtered with.
 */
package app.sensor


/**
 * Constructor dependencies are matched to states by name, and no branch of create reads more than
 * one of them.
 */
class DetectionConfigFactory(val noLoCooldownFactory: SensorCheckConfig, val noLoDrivingFactory: StateCoordinator, val noLoMovingFactory: SensorCheckerHolder, val noLoStillFactory: SensorCheckerHolder3, val oneCmtDrivingFactory: SensorConfigBundle, val oneCmtNotDrivingFactory: EmptyHolder, val pausedFactory: SensorCheckerWrapper, val ubiCooldownFactory: SensorConfigHolder, val ubiDrivingFactory: UbiDrivingConfigFactory, val ubiGeofencingFactory: GeofencingStateFactory, val ubiMovingFactory: MovingStateFactory, val ubiRequestingLocationFactory: SensorCheckerHolder2, val ubiWarmupFactory: WarmupConfigFactory, val manualFactory: EmptyModule) : ResultFactory {
	/**
	 * The when compares newState with each state's singleton by equality. A state with no branch
	 * here, including a newly added one, falls to else and throws NoWhenBranchMatchedException, so
	 * each new state needs a branch.
	 */
	override fun create(params: StateConfigParams): ConfiguredState = when (params.stateTransition.newState) {
    // Manual runs no collectors and no processors. Its last argument is IgnoreBaseData, the same
    // value that the one-CMT and paused branches pass as nextState.
    ManualState.INSTANCE -> ConfiguredState(
        "MANUAL",
        setOf(),
        setOf(),
        params,
        true,
        false,
        true,
        IgnoreBaseData
      )
    // NoLo cooldown and NoLo driving request the same 21 collector configurations and the same
    // processors except the StateTimeoutConfiguration, which is (…, false, 320L, 30) here and (…,
    // true, …, 60L, 26) there. They also differ in the wrapper used for nextState.
    NoloCooldownState.instance -> {
      // The checker filter runs first, and its output is then narrowed by filterForConfiguration,
      // so a sensor must pass both filters to be collected.
      val result = SensorFilters.filterSensors(
        setOf(
          AccelerometerConfiguration(50.0),
          ActivityRecognitionConfig(false, 3),
          IdleRotationConfiguration(),
          BluetoothConfiguration(0),
          DefaultProvider(),
          MagnetometerConfiguration(0),
          PhoneConfiguration(true, 6),
          PressureConfiguration(0),
          QuaternionGameRotationConfiguration(0),
          ScreenConfiguration(timerOn = true),
          ZeroIntervalConfiguration(),
          UserAccelerationConfiguration(0),
          TelephoneConfiguration(0),
          UiTupleConfiguration(0),
          AudioStateConfiguration(0),
          DefaultSensorConfig(),
          StartStopTupleConfiguration(0),
          UserActivityTransitionTupleConfiguration(0),
          UserActivityTupleConfiguration(),
          WifiInfoTupleConfiguration(0),
          WifiScanListTupleConfiguration()),
        noLoCooldownFactory.sensorChecker
      )
      // The config is read on every create call and is not cached in this class.
      val config = noLoCooldownFactory.currentConfigProvider.getConfig()
      // The NoLo processor sets are the same across cooldown, driving and moving, apart from the
      // timeout values and the FilterEngineConfiguration argument.
      ConfiguredState(
        stateName = "NOLO_COOLDOWN",
        collectorConfigurations = SensorSetUtils.filterForConfiguration(result, config),
        processorConfigurations = setOf(
          StateTimeoutConfiguration(0.0f, false, false, false, 320L, 30),
          DefaultOptions(),
          NormalizationConfiguration(0),
          DownsamplingHzConfiguration(50.0, true, false, 3838),
          DataFinalizationConfiguration(true),
          DefaultTimeoutConfig(),
          DefaultSensorConfig2(),
          DatabaseConfiguration(),
          FilterEngineConfiguration(1)
        ),
        stateConfigParams = params,
        isDriving = true,
        isWakeful = true,
        isForeground = true,
        nextState = NextStateResolver(noLoCooldownFactory)
      )
    }
    // This uses the same collector list as the cooldown branch, filtered in the same two steps
    // against its own factory's checker and config.
    NoloDrivingState.INSTANCE -> {
      val result = SensorFilters.filterSensors(
        setOf(
          AccelerometerConfiguration(50.0),
          ActivityRecognitionConfig(false, 3),
          IdleRotationConfiguration(),
          BluetoothConfiguration(0),
          DefaultProvider(),
          MagnetometerConfiguration(0),
          PhoneConfiguration(true, 6),
          PressureConfiguration(0),
          QuaternionGameRotationConfiguration(0),
          ScreenConfiguration(timerOn = true),
          ZeroIntervalConfiguration(),
          UserAccelerationConfiguration(0),
          TelephoneConfiguration(0),
          UiTupleConfiguration(0),
          AudioStateConfiguration(0),
          DefaultSensorConfig(),
          StartStopTupleConfiguration(0),
          UserActivityTransitionTupleConfiguration(0),
          UserActivityTupleConfiguration(),
          WifiInfoTupleConfiguration(0),
          WifiScanListTupleConfiguration()),
        noLoDrivingFactory.sensorChecker
      )
      val config = noLoDrivingFactory.currentConfigProvider.getConfig()
      // Only StateTimeoutConfiguration and the NextStateAdapter wrapper set this state apart from
      // NOLO_COOLDOWN.
      ConfiguredState(
        stateName = "NOLO_DRIVING",
        collectorConfigurations = SensorSetUtils.filterForConfiguration(result, config),
        processorConfigurations = setOf(
          StateTimeoutConfiguration(0.0f, false, true, false, 60L, 26),
          DefaultOptions(),
          NormalizationConfiguration(0),
          DownsamplingHzConfiguration(50.0, true, false, 3838),
          DataFinalizationConfiguration(true),
          DefaultTimeoutConfig(),
          DefaultSensorConfig2(),
          DatabaseConfiguration(),
          FilterEngineConfiguration(1)
        ),
        stateConfigParams = params,
        isDriving = true,
        isWakeful = true,
        isForeground = true,
        nextState = NextStateAdapter(noLoDrivingFactory)
      )
    }
    // Moving uses only the checker filter, with no config filter. Compared with the driving list
    // it drops the magnetometer, user acceleration, telephone, UI and audio entries, and it adds
    // DefaultDelayConfig and UserActivityTupleConfiguration(0.016667). It is marked not driving
    // and uses FilterEngineConfiguration() with no argument.
    NoloMovingState.INSTANCE -> ConfiguredState(
      stateName = "NOLO_MOVING",
      collectorConfigurations = SensorFilters.filterSensors(
        setOf(
          AccelerometerConfiguration(50.0),
          ActivityRecognitionConfig(false, 3),
          IdleRotationConfiguration(),
          BluetoothConfiguration(0),
          DefaultProvider(),
          PhoneConfiguration(true, 6),
          PressureConfiguration(0),
          QuaternionGameRotationConfiguration(0),
          ScreenConfiguration(timerOn = true),
          DefaultDelayConfig(),
          ZeroIntervalConfiguration(),
          DefaultSensorConfig(),
          StartStopTupleConfiguration(0),
          UserActivityTransitionTupleConfiguration(0),
          UserActivityTupleConfiguration(0.016667),
          WifiInfoTupleConfiguration(0),
          WifiScanListTupleConfiguration()),
        noLoMovingFactory.sensorChecker
      ),
      processorConfigurations = setOf(
        StateTimeoutConfiguration(0.0f, false, false, true, 180L, 22),
        DefaultOptions(),
        NormalizationConfiguration(0),
        DownsamplingHzConfiguration(50.0, true, false, 3838),
        DataFinalizationConfiguration(true),
        DefaultTimeoutConfig(),
        DefaultSensorConfig2(),
        DatabaseConfiguration(),
        FilterEngineConfiguration()
      ),
      stateConfigParams = params,
      isDriving = false,
      isWakeful = true,
      isForeground = true,
      nextState = DriveStateTransition(noLoMovingFactory)
    )
    // This state has no StateTimeoutConfiguration, and it is the only NoLo state with
    // isWakeful false. Downsampling is 0.0 with both flags off.
    NoloStillMode.INSTANCE -> ConfiguredState(
      stateName = "NOLO_STILL",
      collectorConfigurations = SensorFilters.filterSensors(
        setOf(
          ActivityRecognitionConfig(true, 1),
          IdleRotationConfiguration(),
          DefaultProvider(),
          PhoneConfiguration(false, 7),
          ScreenConfiguration(),
          DefaultDelayConfig(),
          ZeroIntervalConfiguration(),
          DefaultSensorConfig(),
          StartStopTupleConfiguration(0),
          WifiInfoTupleConfiguration(0),
          WifiScanListTupleConfiguration()),
        noLoStillFactory.sensorChecker
      ),
      processorConfigurations = setOf(
        DefaultOptions(),
        NormalizationConfiguration(0),
        DownsamplingHzConfiguration(0.0, false, false, 4095),
        DataFinalizationConfiguration(true),
        DefaultTimeoutConfig(),
        DefaultSensorConfig2(),
        DatabaseConfiguration(),
        FilterEngineConfiguration()
      ),
      stateConfigParams = params,
      isDriving = false,
      isWakeful = false,
      isForeground = true,
      nextState = NextStateFunction(noLoStillFactory)
    )
    // This one-CMT driving state collects only three configurations and runs three processors,
    // with no timeout, normalization, downsampling or database configuration. It counts as
    // driving, but it is neither wakeful nor foreground.
    DrivingState.INSTANCE -> {
      // The config is read before filtering. It is then applied after the checker filter, the same
      // order the NoLo branches use.
      val config = oneCmtDrivingFactory.currentConfigProvider.getConfig()
      ConfiguredState(
        stateName = "ONE_CMT_DRIVING",
        collectorConfigurations = SensorSetUtils.filterForConfiguration(
          SensorFilters.filterSensors(
            setOf(
              LocationTupleConfiguration(0),
              QuaternionGameRotationConfiguration(100.0),
              UserAccelerationConfiguration(100.0)),
            oneCmtDrivingFactory.sensorChecker
          ),
          config
        ),
        processorConfigurations = setOf(
          FilterEngineConfiguration(1, false),
          DefaultOptions(),
          DefaultRotationConfiguration()
        ),
        stateConfigParams = params,
        isDriving = true,
        isWakeful = false,
        isForeground = false,
        nextState = IgnoreBaseData
      )
    }
    // As with Manual, nothing is collected or processed, but all three flags are false.
    OneCmtNotDrivingState.INSTANCE -> ConfiguredState(
      stateName = "ONE_CMT_NOT_DRIVING",
      collectorConfigurations = setOf(),
      processorConfigurations = setOf(),
      stateConfigParams = params,
      isDriving = false,
      isWakeful = false,
      isForeground = false,
      nextState = IgnoreBaseData
    )
    // Only the checker filters these sensors. DataFinalizationConfiguration takes 0 here, while the
    // other branches pass a Boolean.
    PausedState.INSTANCE -> ConfiguredState(
      stateName = "PAUSED",
      collectorConfigurations = SensorFilters.filterSensors(
        setOf(
          DefaultProvider(),
          ZeroIntervalConfiguration(),
          DefaultSensorConfig(),
          StartStopTupleConfiguration(0),
          WifiInfoTupleConfiguration(0),
          WifiScanListTupleConfiguration()),
        pausedFactory.sensorChecker
      ),
      processorConfigurations = setOf(
        DefaultOptions(),
        NormalizationConfiguration(0),
        DownsamplingHzConfiguration(0.0, false, false, 3839),
        DataFinalizationConfiguration(0),
        DefaultTimeoutConfig(),
        DefaultSensorConfig2(),
        DatabaseConfiguration(),
        FilterEngineConfiguration()
      ),
      stateConfigParams = params,
      isDriving = false,
      isWakeful = false,
      isForeground = false,
      nextState = IgnoreBaseData
    )
    // params.isReady() gates three values together. When true: the accelerometer is added,
    // downsampling is 50.0 and outliers are on. When false: there is no accelerometer,
    // downsampling is 9.0 and outliers are off.
    UbiCooldown.INSTANCE -> {
      // A mutable set lets the accelerometer be added on a condition before the fixed entries.
      // Because it is a set, entries that compare equal collapse into one.
      val result = mutableSetOf<TupleConfigurationBase>()
      // isReady() is called separately here, for the downsampling rate and for
      // DataFinalizationConfiguration. The three results agree only if it returns the same value
      // during one create call.
      if (params.isReady()) {
        result.add(AccelerometerConfiguration(50.0))
      }
      // These 21 entries are always added, so the set has at most 22 entries when ready and 21
      // when not, before filtering. Unlike the NoLo cooldown list, this one includes
      // LocationConfiguration and LocationTupleConfiguration.
      result.addAll(setOf(
        ActivityRecognitionConfig(false, 3),
        BluetoothConfiguration(0),
        DefaultProvider(),
        LocationConfiguration(0.0, 0, 0.0, 0.0, false, 1023),
        MagnetometerConfiguration(0),
        PhoneConfiguration(true, 6),
        PressureConfiguration(0),
        QuaternionGameRotationConfiguration(0),
        ScreenConfiguration(timerOn = true),
        ZeroIntervalConfiguration(),
        UserAccelerationConfiguration(0),
        TelephoneConfiguration(0),
        UiTupleConfiguration(0),
        AudioStateConfiguration(0),
        DefaultSensorConfig(),
        StartStopTupleConfiguration(0),
        LocationTupleConfiguration(0),
        UserActivityTransitionTupleConfiguration(0),
        UserActivityTupleConfiguration(),
        WifiInfoTupleConfiguration(0),
        WifiScanListTupleConfiguration()
      ))
      // The sensors are filtered by the checker and then by the current config, which is read
      // inline on each call. nextState wraps the same cooldown factory in StateTransitionResolver.
      ConfiguredState(
        stateName = "UBI_COOLDOWN",
        collectorConfigurations = SensorSetUtils.filterForConfiguration(
          SensorFilters.filterSensors(
            result,
            ubiCooldownFactory.sensorChecker
          ),
          ubiCooldownFactory.currentConfigProvider.getConfig()
        ),
        processorConfigurations = setOf(
          StateTimeoutConfiguration(0.0f, false, false, false, 180L, 30),
          DefaultOptions(),
          NormalizationConfiguration(0),
          DownsamplingHzConfiguration(if (!params.isReady()) 9.0 else 50.0, true, true, 3326),
          DataFinalizationConfiguration(params.isReady()),
          DefaultTimeoutConfig(),
          DefaultSensorConfig2(),
          DatabaseConfiguration(),
          FilterEngineConfiguration(1)
        ),
        stateConfigParams = params,
        isDriving = true,
        isWakeful = true,
        isForeground = true,
        nextState = StateTransitionResolver(ubiCooldownFactory)
      )
    }
    // UBI driving, geofencing and moving states are built entirely by their own factories, which
    // receive params unchanged. This class adds nothing to what those factories return.
    UbiDrivingMode.INSTANCE -> ubiDrivingFactory.createConfig(params)
    GeofencingMode.INSTANCE -> ubiGeofencingFactory.buildConfig(params)
    UbiMovingState.INSTANCE -> ubiMovingFactory.createMovingState(params)
    // Requesting uses only the checker filter. Like UBI cooldown, it ties
    // DataFinalizationConfiguration to params.isReady(). It is wakeful and foreground but not
    // driving, and it wraps its factory in LocationAccuracyFilter for nextState.
    RequestingUbiState.INSTANCE -> ConfiguredState(
      stateName = "UBI_REQUESTING",
      collectorConfigurations = SensorFilters.filterSensors(
        setOf(
          ActivityRecognitionConfig(true, 1),
          DefaultProvider(),
          LocationConfiguration(0.0, 0, 0.0, 0.0, true, 511),
          ScreenConfiguration(),
          ZeroIntervalConfiguration(),
          DefaultSensorConfig(),
          StartStopTupleConfiguration(0),
          WifiInfoTupleConfiguration(0),
          WifiScanListTupleConfiguration()),
        ubiRequestingLocationFactory.sensorChecker
      ),
      processorConfigurations = setOf(
        DefaultOptions(),
        NormalizationConfiguration(0),
        DownsamplingHzConfiguration(0.0, false, false, 3327),
        DataFinalizationConfiguration(params.isReady()),
        DefaultTimeoutConfig(),
        DefaultSensorConfig2(),
        DatabaseConfiguration(),
        FilterEngineConfiguration()
      ),
      stateConfigParams = params,
      isDriving = false,
      isWakeful = true,
      isForeground = true,
      nextState = LocationAccuracyFilter(ubiRequestingLocationFactory)
    )
    // Warmup is handed off whole to its factory, like the three UBI states above.
    UbiWarmupState.INSTANCE -> ubiWarmupFactory.createWarmupState(params)
    else -> throw NoWhenBranchMatchedException()
  }
}
