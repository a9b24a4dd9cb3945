/*
 * Holds a parsed suburb details payload for one postcode as nested immutable data classes covering
 * gender, age, risk, income, family, occupancy and travel figures, with Gson key annotations only
 * on the two gender fields.
 */
package au.com.mivozo.marketplace.base.data.property.model

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName
data class SuburbDetailsResponse(
    val postcode: String,
    @field:SerializedName("male") val maleRatio: GenderTotal,
    @field:SerializedName("female") val femaleRatio: GenderTotal,
    val age: Age,
    val theft: RiskClassificationWeights,
    val flood: RiskClassificationWeights,
    val bushfire: RiskClassificationWeights,
    val income: Income,
    val family: Family,
    val occupancy: Occupancy,
    val travel: Travel
) {
    /**
     * Each gender key must hold an object with a numeric total, not a bare number.
     */
    data class GenderTotal(
        val total: Double
    )

    data class Age(
        val males: List<AgeBand>,
        val females: List<AgeBand>
    ) {
        /**
         * Bands keep the order of their JSON array.
         */
        data class AgeBand(
            val name: String,
            val value: Double
        )
    }

    data class Travel(
        val drive: Double,
        val moreThanOneMethod: Double,
        val publicTransport: Double,
        val walkRide: Double,
        val workAtHome: Double
    )

    data class Occupancy(
        val other: Double,
        val ownedOutright: Double,
        val ownwMortgage: Double,
        val rentedExcludingHousingAuthority: Double,
        val rentedHousingAuthority: Double
    )

    data class Family(
        val coupleNoChildren: Double,
        val couplewChildrenOver15: Double,
        val couplewChildrenUnder15: Double,
        val singlewChildrenOver15: Double,
        val singlewChildrenUnder15: Double
    )

    /**
     * One weight per level, shared by the theft, flood and bushfire fields.
     */
    data class RiskClassificationWeights(
        val veryLow: Double,
        val low: Double,
        val medium: Double,
        val high: Double
    )

    data class Income(
        val weekly: WeeklyIncome
    ) {
        /**
         * The average is a BigDecimal, so its digits stay exactly as parsed, unlike the Double
         * values elsewhere.
         */
        data class WeeklyIncome(
            val average: BigDecimal,
            val bands: List<IncomeBand>
        ) {
            data class IncomeBand(
                val name: String,
                val value: Double
            )
        }
    }
}
