package app.document

/**
 * How a banking document is delivered: a PDF file, or a web page.
 */
enum class DocumentFormat {
    PDF,
    WEB,
}
