/*
 * Deletes tick files that fall outside a keep window, judging each file by its last-modified time
 * and its numeric name. HOUSEKEEPING keeps files modified from 14 days before to 3 days after now.
 * It also keeps files whose name, read as seconds, lies in the same window around the boot clock.
 * ALL keeps nothing. Deletion runs inside the file manager's useAllTickFiles block.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.yield

class TickFilePurgerImpl(
    private val tickFileManager: FileUploadService,
    private val timeProvider: TimeSource
) : TickFilePurger {

    override suspend fun purge(scope: TickFilePurgeScope) {
        // HOUSEKEEPING waits until the time source is ready and otherwise only logs; ALL always
        // proceeds.
        if (scope != TickFilePurgeScope.HOUSEKEEPING || timeProvider.isReady()) {
            val msg = "Purging tick files with scope: $scope requested."

            Logger.logVerbose(
                this::class.java.simpleName,
                msg,
                emptyMap(),
                null
            )

            // fetch current time
            val now = timeProvider.nowMillis()
            // bootCount() is treated as microseconds and converted to milliseconds, e.g. 5_000_000
            // becomes 5_000.
            val nowMicros = TimeUnit.MICROSECONDS.toMillis(timeProvider.bootCount())

            // look at files with timestamp outside this range and remove them
            val rangeEpochMillis = when (scope) {
                TickFilePurgeScope.HOUSEKEEPING -> LongRange(
                    now - KEEP_AGE_MILLIS,
                    now + WINDOW_MILLIS
                )
                // An empty range contains no value, so with ALL every file is deleted.
                TickFilePurgeScope.ALL -> LongRange.EMPTY
            }

            val rangeBootMillis = when (scope) {
                TickFilePurgeScope.HOUSEKEEPING -> LongRange(
                    nowMicros - KEEP_AGE_MILLIS,
                    nowMicros + WINDOW_MILLIS
                )
                TickFilePurgeScope.ALL -> LongRange.EMPTY
            }

            tickFileManager.useAllTickFiles { files ->
                val filesToRemove = files
                    .asSequence()
                    .filterNot inner@{ file ->
                        val epochMillis = file.lastModified()
                        // A recent modification time keeps the file without looking at its name.
                        if (epochMillis in rangeEpochMillis) {
                            return@inner true
                        }

                        // Names are read as seconds. A non-numeric name, combined with a
                        // modification time outside the window, means the file is deleted.
                        val bootMillis = file.nameWithoutExtension.toLongOrNull()?.let {
                            TimeUnit.SECONDS.toMillis(it)
                        } ?: return@inner false

                        return@inner bootMillis in rangeBootMillis
                    }
                for (file in filesToRemove) {
                    val deletedMessage = "Tick file with timestamp ${file.lastModified()} outside range to keep. Deleting."
                    Logger.logInfo(
                        this::class.java.simpleName,
                        deletedMessage,
                        emptyMap(),
                        null
                    )
                    file.delete()
                    // Lets other coroutines run, and lets cancellation take effect, between
                    // deletions.
                    yield()
                }
            }
        } else {
            val msg = "Not purging old tick files as FE clock is not yet available."

            Logger.logVerbose(
                this::class.java.simpleName,
                msg,
                emptyMap(),
                null
            )
        }
    }

    companion object {
        val ZERO = 0
        /**
         * 14 days is 1_209_600_000 ms; 3 days is 259_200_000 ms.
         */
        val KEEP_AGE_MILLIS = TimeUnit.DAYS.toMillis(14)
        val WINDOW_MILLIS = TimeUnit.DAYS.toMillis(3)
    }
}
