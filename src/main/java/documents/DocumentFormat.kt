package documents

/**
 * How a document opens: a PDF to download and view, or a web page.
 */
enum class DocumentFormat {
    PDF,
    WEB,
}
