/*
 * Each suspend call switches to the IO dispatcher, so callers may invoke it from the main thread.
 * Thumbnails are requested at 256 by 256, other file types give null, and ThumbnailUtils failures
 * reach the caller as IOException.
 */
package au.com.mivozo.marketplace.common.data.file

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Size
import filetype.FileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaSource
import java.io.File

/**
 * Reads the files that the customer attaches or previews: thumbnails of images and videos, raw
 * resources as text, and a file path for a picked Uri (content Uris are copied into the cache).
 */
class FileUtilsService(private val context: Context) : MediaSource {

    override suspend fun getThumbnail(fileType: FileType, path: String): Bitmap? = withContext(Dispatchers.IO) {
        val size = Size(THUMBNAIL_SIZE, THUMBNAIL_SIZE)
        when (fileType) {
            FileType.VIDEO -> ThumbnailUtils.createVideoThumbnail(File(path), size, null)
            FileType.IMAGE -> ThumbnailUtils.createImageThumbnail(File(path), size, null)
            else -> null
        }
    }

    override suspend fun readResourceFile(resId: Int): String = withContext(Dispatchers.IO) {
        context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
    }

    override suspend fun getPath(uri: Uri): String? = withContext(Dispatchers.IO) {
        when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> {
                // File(...).name keeps only the last segment, so a display name like a/b/c.jpg
                // becomes c.jpg; the fallbacks are the Uri's last segment, then attachment.
                val name = File(displayName(uri) ?: uri.lastPathSegment ?: "attachment").name
                // A second file with the same name overwrites the earlier copy in the cache.
                val target = File(context.cacheDir, name.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "attachment")
                // A null stream from the resolver makes the whole result null.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    target.outputStream().use { output -> input.copyTo(output) }
                    target.absolutePath
                }
            }
            else -> null
        }
    }

    /**
     * Only column 0 of the first row is read; an empty cursor or a null query result gives null.
     */
    private fun displayName(uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }

    private companion object {
        const val THUMBNAIL_SIZE = 256
    }
}
