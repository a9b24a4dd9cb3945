/*
 * Holds one investment's fund, value and allocation in several forms.
 */
package app.wealth

data class Investment(
    val fundName: String?,
    val valueAmount: String?,
    val allocatedPercentage: Int?,
    val allocatedPercentageFloat: Float?,
    val allocatedPercentageDisplay: String?,
)
