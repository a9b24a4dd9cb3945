/*
 * Keeps only the tick files last modified before the latest recorded collect-only period started.
 * If no period exists, every file passes.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Provider

class TickFileCollectOnlyFilterImpl(
    databaseProvider: Provider<SensorEngineDatabase>
) : FileBatchProcessor {

    private val sensorEngineDatabase by lazy { databaseProvider.get() }

    override suspend fun processFiles(files: List<File>): List<File> {
        val latestCollectOnlyPeriod = sensorEngineDatabase.auxiliaryDao().getLatest() ?: return files

        return files.filter {
            // lastModified is in milliseconds and becomes seconds before it is compared with
            // startTime. For example, 12_345 ms becomes 12 s, which is kept only if startTime is
            // 13 or more.
            TimeUnit.MILLISECONDS.toSeconds(it.lastModified()) < latestCollectOnlyPeriod.startTime
        }
    }
}
