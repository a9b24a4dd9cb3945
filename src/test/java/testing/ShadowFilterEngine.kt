package testing

import com.talvario.FilterEngine.FilterEngine
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in, on the Robolectric host, for the native filter engine library (libfilterengine, which
 * the tree does not hold) behind com.talvario.FilterEngine.FilterEngine's native methods: what it is
 * pushed (sensor events, locations, JSON ticks) goes as lines into the tick file it has open in the
 * directory it was initialised with, named by the time it was opened; closing a file opens the next.
 * Its other native methods do nothing (Robolectric answers them with 0, false or null).
 */
@Implements(FilterEngine::class)
class ShadowFilterEngine {
    private var directory: File? = null
    private var file: File? = null

    @Implementation
    @Synchronized
    fun initialize(filesDirPath: String, nativeJniLibDirPath: String, rate: Int, dbgLevel: Boolean): Int {
        directory = File(filesDirPath).apply { mkdirs() }
        if (file == null) open()
        return 0
    }

    @Implementation
    fun getClockInMicros(): Long = System.currentTimeMillis() * 1000

    @Implementation
    fun pushEvent(sensorType: Int, timeInMicros: Long, c: FloatArray): Int =
        write("{\"sensor\":$sensorType,\"ts\":$timeInMicros,\"values\":${c.joinToString(",", "[", "]")}}")

    @Implementation
    fun pushLocationAsJSON(json: String, lagComp: Boolean): Int = write(json)

    @Implementation
    fun pushJSON(provider: String, json: String): Int = write(json)

    @Implementation
    fun pushJSONCompensatingLag(provider: String, json: String): Int = write(json)

    @Implementation
    fun pushJSONListEntry(mac: String, tick: String): Int = write(tick)

    @Implementation
    @Synchronized
    fun closeFile(): String? {
        val closed = file ?: return null
        open()
        return closed.path
    }

    @Synchronized
    private fun write(line: String): Int {
        file?.appendText(line + "\n")
        return 0
    }

    @Synchronized
    private fun open() {
        val previous = file?.nameWithoutExtension?.toLong() ?: 0L
        file = File(directory, "${maxOf(System.currentTimeMillis(), previous + 1)}").apply { createNewFile() }
    }
}
