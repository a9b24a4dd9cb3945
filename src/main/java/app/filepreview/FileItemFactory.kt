/*
 * Wraps a picked file as a FileUploadData, carrying its optional preview bitmap, a DocumentStrings
 * entry chosen by file type, its name, its path and its extension.
 */
package app.filepreview

import accessibility.DocumentStrings
import android.graphics.Bitmap
import filetype.FileType
import app.upload.FileUploadData
import java.io.File

private fun iconResFor(fileType: FileType) = when (fileType) {
    FileType.DOCUMENT -> DocumentStrings.document
    FileType.PDF -> DocumentStrings.pdf
    FileType.VIDEO -> DocumentStrings.video
    FileType.IMAGE -> DocumentStrings.image
}

fun createFileItem(
    bitmap: Bitmap?,
    fileType: FileType,
    filePath: String,
    fileExtension: String,
): FileUploadData {
    // File(filePath).name keeps only the last path segment, so /a/b/report.pdf gives report.pdf.
    return FileUploadData(
        bitmap, iconResFor(fileType),
        File(filePath).name,
        filePath,
        fileExtension,
    )
}
