package app.payments.model

import java.io.Serializable

/**
 * Implementors must be Serializable, and label is the only extra member.
 */
interface Describable : Serializable {
    /**
     * Implementations may return null, so callers need a fallback.
     */
    val label: String?
}
