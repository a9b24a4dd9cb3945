package deposit

import java.net.URI

/**
 * The application form's address for one product: the base URL followed by the product's slug.
 */
class DepositsApplicationUrlBuilder {
    fun buildApplicationUri(baseUrl: String, productType: String): URI = URI(baseUrl + productType)
}
