/*
 * Groups active and submitted claims, each as a count with a list of claim IDs.
 */
package app.banking

data class AvailableClaims(
    val active: Active,
    val submitted: Submitted
) {
    data class Active(val count: Int, val claimIds: List<String>)

    data class Submitted(val count: Int, val claimIds: List<String>)
}
