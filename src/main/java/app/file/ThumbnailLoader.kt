/*
 * Wraps MediaSource thumbnail fetching behind an OS-version and file-type gate.
 */
package app.file

import filetype.FileType
import filetype.FileType.IMAGE
import filetype.FileType.VIDEO
import android.graphics.Bitmap
import android.os.Build
import media.MediaSource

class ThumbnailLoader(private val repository: MediaSource) {

    // Thumbnails are only loaded for images and videos on Android 10 and newer.
    suspend fun loadThumbnail(fileType: FileType, path: String): Bitmap? {
        // The version check comes first, so on API 28 even an IMAGE returns null without calling
        // the repository.
        if (getSdkVersion() >= Build.VERSION_CODES.Q) {
            if (fileType == VIDEO || fileType == IMAGE) {
                return repository.getThumbnail(fileType, path)
            }
        }
        // Null also covers DOCUMENT and PDF, so callers must handle a missing thumbnail.
        return null
    }

    private fun getSdkVersion(): Int {
        return Build.VERSION.SDK_INT
    }
}
