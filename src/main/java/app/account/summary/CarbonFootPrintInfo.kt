package app.account.summary

import java.io.Serializable

/**
 * An account's carbon footprint as shown on its summary: the headline, the text of the learn-more
 * link and what the learn-more dialog shows (title, body and footer).
 */
data class CarbonFootPrintInfo(
    val headline: String?,
    val linkText: String?,
    val learnMore: LearnMore,
) : Serializable {
    data class LearnMore(
        val title: String?,
        val body: String?,
        val footer: String?,
    ) : Serializable
}
