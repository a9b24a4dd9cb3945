/*
 * Delegates URI-to-path lookup to the MediaSource, which may return null.
 */
package app.file

import android.net.Uri
import media.MediaSource

class FilePathResolver(private val repository: MediaSource) {

    suspend fun resolvePath(uri: Uri): String? {
        return repository.getPath(uri)
    }
}
