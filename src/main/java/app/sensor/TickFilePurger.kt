package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope

interface TickFilePurger {
    /**
     * Purges the tick files the given scope covers.
     */
    suspend fun purge(scope: TickFilePurgeScope)
}
