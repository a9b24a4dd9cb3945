package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * Root of every record that the collectors emit and the processor chain passes along: readings,
 * tuples, state records and collector start markers. What a record can do (be stored, encoded,
 * down-sampled, drive state) comes from the interfaces it implements.
 */
abstract class BaseData
