package filetype

/**
 * The kinds of file a customer can attach or preview; each mime type the app accepts maps to one.
 */
enum class FileType {
    IMAGE,
    VIDEO,
    DOCUMENT,
    PDF
}
