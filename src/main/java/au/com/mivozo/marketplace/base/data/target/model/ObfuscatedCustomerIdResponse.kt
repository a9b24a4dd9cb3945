/*
 * Response that reaches the OCID through data.data.attributes, with optional pagination-style
 * links beside it.
 */
package au.com.mivozo.marketplace.base.data.target.model

/**
 * Obfuscated Customer Id (OCID) Response
 */
data class ObfuscatedCustomerIdResponse(
    val data: Data
) {
    inner class Data(
        val data: AttributeData,
        val links: Link?,
    )

    /**
     * Single wrapper level between Data and the attribute fields.
     */
    inner class AttributeData(
        val attributes: Attribute,
    )

    /**
     * Attribute
     *
     * @property ocid Obfuscated customer id
     */
    inner class Attribute(
        val said: String,
        val ocid: String?,
        val brand: String?,
        val candidates: List<Any?>?,
    )

    /**
     * Every link field is nullable, so absent links stay null.
     */
    inner class Link(
        val self: String?,
        val first: String?,
        val prev: String?,
        val next: String?,
        val last: String?,
    )
}
