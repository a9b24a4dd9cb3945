package editing

/**
 * Which products the edit-products screen lists and reorders. Travels as a Serializable intent
 * extra of EditProductsActivity.
 */
enum class ScreenEditType {
    /** Every product in the portfolio. */
    ALL_PRODUCTS,
    ACCOUNTS_ONLY,
    INSURANCE_ONLY
}
