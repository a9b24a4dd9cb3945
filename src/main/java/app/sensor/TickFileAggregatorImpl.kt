/*
 * Merges a batch of files into bzip2 archives in a target directory, packing consecutive files
 * into each archive until the configured byte hint is passed. Every input is deleted once written.
 */
package app.sensor

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream
import java.io.File
import java.io.FileOutputStream

class TickFileAggregatorImpl(
    private val uploadConfigProvider: SetLoginAsPinUseCase,
) : BatchWriter {

    companion object {
        private val NEWLINE_BYTES = "\n".toByteArray(Charsets.UTF_8)
    }

    override suspend fun writeBatch(
        files: List<File>, into: AndroidDirectory,
    ) {
        val config = uploadConfigProvider.uploadConfigState.value
        mergeAndCompressFiles(files, into, config.maxBytesHintForMerging)
    }

    private suspend fun mergeAndCompressFiles(
        unhandledTickFiles: List<File>,
        startRecordingUseCase: AndroidDirectory,
        maxBytesForMerging: Int,
    ) {
        // One iterator is shared across all archives, so each file lands in exactly one archive,
        // in list order.
        val filesToMerge = unhandledTickFiles.toList().iterator()
        val mergedFileNames = mutableListOf<String>()
        // A start file already consumed by an earlier archive is skipped; otherwise it is the
        // iterator's next element and names the new archive.
        unhandledTickFiles.forEach { startFile ->
            if (startFile.name in mergedFileNames) return@forEach
            val combinedFileName = "${startFile.name}.bz2"
            val combinedFile = startRecordingUseCase.createFile(combinedFileName)
            val finishedFileNames = mutableListOf<String>()
            var totalBytes: Long = 0
            BZip2CompressorOutputStream(FileOutputStream(combinedFile).buffered(), 3).use { compressedStream ->
                // Ensure we have at least 1 file to compress even if that file exceeds the max size
                while (totalBytes <= maxBytesForMerging && filesToMerge.hasNext()) {
                    // Adds a newline between files, but never before the first one in an archive.
                    if (totalBytes != 0L) compressedStream.write(NEWLINE_BYTES)
                    val file = filesToMerge.next()
                    file.forEachBlock(65536) { buffer, bytesRead ->
                        compressedStream.write(buffer, 0, bytesRead)
                    }
                    // Only the uncompressed input length counts toward the limit. With a limit of
                    // 100 and inputs of 60, 60 and 30 bytes, the first archive takes both 60-byte
                    // files (60, then 120 ends the loop). The next archive is named after the
                    // 30-byte file and holds it.
                    totalBytes += file.length()
                    finishedFileNames.add(file.name)
                    file.delete()
                }
            }
            mergedFileNames.addAll(finishedFileNames)
        }
    }
}
