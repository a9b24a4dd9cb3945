package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase

/**
 * A record that writes itself to its table of the sensor database.
 */
interface Persisted {
    suspend fun persist(db: SensorEngineDatabase)
}
