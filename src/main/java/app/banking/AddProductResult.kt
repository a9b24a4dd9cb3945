package app.banking

/**
 * Outcome of adding a product to the customer's portfolio: supported is the server's answer on
 * whether the product could be added.
 */
data class AddProductResult(val supported: Boolean) {
    fun isSuccess(): Boolean = supported
}
