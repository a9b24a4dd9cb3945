package brand

/**
 * The brand as people read it (in analytics and on screen): acronyms stay upper case, words are
 * capitalised.
 */
val Brand.displayName: String
    get() = when (this) {
        Brand.AAMI, Brand.APIA, Brand.CIL, Brand.GIO -> name
        else -> name.lowercase().replaceFirstChar { it.uppercase() }
    }
