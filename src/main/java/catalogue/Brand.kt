package catalogue

/**
 * A catalogue brand as SessionRepository hands it out: its name and description. The full brand
 * with its product categories is marketplace.model.Brand, not yet in the build.
 */
data class Brand(
    val name: String,
    val description: String,
)
