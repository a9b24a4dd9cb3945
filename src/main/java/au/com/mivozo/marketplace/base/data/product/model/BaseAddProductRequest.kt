/*
 * Abstract request for adding a product; subclasses supply productType.
 */
package au.com.mivozo.marketplace.base.data.product.model

abstract class BaseAddProductRequest {
    abstract val productType: String
}
