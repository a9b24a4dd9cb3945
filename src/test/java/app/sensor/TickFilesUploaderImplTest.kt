/*
 * Tests TickFilesUploaderImpl on real app directories. Tick files in the filter-engine directory
 * are merged into one archive in the uploads directory, and the archive is then passed to the send
 * lambda. After a successful send, the archive and the merged tick files are gone, and the newest
 * file is left in place. After a failed send, the archive stays, the merged tick files are still
 * deleted, and uploadNow throws.
 */
package app.sensor

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import androidx.test.core.app.ApplicationProvider
import app.core.ErrorMapper
import app.core.NetworkError
import java.io.File
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The engine's tick-file upload: closed filter-engine files are merged, sent and deleted. */
@RunWith(RobolectricTestRunner::class)
class TickFilesUploaderImplTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The directories' dispatchers post to this thread's looper, so it must be started first.
     */
    private val sdkThread = HandlerThread("sdk").apply { start() }
    private val dispatchers = CoroutineDispatcherProvider(HandlerProvider { Handler(sdkThread.looper) })
    private val filterEngineDir = AndroidDirectory(context, "fil", dispatchers)
    private val uploadsDir = AndroidDirectory(context, "uploads", dispatchers)
    private val sent = mutableListOf<String>()

    /**
     * The batch step returns its files unchanged, and each file is handed to the given send
     * lambda.
     */
    private fun uploader(send: (File) -> Unit): TickFilesUploaderImpl {
        val manager = TickFileManagerImpl(
            uploadsDir, filterEngineDir,
            TickFileAggregatorImpl(UploadConfigStore(app.core.SensorEngineUploadConfiguration())),
            object : FileBatchProcessor { override suspend fun processFiles(files: List<File>) = files }
        )
        val processor = object : FileProcessor { override suspend fun processFile(file: File) = send(file) }
        // Every error is mapped to a 500 NetworkError.
        return TickFilesUploaderImpl(dispatchers, manager, processor, ErrorMapper { NetworkError(500, null) })
    }

    private fun tickFile(name: String) = File(filterEngineDir.dir, name).apply { writeText("tick $name") }

    @Test
    fun closedTickFilesAreMergedSentAndDeleted() {
        // The highest-named file is treated as still being written and is left out.
        tickFile("100"); tickFile("200"); val open = tickFile("300")

        runBlocking { uploader { sent += it.name }.uploadNow() }

        // Files 100 and 200 are merged into a single archive named after the first file, with the
        // bz2 suffix.
        assertEquals(listOf("100.bz2"), sent)
        assertTrue(uploadsDir.dir.listFiles()!!.isEmpty())
        assertEquals(listOf(open.name), filterEngineDir.dir.list()!!.toList())
    }

    @Test
    fun aServerErrorKeepsTheArchiveForTheNextRun() {
        tickFile("100"); tickFile("200")

        // runCatching collects the exception that runBlocking rethrows from uploadNow.
        val failed = runCatching { runBlocking { uploader { throw IOException("HTTP 500") }.uploadNow() } }

        assertTrue(failed.isFailure)
        // The archive stays in uploads for a later run.
        assertEquals(listOf("100.bz2"), uploadsDir.dir.list()!!.toList())
        // The merged tick file is deleted even though the send failed.
        assertFalse(File(filterEngineDir.dir, "100").exists())
    }
}
