/*
 * Holds one month's total credit together with a breakdown by vendor, which may be null.
 */
package au.com.mivozo.marketplace.base.data.spending.model

data class VendorResponse(
    val month : Int,
    val year : Int,
    val totalCredit: TotalCredit,
    val vendors : List<Vendor>?
){

    /**
     * Holds one vendor's total credit and transaction count within the enclosing month.
     */
    data class Vendor(
        val id : String,
        val name : String,
        val totalCredit: TotalCredit,
        val transactionCount: Int
    )
}
