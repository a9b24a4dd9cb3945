/*
 * Nullable BPAY reference number and contributions, each a type with a biller code.
 */
package wealth

data class BpayContributions(
    val customerReferenceNumber: String?,
    val contributions: List<Contribution>?
) {
    data class Contribution (
        val type: String?,
        val billerCode: String?
    )
}
