/*
 * Describes one vehicle risk as a ProductInfo. It passes listOf(cover), so its single PolicyCover
 * is its only term. It adds the parking address, the registration and the listed drivers with
 * their claim histories.
 */
package app.banking

import androidx.compose.runtime.internal.StabilityInferred
import app.action.Action
import java.io.Serializable
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Calendar
import policy.DriverType
import policy.PolicyStatus

@StabilityInferred(parameters = 0)
class VehiclePolicy(
  description: String,
  deepLinks: List<Action>,
  val parkingAddress: String,
  val cover: PolicyCover,
  val registrationNumber: String,
  val listedDrivers: List<ListedDriver>
): ProductInfo(description, null, listOf(cover), deepLinks) {

  /**
   * Adds the cover details, a premium and a sum-insured type to the dates, status, optional covers
   * and excesses that PolicyTerm keeps.
   */
  @StabilityInferred(parameters = 0)
  class PolicyCover(
    termStartDate: Calendar,
    termEndDate: Calendar,
    effectiveDate: Calendar,
    status: PolicyStatus,
    val details: String,
    val premium: BigDecimal?,
    val additionalInfo: SumInsuredType?,
    optionalCovers: List<OptionalCover>,
    excesses: List<Excess>
  ): PolicyTerm(termStartDate, termEndDate, effectiveDate, status, optionalCovers, excesses)


  @StabilityInferred(parameters = 0)
  data class ListedDriver(
    val type: DriverType,
    val name: String,
    val gender: String,
    val birthdate: LocalDate,
    val driverHistory: List<DriverHistory>
  ): Serializable {

    /**
     * Must stay Serializable, because serializing a ListedDriver also writes each history entry,
     * and a non-serializable entry would make that throw.
     */
    @StabilityInferred(parameters = 0)
    data class DriverHistory(
      val claimMonth: String,
      val claimYear: Int,
      val description: String
    ): Serializable
  }

}
