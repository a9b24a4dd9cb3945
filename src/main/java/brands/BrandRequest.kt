package brands

/**
 * The brand whose catalogue is asked for (SessionRepository.loadBrands), parsed from a brand name
 * such as "AAMI". The constants are the brands the app lists.
 */
enum class BrandRequest {
    MIVOZO,
    AAMI,
    GIO,
    APIA,
    SHANNONS,
    BINGLE,
    CIL,
}
