/*
 * Immutable, Java-serializable account details that bundle the summary and signing flags with
 * optional payment, rate, interest, tax, loan and toggle sections, plus the account settings.
 */
package app.model2

import account.model.AccountSettings
import java.io.Serializable

/**
 * Each nullable section is simply absent when null; twoToSign and pawWave are always present.
 */
data class AccountDetails(
    val summary: Summary,
    val twoToSign: Boolean,
    val twoToSignAction: TwoToSignAction?,
    val anyoneToSignMessage: String,
    val paymentSummary: PaymentSummary?,
    val flexiRates: List<RalreNia>?,
    val interestDetails: InterestDetails?,
    val taxPaid: ButtonTogglePair?,
    val loanDetails: LoanDetails?,
    val buttonToggle: ButtonToggle2?,
    val pawWave: Boolean,
    val features: AccountSettings
): Serializable
