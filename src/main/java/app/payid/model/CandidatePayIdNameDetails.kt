/*
 * Pairs an identifier with a name string for a candidate PayID.
 */
package app.payid.model

data class CandidatePayIdNameDetails(
    val id: String,
    val name: String
)
