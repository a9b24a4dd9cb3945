/*
 * Deletes each given file whose last-modified time, truncated to whole seconds, lies within the
 * inclusive startSeconds to endSeconds window, logging each drop under the owner's class name.
 */
package app.sensor

import java.io.File
import java.util.concurrent.TimeUnit

class TickFileCleanup(private val startSeconds: Long,
                      private val endSeconds: Long,
                      private val owner: DefaultCollectOnlyDataHandler
) : (List<File>) -> Unit {
    override fun invoke(files: List<File>) {
        files.filter {
            val seconds = TimeUnit.MILLISECONDS.toSeconds(it.lastModified())
            startSeconds <= seconds && seconds <= endSeconds
        }.forEach {
            Logger.logInfo(
                tag = owner.javaClass.simpleName,
                message = "Dropping tick file ${it.name}"
            )
            it.delete()
        }
    }
}
