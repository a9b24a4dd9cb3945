/*
 * Upload settings; the merging size hint defaults to 1024 × 1024 bytes.
 */
package app.core

data class SensorEngineUploadConfiguration(
        val maxBytesHintForMerging: Int = 1024 * 1024 // 1 MiB
)
