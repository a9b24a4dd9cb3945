/*
 * Models cover data for kotlinx.serialization as a sealed hierarchy, so each subclass must supply
 * the term and effective dates, status and details, plus a nullable sum insured, optional covers
 * and excesses.
 */
package au.com.mivozo.marketplace.base.data.product.model

import kotlinx.serialization.Serializable

@Serializable
sealed class CoverResponse {
    abstract val termStartDate: String
    abstract val termEndDate: String
    abstract val effectiveDate: String
    abstract val sumInsured: Double?
    abstract val optionalCovers: List<OptionalCover>?
    abstract val excesses: List<Excess>?
    abstract val status: String
    abstract val details: String

    @Serializable
    data class OptionalCover(val description: String, val attribute: String)

    @Serializable
    data class Excess(val description: String, val type: String, val values: List<ExcessValue>)

    /**
     * A missing type in the input decodes as null through the default.
     */
    @Serializable
    data class ExcessValue(val amount: Double, val type: String? = null)
}
