package app.dispute.question

/**
 * Types of input component, matched by their [componentType] string.
 */
enum class ComponentType(val componentType: String) {
    FREE_TEXT_INPUT("FREE_TEXT_INPUT"),
    NUMERIC_TEXT_INPUT("NUMERIC_TEXT_INPUT"),
    SPINNER("SPINNER"),
    DATE_INPUT("DATE_INPUT"),
    ;

    companion object {
        // map against the full name, falling back to FREE_TEXT_INPUT for unknown types
        @JvmStatic
        fun fromComponentType(type: String): ComponentType {
            // Linear scan over the constants. An unknown, empty or differently cased string gives
            // FREE_TEXT_INPUT rather than throwing, as valueOf would.
            values().forEach {
                if (it.componentType == type)
                    return it
            }

            return FREE_TEXT_INPUT
        }
    }
}
