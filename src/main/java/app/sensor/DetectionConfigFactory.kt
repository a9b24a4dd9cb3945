package app.sensor

/**
 * Maps the current state to a ConfiguredState. Each branch uses only its own factory's sensor
 * checker, config provider and result handler.
 */
class DetectionConfigFactory(val noLoCooldownFactory: SensorCheckConfig, val noLoDrivingFactory: StateCoordinator, val noLoMovingFactory: SensorCheckerHolder, val noLoStillFactory: SensorCheckerHolder3, val oneCmtDrivingFactory: SensorConfigBundle, val oneCmtNotDrivingFactory: EmptyHolder, val pausedFactory: SensorCheckerWrapper, val ubiCooldownFactory: SensorConfigHolder, val ubiDrivingFactory: UbiDrivingConfigFactory, val ubiGeofencingFactory: GeofencingStateFactory, val ubiMovingFactory: MovingStateFactory, val ubiRequestingLocationFactory: SensorCheckerHolder2, val ubiWarmupFactory: WarmupConfigFactory, val manualFactory: EmptyModule) : ResultFactory {
	/**
	 * A new ConfiguredState is built on every call, so any config read inside a branch is read
	 * again each time.
	 */
	override fun create(params: StateConfigParams): ConfiguredState = when (params.transition.state) {
    // Passed by position: no sensor or base configs, the flags are true, false, true, and every
    // BaseData is mapped to null.
    ManualStateMachine -> ConfiguredState(
        "MANUAL",
        setOf(),
        setOf(),
        params,
        true,
        false,
        true,
        NullBaseDataHandler
      )
    NoLoCooldownStateMachine -> {
      // Two filters run in order. The sensor checker narrows the candidate set first. The result
      // is then narrowed again by the current config.
      val result = SensorFilters.filterSensors(
        setOf(
          AccelerometerConfiguration(50.0),
          AndroidPositionSensor(false, 3),
          OtherPositionSensor(),
          DomainPositionSensor(0),
          CompassSensor(),
          GravitySensorConfig(0),
          LightSensorConfig(true, 6),
          PositionSensor(0),
          PositionWithHudSensor(0),
          DefaultSensorConfig(true, 6),
          SensorConfig(),
          UserAccelItem(0),
          SensorWithSubConfig(0),
          HardwareSensorItem(0),
          CalendarProviderSensorConfig(0),
          UiTupleConfiguration(),
          AudioStateConfiguration(0),
          LocationSensorConfig(0),
          NetworkSensorConfig(0),
          SensorPollingConfig(0),
          PrivacyMaskConfig(0)),
        noLoCooldownFactory.sensorChecker
      )
      // Read per call, so a change to the config applies at the next create, not to states already
      // built.
      val config = noLoCooldownFactory.configProvider.get()
      ConfiguredState(
        name = "NOLO_COOLDOWN",
        sensorConfigs = SensorSetUtils.filterForConfiguration(result, config),
        baseConfigs = setOf(
          StateTimeoutConfiguration(0.0f, false, false, false, 320L, 30),
          DataRetentionConfiguration(),
          FuseOptions(0),
          DownsamplingHzConfiguration(50.0, true, false, 3838),
          OutlierConfig(true),
          EngineTimeout(),
          RetryAttributes(),
          InputSourceMonitor(),
          ExecutionScheduler(1)
        ),
        stateTransition = params,
        isProcessingData = true,
        isOperational = true,
        isExplicitlyMonitoring = true,
        resultHandler = NextStateResolver(noLoCooldownFactory)
      )
    }
    // Same sensors as NOLO_COOLDOWN. The timeout differs: 60L and 26 here against 320L and 30,
    // with the third flag set to true.
    NoLoDrivingMode -> {
      val result = SensorFilters.filterSensors(
        setOf(
          AccelerometerConfiguration(50.0),
          AndroidPositionSensor(false, 3),
          OtherPositionSensor(),
          DomainPositionSensor(0),
          CompassSensor(),
          GravitySensorConfig(0),
          LightSensorConfig(true, 6),
          PositionSensor(0),
          PositionWithHudSensor(0),
          DefaultSensorConfig(true, 6),
          SensorConfig(),
          UserAccelItem(0),
          SensorWithSubConfig(0),
          HardwareSensorItem(0),
          CalendarProviderSensorConfig(0),
          UiTupleConfiguration(),
          AudioStateConfiguration(0),
          LocationSensorConfig(0),
          NetworkSensorConfig(0),
          SensorPollingConfig(0),
          PrivacyMaskConfig(0)),
        noLoDrivingFactory.sensorChecker
      )
      val config = noLoDrivingFactory.currentConfigProvider.get()
      ConfiguredState(
        name = "NOLO_DRIVING",
        sensorConfigs = SensorSetUtils.filterForConfiguration(result, config),
        baseConfigs = setOf(
          StateTimeoutConfiguration(0.0f, false, true, false, 60L, 26),
          DataRetentionConfiguration(),
          FuseOptions(0),
          DownsamplingHzConfiguration(50.0, true, false, 3838),
          OutlierConfig(true),
          EngineTimeout(),
          RetryAttributes(),
          InputSourceMonitor(),
          ExecutionScheduler(1)
        ),
        stateTransition = params,
        isProcessingData = true,
        isOperational = true,
        isExplicitlyMonitoring = true,
        resultHandler = NextStateAdapter(noLoDrivingFactory)
      )
    }
    // Only the sensor checker filters this set. No config pass is applied, unlike the cooldown and
    // driving branches.
    NoLoMovingMode -> ConfiguredState(
      name = "NOLO_MOVING",
      sensorConfigs = SensorFilters.filterSensors(
        setOf(
          AccelerometerConfiguration(50.0),
          AndroidPositionSensor(false, 3),
          OtherPositionSensor(),
          DomainPositionSensor(0),
          CompassSensor(),
          LightSensorConfig(true, 6),
          PositionSensor(0),
          PositionWithHudSensor(0),
          DefaultSensorConfig(true, 6),
          AuxiliaryTupleConfiguration(),
          SensorConfig(),
          UiTupleConfiguration(),
          AudioStateConfiguration(0),
          LocationSensorConfig(0),
          NetworkSensorConfig(0.016667),
          SensorPollingConfig(0),
          PrivacyMaskConfig(0)),
        noLoMovingFactory.sensorChecker
      ),
      baseConfigs = setOf(
        StateTimeoutConfiguration(0.0f, false, false, true, 180L, 22),
        DataRetentionConfiguration(),
        FuseOptions(0),
        DownsamplingHzConfiguration(50.0, true, false, 3838),
        OutlierConfig(true),
        EngineTimeout(),
        RetryAttributes(),
        InputSourceMonitor(),
        ExecutionScheduler(0)
      ),
      stateTransition = params,
      isProcessingData = false,
      isOperational = true,
      isExplicitlyMonitoring = true,
      resultHandler = DriveStateTransition(noLoMovingFactory)
    )
    // This state has no StateTimeoutConfiguration, and it is the only NoLo state with
    // isOperational false. Downsampling is 0.0 with both flags off.
    NoLoStillState -> ConfiguredState(
      name = "NOLO_STILL",
      sensorConfigs = SensorFilters.filterSensors(
        setOf(
          AndroidPositionSensor(true, 1),
          OtherPositionSensor(),
          CompassSensor(),
          LightSensorConfig(false, 7),
          DefaultSensorConfig(false, 7),
          AuxiliaryTupleConfiguration(),
          SensorConfig(),
          UiTupleConfiguration(),
          AudioStateConfiguration(0),
          SensorPollingConfig(0),
          PrivacyMaskConfig(0)),
        noLoStillFactory.sensorChecker
      ),
      baseConfigs = setOf(
        DataRetentionConfiguration(),
        FuseOptions(0),
        DownsamplingHzConfiguration(0.0, false, false, 4095),
        OutlierConfig(true),
        EngineTimeout(),
        RetryAttributes(),
        InputSourceMonitor(),
        ExecutionScheduler(0)
      ),
      stateTransition = params,
      isProcessingData = false,
      isOperational = false,
      isExplicitlyMonitoring = true,
      resultHandler = NextStateFunction(noLoStillFactory)
    )
    // Read before the set is built. Only the three sensors listed can survive both filters.
    DrivingMode -> {
      val config = oneCmtDrivingFactory.configProvider.get()
      ConfiguredState(
        name = "ONE_CMT_DRIVING",
        sensorConfigs = SensorSetUtils.filterForConfiguration(
          SensorFilters.filterSensors(
            setOf(
              LocationTupleConfiguration(0),
              PositionWithHudSensor(100.0),
              UserAccelItem(100.0)),
            oneCmtDrivingFactory.sensorChecker
          ),
          config
        ),
        baseConfigs = setOf(
          ExecutionScheduler(1, false),
          DataRetentionConfiguration(),
          SensorSubscriptionList()
        ),
        stateTransition = params,
        isProcessingData = true,
        isOperational = false,
        isExplicitlyMonitoring = false,
        resultHandler = DiscardBaseData
      )
    }
    // Collects nothing: the sensor and base sets are empty and every flag is false.
    OneCmtNotDrivingState.INSTANCE -> ConfiguredState(
      name = "ONE_CMT_NOT_DRIVING",
      sensorConfigs = setOf(),
      baseConfigs = setOf(),
      stateTransition = params,
      isProcessingData = false,
      isOperational = false,
      isExplicitlyMonitoring = false,
      resultHandler = IgnoreBaseData
    )
    // Only the checker filters these sensors. OutlierConfig takes 0 here, while the other branches
    // pass a Boolean.
    PausedStateMachine -> ConfiguredState(
      name = "PAUSED",
      sensorConfigs = SensorFilters.filterSensors(
        setOf(
          CompassSensor(),
          SensorConfig(),
          UiTupleConfiguration(),
          AudioStateConfiguration(0),
          SensorPollingConfig(0),
          PrivacyMaskConfig(0)),
        pausedFactory.sensorChecker
      ),
      baseConfigs = setOf(
        DataRetentionConfiguration(),
        FuseOptions(0),
        DownsamplingHzConfiguration(0.0, false, false, 3839),
        OutlierConfig(0),
        EngineTimeout(),
        RetryAttributes(),
        InputSourceMonitor(),
        ExecutionScheduler(0)
      ),
      stateTransition = params,
      isProcessingData = false,
      isOperational = false,
      isExplicitlyMonitoring = false,
      resultHandler = DiscardingDataHandler
    )
    // isReady(params) gates three values together. When true: the accelerometer is added,
    // downsampling is 50.0 and outliers are on. When false: there is no accelerometer,
    // downsampling is 9.0 and outliers are off.
    UbiCooldownStateMachine -> {
      // A mutable set, because the accelerometer entry is added only when ready. The addAll that
      // follows collapses equal entries.
      val result = mutableSetOf<TupleConfigurationBase>()
      if (isReady(params)) {
        result.add(AccelerometerConfiguration(50.0))
      }
      result.addAll(setOf(
        AndroidPositionSensor(false, 3),
        DomainPositionSensor(0),
        CompassSensor(),
        LocationConfiguration(0.0, 0, 0.0, 0.0, false, 1023),
        GravitySensorConfig(0),
        LightSensorConfig(true, 6),
        PositionSensor(0),
        PositionWithHudSensor(0),
        DefaultSensorConfig(true, 6),
        SensorConfig(),
        UserAccelItem(0),
        SensorWithSubConfig(0),
        HardwareSensorItem(0),
        CalendarProviderSensorConfig(0),
        UiTupleConfiguration(),
        AudioStateConfiguration(0),
        LocationTupleConfiguration(0),
        LocationSensorConfig(0),
        NetworkSensorConfig(0),
        SensorPollingConfig(0),
        PrivacyMaskConfig(0)
      ))
      ConfiguredState(
        name = "UBI_COOLDOWN",
        sensorConfigs = SensorSetUtils.filterForConfiguration(
          SensorFilters.filterSensors(
            result,
            ubiCooldownFactory.sensorChecker
          ),
          ubiCooldownFactory.currentConfigProvider.get()
        ),
        baseConfigs = setOf(
          StateTimeoutConfiguration(0.0f, false, false, false, 180L, 30),
          DataRetentionConfiguration(),
          FuseOptions(0),
          DownsamplingHzConfiguration(if (!isReady(params)) 9.0 else 50.0, true, true, 3326),
          OutlierConfig(isReady(params)),
          EngineTimeout(),
          RetryAttributes(),
          InputSourceMonitor(),
          ExecutionScheduler(1)
        ),
        stateTransition = params,
        isProcessingData = true,
        isOperational = true,
        isExplicitlyMonitoring = true,
        resultHandler = StateTransitionResolver(ubiCooldownFactory)
      )
    }
    // These states are built entirely by their own factories. Nothing set in this class applies to
    // them.
    DrivingStateMachine -> ubiDrivingFactory.invoke(params)
    GeofencingStateMachine -> ubiGeofencingFactory.invoke(params)
    UbiMovingStateMachine -> ubiMovingFactory.invoke(params)
    // The name is "UBI_REQUESTING", not the state's type name. Results go through
    // LocationAccuracyFilter with this factory.
    ExecutingTransitionState -> ConfiguredState(
      name = "UBI_REQUESTING",
      sensorConfigs = SensorFilters.filterSensors(
        setOf(
          AndroidPositionSensor(true, 1),
          CompassSensor(),
          LocationConfiguration(0.0, 0, 0.0, 0.0, true, 511),
          DefaultSensorConfig(false, 7),
          SensorConfig(),
          UiTupleConfiguration(),
          AudioStateConfiguration(0),
          SensorPollingConfig(0),
          PrivacyMaskConfig(0)),
        ubiRequestingLocationFactory.sensorChecker
      ),
      baseConfigs = setOf(
        DataRetentionConfiguration(),
        FuseOptions(0),
        DownsamplingHzConfiguration(0.0, false, false, 3327),
        OutlierConfig(isReady(params)),
        EngineTimeout(),
        RetryAttributes(),
        InputSourceMonitor(),
        ExecutionScheduler(0)
      ),
      stateTransition = params,
      isProcessingData = false,
      isOperational = true,
      isExplicitlyMonitoring = true,
      resultHandler = LocationAccuracyFilter(ubiRequestingLocationFactory)
    )
    // Warmup is fully delegated, like the driving, geofencing and moving states.
    SingleExecutionStateMachine -> ubiWarmupFactory.invoke(params)
  }
}
