/*
 * Java-serializable grouping of earned, rate, linked-offset-account and paid interest sections,
 * any of which may be null.
 */
package app.model2

import java.io.Serializable

data class InterestDetails(
    val interestEarned: InterestEarned2?,
    val interestRates: InterestRates2?,
    val linkedOffsetAccounts: List<LinkedOffsetAccount2>?,
    val interestPaid: InterestPaid2?,
) : Serializable
