package productregistration

/**
 * Which product-linking flow a one-time passcode confirms: linking by product id, or by the
 * customer's personal details.
 */
enum class InsuranceOneTimePassType {
    PRODUCT_LINKING_PRODUCT_ID,
    PRODUCT_LINKING_PERSONAL_DETAILS
}
