/*
 * Lazily builds the picker's MIME type list by asking the platform MimeTypeMap for each listed
 * file extension.
 */
package app.documentpicker

import android.webkit.MimeTypeMap

object MimeTypes {

    /**
     * An extension the platform map does not know yields an empty string rather than null, so the
     * array always holds eight entries.
     */
    val mimeTypes: Array<String> by lazy {
        with(MimeTypeMap.getSingleton()) {
            arrayOf(
                getMimeTypeFromExtension("docx").orEmpty(),
                getMimeTypeFromExtension("pdf").orEmpty(),
                getMimeTypeFromExtension("mp4").orEmpty(),
                getMimeTypeFromExtension("mpeg").orEmpty(),
                getMimeTypeFromExtension("jpg").orEmpty(),
                getMimeTypeFromExtension("jpeg").orEmpty(),
                getMimeTypeFromExtension("png").orEmpty(),
                getMimeTypeFromExtension("rtf").orEmpty()
            )
        }
    }

}
