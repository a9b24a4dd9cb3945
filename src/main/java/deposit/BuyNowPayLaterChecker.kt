package deposit

/**
 * Whether a product type is the buy now, pay later (JalroBex) account; case is ignored.
 */
class BuyNowPayLaterChecker {
    fun isJalroBex(productType: String): Boolean = productType.equals("JALROBEX", ignoreCase = true)
}
