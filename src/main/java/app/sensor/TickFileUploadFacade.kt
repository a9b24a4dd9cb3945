/*
 * Routes tick-file work through a TransactionRunner. prioritizedUpload stores a
 * DeleteAllFilesAction wrapping this facade, while uploadNow and housekeeping purges run the
 * uploader or the purger inside runInTransaction.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope

class TickFileUploadFacadeImpl(
    private val allTickFilesUploader: SuspendCallback2,
    internal val tickFilePurger: TickFilePurger,
    private val prioritizer: TransactionRunner,
) : SuspendDataSource
{
    override suspend fun prioritizedUpload() {
        prioritizer.store(DeleteAllFilesAction(this))
    }

    override suspend fun uploadNow() {
        prioritizer.runInTransaction { allTickFilesUploader.uploadNow() }
    }

    override suspend fun purgeOldFiles() {
        prioritizer.runInTransaction { tickFilePurger.purge(TickFilePurgeScope.HOUSEKEEPING) }
    }
}
