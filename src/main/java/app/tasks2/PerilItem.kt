/*
 * Describes one peril by its name, icon URL and risk-reduction text.
 */
package app.tasks2

data class PerilItem(
    val name: String,
    val perilIconUrl: String,
    val riskReductionDescription: String
)
