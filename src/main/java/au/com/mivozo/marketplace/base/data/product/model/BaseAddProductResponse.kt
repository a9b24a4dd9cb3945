/*
 * Abstract response to adding a product; subclasses supply the supported flag.
 */
package au.com.mivozo.marketplace.base.data.product.model

abstract class BaseAddProductResponse {
    abstract val supported: Boolean
}
