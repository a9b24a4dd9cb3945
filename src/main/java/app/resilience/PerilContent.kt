/*
 * Describes one peril: its code, name, image URI and risk-reduction text.
 */
package app.resilience

import java.net.URI

data class PerilContent(
    val perilCode: String,
    val perilName: String,
    val perilImage: URI,
    val riskReductionDescription: String,
)
