/*
 * Suspending action that asks the facade's tick file purger to purge files with the ALL scope.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope

class DeleteAllFilesAction(
    private val facade: TickFileUploadFacadeImpl
) {
    suspend operator fun invoke() {
        return facade.tickFilePurger.purge(scope = TickFilePurgeScope.ALL)
    }
}
