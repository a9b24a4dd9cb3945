/*
 * Holds contribution payment references: the primary biller details plus optional other
 * contributions by type.
 */
package app.wealth

data class Contributions(
    val primaryBillerCode: String?,
    val primaryCustomerReferenceNumber: String?,
    val otherContributions: List<Contribution>?,
) {

    data class Contribution(
        val type: String?,
        val billerCode: String?
    )
}
