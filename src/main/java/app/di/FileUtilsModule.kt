/*
 * Supplies a MediaSource implementation, a FileUtilsService built from the given Context.
 */
package app.di

import android.content.Context
import au.com.mivozo.marketplace.common.data.file.FileUtilsService
import media.MediaSource

class FileUtilsModule {

    fun createFileUtilsService(context: Context): MediaSource {
        return FileUtilsService(context)
    }
}
