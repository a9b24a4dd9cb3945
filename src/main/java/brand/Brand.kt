package brand

/**
 * The insurance and banking brands the app serves. Brand strings are matched against the
 * constant names in upper case (see brandresponse.parseBrand).
 */
enum class Brand {
    AAMI,
    APIA,
    BINGLE,
    CIL,
    GIO,
    MIVOZO,
    SHANNONS
}
