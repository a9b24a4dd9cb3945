package brand

/**
 * The insurance and banking brands the app serves.
 */
enum class Brand {
    AAMI,
    MIVOZO,
    APIA,
    BINGLE,
    GIO,
    SHANNONS,
    CIL,
}
