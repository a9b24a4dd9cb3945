package chat

/**
 * Upload state of a file sent in a chat.
 */
enum class FileUploadStatus {
    UPLOADING,
    DELIVERED,
    FAILED
}
