/*
 * Reads a raw resource's content as a String through the MediaSource.
 */
package app.file

import androidx.annotation.RawRes
import media.MediaSource

class RawResourceReader(private val repository: MediaSource) {

    suspend fun readRawResource(@RawRes resId: Int): String {
        return repository.readResourceFile(resId)
    }
}
