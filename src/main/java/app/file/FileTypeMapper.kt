/*
 * Maps a MIME type string to one of four FileType categories using an exact-match table of seven
 * constants.
 */
package app.file

import filetype.FileType
import filetype.FileType.DOCUMENT
import filetype.FileType.IMAGE
import filetype.FileType.PDF
import filetype.FileType.VIDEO

class FileTypeMapper {

    fun mapMimeType(fileType: String): FileType {
        // Matching is exact and case-sensitive, so "image/JPEG" or "image/jpeg; q=1" finds no
        // branch and throws an IllegalArgumentException with no message.
        return when (fileType) {
            MIME_TYPE_MPEG, MIME_TYPE_MP4 -> VIDEO
            MIME_TYPE_JPEG, MIME_TYPE_PNG -> IMAGE
            // Rich text and Word .docx both count as DOCUMENT, while PDF stays its own category.
            MIME_TYPE_TXT_RICH_TEXT, MIME_TYPE_DOCX -> DOCUMENT
            MIME_TYPE_PDF -> PDF
            else -> throw IllegalArgumentException()
        }
    }

    private companion object {
        const val MIME_TYPE_MPEG = "video/mpeg"
        const val MIME_TYPE_MP4 = "video/mp4"
        const val MIME_TYPE_JPEG = "image/jpeg"
        const val MIME_TYPE_PNG = "image/png"
        const val MIME_TYPE_PDF = "application/pdf"
        const val MIME_TYPE_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        const val MIME_TYPE_TXT_RICH_TEXT = "text/rtf"
    }
}
