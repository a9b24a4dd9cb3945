/*
 * Holds a home cover record decoded with kotlinx.serialization, adding home details to the fields
 * it overrides from CoverResponse.
 */
package au.com.mivozo.marketplace.base.data.product.model

import kotlinx.serialization.Serializable

/**
 * Fields with a null default may be absent from the input; the fields without a default must be
 * present or decoding fails.
 */
@Serializable
class HomeCoverResponse(
  override val details: String,
  override val effectiveDate: String,
  override val excesses: List<CoverResponse.Excess>? = null,
  val homeDetails: HomeDetails? = null,
  override val optionalCovers: List<CoverResponse.OptionalCover>? = null,
  override val status: String,
  override val sumInsured: Double? = null,
  override val termEndDate: String,
  override val termStartDate: String
) : CoverResponse() {
  /**
   * All three fields default to null, so an empty object decodes.
   */
  @Serializable
  data class HomeDetails(
    val businessUse: String? = null,
    val mortgage: String? = null,
    val occupancyCode: String? = null
  )
}
