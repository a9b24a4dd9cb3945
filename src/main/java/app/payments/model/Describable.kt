package app.payments.model

interface Describable {
    /**
     * Implementations may return null, so callers need a fallback.
     */
    val label: String?
}
