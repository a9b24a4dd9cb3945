/*
 * Serializable model of a listed driver, holding an optional list of history entries, each dated
 * by claim month and year.
 */
package au.com.mivozo.marketplace.base.data.product.model

import kotlinx.serialization.Serializable

/**
 * A missing driverHistory decodes as null, while every other field must be present.
 */
@Serializable
class ListedDriversResponse(
  val type: String,
  val name: String,
  val gender: String,
  val birthdate: String,
  val driverHistory: List<DriverHistory>? = null
) {

  @Serializable
  data class DriverHistory(
    val claimMonth: Int,
    val claimYear: Int,
    val description: String
  )
}
