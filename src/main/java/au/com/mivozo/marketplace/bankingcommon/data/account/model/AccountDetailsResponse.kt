/*
 * Models the account details payload Gson reads: summary and features are required, and every
 * other section may be absent.
 */
package au.com.mivozo.marketplace.bankingcommon.data.account.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key anyOneToSignMsg fills anyoneToSignMessage through the field-targeted
 * SerializedName.
 */
data class AccountDetailsResponse(
    val summary : Summary,
    val twoToSign : Boolean?,
    val twoToSignAction : TwoToSignAction?,
    @field:SerializedName("anyOneToSignMsg")
    val anyoneToSignMessage : String?,
    val paymentSummary : PaymentSummary?,
    val flexiRates: List<RalreNia>?,
    val interestDetails: InterestDetails?,
    val taxPaid: TaxPaid?,
    val loanDetails : LoanDetails?,
    val buttonToggle : ButtonToggle?,
    val pawWaveEligible: Boolean?,
    val features : Features
)
