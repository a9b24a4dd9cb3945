package app.account.summary

import java.io.Serializable

/**
 * An account's carbon footprint as shown on its summary: the total for the period and the
 * breakdown line (amount, unit and label).
 */
data class CarbonFootPrintInfo(
    val total: String?,
    val period: String?,
    val info: Info,
) : Serializable {
    data class Info(
        val amount: String?,
        val unit: String?,
        val label: String?,
    ) : Serializable
}
