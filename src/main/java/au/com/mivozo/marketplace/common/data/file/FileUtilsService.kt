package au.com.mivozo.marketplace.common.data.file

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.util.Size
import androidx.annotation.RawRes
import androidx.annotation.RequiresApi
import filetype.FileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaSource
import java.io.File

/**
 * The app's files: raw resources read as text, thumbnails of picked images and videos, and picked
 * content copied into the cache so that it has a path of its own. Disk work runs on the IO dispatcher.
 */
class FileUtilsService(private val context: Context) : MediaSource {

    override suspend fun readResourceFile(@RawRes resId: Int): String = withContext(Dispatchers.IO) {
        context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
    }

    override suspend fun getThumbnail(fileType: FileType, path: String): Bitmap? = withContext(Dispatchers.IO) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) createThumbnail(fileType, File(path)) else null
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun createThumbnail(fileType: FileType, file: File): Bitmap? = when (fileType) {
        FileType.IMAGE -> ThumbnailUtils.createImageThumbnail(file, THUMBNAIL_SIZE, null)
        FileType.VIDEO -> ThumbnailUtils.createVideoThumbnail(file, THUMBNAIL_SIZE, null)
        else -> null
    }

    /** A file uri keeps its path; content is copied into the cache under its display name. */
    override suspend fun getPath(uri: Uri): String? = withContext(Dispatchers.IO) {
        when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> copyToCache(uri)
            else -> null
        }
    }

    private fun copyToCache(uri: Uri): String? {
        val resolver = context.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment ?: return null
        val target = File(context.cacheDir, File(name).name)
        val input = resolver.openInputStream(uri) ?: return null
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return target.absolutePath
    }

    private companion object {
        val THUMBNAIL_SIZE = Size(256, 256)
    }
}
