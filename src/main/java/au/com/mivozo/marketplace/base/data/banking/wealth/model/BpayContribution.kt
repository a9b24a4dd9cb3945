/*
 * Data-layer BPAY details: a reference number plus nullable biller entries.
 */
package au.com.mivozo.marketplace.base.data.banking.wealth.model

data class BpayContribution(
  val customerReferenceNumber: String?,
  val contributions: List<Contribution>?
) {

  data class Contribution(
    val type: String?,
    val billerCode: String?
  )
}
