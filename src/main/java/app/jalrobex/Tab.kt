package app.jalrobex

/**
 * The two tabs of the purchase account screen: purchases still being repaid, and those paid off.
 */
enum class Tab {
    ACTIVE,
    COMPLETED
}
