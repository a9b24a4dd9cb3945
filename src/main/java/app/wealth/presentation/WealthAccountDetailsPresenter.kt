/*
 * Loads one wealth account's details, feeds each present field to a display, and routes navigation
 * through a router. attach and setAccountNumber must run before onStart or refresh, since both
 * read lateinit fields and would otherwise throw UninitializedPropertyAccessException. onStart
 * starts the load and shows the terms link, and refresh clears the display and loads again.
 * Results arrive through detailsRequest, which sends success to onAccountDetailsSuccess and errors
 * to onAccountDetailsFailure.
 */
package app.wealth.presentation

import androidx.compose.runtime.internal.StabilityInferred
import app.account.GetAccountDetails
import annotations.ObservedAnnotation
import app.calculation.LabelValueItem
import app.error.XmlFailure
import app.lifecycle.SingleSubscriber
import app.links.AppUrl
import app.receipt.BankingNavigator
import app.res.AppLayouts
import app.res.StringResources
import app.ui.util.spaceOutDigits
import app.wealth.Contributions
import app.wealth.Investment as Investment2
import app.wealth.WealthAccountDetails2 as WealthAccountDetails
import app.wealth.WealthInsurance as WealthInsurance2
import app.wealth.mapping.toWealthAccount
import au.com.mivozo.marketplace.common.application.AppConfig
import meltatec.MeltaTecContextChanger
import analytics.screens.AnalyticsScreen
import java.net.URI

@StabilityInferred(parameters = 0)
class WealthAccountDetailsPresenter(
    private val getWealthAccountDetailsUseCase: GetAccountDetails,
    private val config: AppConfig,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
) : BankingNavigator() {

    private lateinit var display: DisplayView
    private lateinit var router: WealthRouter
    private lateinit var accountNumber: String

    /**
     * Chooses the layout resource from the async chat flag in AppConfig. The flag is read on every
     * access rather than cached.
     */
    val asyncChatRes: Int
        get() = if (config.asyncChatFlag) {
            AppLayouts.asyncChatLayout
        } else {
            AppLayouts.defaultLayout
        }

    /**
     * One subscriber serves every load from onStart and refresh, and onResume calls
     * subscribeIfNeeded on it. Both handlers are bound here by method reference.
     */
    @ObservedAnnotation
    private val detailsRequest: SingleSubscriber<WealthAccountDetails> = SingleSubscriber(
        onSuccess = ::onAccountDetailsSuccess,
        onError = ::onAccountDetailsFailure,
    )

    override fun onResume() {
        // The MeltaTec context is set again on every resume.
        detailsRequest.subscribeIfNeeded()
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_WEALTH_SUPER)
    }

    override fun onStart() {
        loadAccountDetails()
        display.showLinks(listOf(AppUrl.TERMS_AND_CONDITIONS.toUri()))
    }

    fun attach(display: DisplayView, router: WealthRouter) {
        this.display = display
        this.router = router
    }

    fun openUrl(url: URI) {
        router.openLink(url)
    }

    fun setAccountNumber(accountNumber: String) {
        this.accountNumber = accountNumber
    }

    fun onSupportClicked() {
        router.navigateToSupport()
    }

    fun refresh() {
        display.clearContent()
        loadAccountDetails()
    }

    fun onBackClicked() {
        router.navigateBack()
    }

    private fun loadAccountDetails() {
        // The loading indicator is shown when the request is subscribed and hidden in doFinally,
        // which runs whether the load succeeds, fails or is disposed. The raw result is then
        // mapped to a wealth account.
        val accountDetails = getWealthAccountDetailsUseCase.loadAccountDetails(accountNumber)
            .doOnSubscribe {
                display.showLoading()
            }.doFinally {
                display.hideLoading()
            }.map { it.toWealthAccount() }

        detailsRequest.subscribe(accountDetails)
    }

    private fun onAccountDetailsFailure(throwable: Throwable) {
        // An XmlFailure shows the network error, and every other throwable shows the generic
        // error.
        when (throwable) {
            is XmlFailure -> display.showNetworkError()
            else -> display.showGenericError()
        }
    }

    private fun onAccountDetailsSuccess(details: WealthAccountDetails) {
        display.showAccountDetailsView(details)
        // Each optional field is passed on only when it is non-null, so missing data makes no
        // display call for that part.
        details.accountBalance?.let(display::showAccountTitle)
        details.investments?.let(display::showActions)
        details.insurances?.let(::buildAccountRows)

        details.description?.let(::showDescription)

        val fundDetails = details.fundDetails
        // The summary is reset before the fund fields are written, and each fund field goes to the
        // display method paired with it here.
        display.resetSummary()
        fundDetails.productDescription?.let(display::showAccountName)
        fundDetails.usi?.let(display::showBalanceLabel)
        fundDetails.abn?.let(display::showAccountType)
        fundDetails.email?.let(display::showBsb)

        // The transactions section is shown only when contributions exist. Its title, subtitle and
        // rows then follow the same null checks.
        details.contributions?.let { contributions ->
            display.showTransactionsSection()

            contributions.primaryBillerCode?.let(display::showTransactionTitle)
            contributions.primaryCustomerReferenceNumber?.let(display::showTransactionSubtitle)
            contributions.otherContributions?.let(::buildTransactionRows)
        }
    }

    private fun buildAccountRows(list: List<WealthInsurance2>) {
        val accountRows = mutableListOf<LabelValueItem>()

        list.forEachIndexed { index, insurance ->
            val rows = mutableListOf<LabelValueItem>().apply {
                insurance.description?.let { add(LabelValueItem(labelText = it, value = null)) }
                insurance.expiryAge?.let { add(LabelValueItem(index = StringResources.expiryAgeLabel, value = it)) }
                insurance.monthlyPremium?.let { add(LabelValueItem(index = StringResources.monthlyPremiumLabel, value = it)) }
                insurance.annualPremium?.let { add(LabelValueItem(index = StringResources.annualPremiumLabel, value = it)) }
                // A cover amount gets the income protection label only when the description is
                // exactly "Income Protection". Any other description, or none, uses the general
                // cover amount label.
                insurance.coverAmount?.let { value ->
                    val stringLabel = when (insurance.description) {
                        "Income Protection" -> StringResources.incomeProtectionCoverAmountLabel
                        else -> StringResources.coverAmountLabel
                    }
                    add(LabelValueItem(index = stringLabel, value = value))
                }
            }

            // The first row of each insurance carries the divider for all but the last insurance.
            // With three insurances, indices 0 and 1 get a divider and index 2 does not, and a
            // single insurance gets none.
            rows.first().showDivider = when {
                list.size > 1 && index < list.lastIndex -> true
                else -> false
            }

            accountRows.addAll(rows)
        }

        display.showAccountRows(accountRows)
    }

    private fun buildTransactionRows(list: List<Contributions.Contribution>): List<LabelValueItem> {
        val transactionRows = mutableListOf<LabelValueItem>()

        for (contribution in list) {
            val type = contribution.type
            val amount = contribution.billerCode

            // A contribution is listed only when both its type and billerCode are present. The
            // value's content description spaces out its digits for screen readers.
            if (type != null && amount != null) {
                transactionRows.add(
                    element = LabelValueItem(
                        labelText = type,
                        value = amount,
                        valueContentDescription = amount.spaceOutDigits(),
                    ),
                )
            }
        }

        display.showTransactionRows(transactionRows)
        return transactionRows
    }

    private fun showDescription(description: String) {
        display.showDescriptionText(description)
    }

    /**
     * Everything the presenter shows goes through these calls, and each string call receives one
     * field value from the loaded details.
     */
    interface DisplayView {
        fun showBsb(value: String)
        fun showAccountType(value: String)
        fun showTransactionSubtitle(value: String)
        fun showAccountName(value: String)
        fun showDescriptionText(value: String)
        fun showBalanceLabel(value: String)
        fun showAccountTitle(value: String)
        fun showGenericError()
        fun showNetworkError()
        fun hideLoading()
        fun showAccountRows(rows: List<LabelValueItem>)
        fun showLoading()
        fun showTransactionTitle(value: String)
        fun showAccountDetailsView(details: WealthAccountDetails)
        fun clearContent()
        fun showTransactionRows(rows: List<LabelValueItem>)
        fun showTransactionsSection()
        fun resetSummary()
        fun showActions(actions: List<Investment2>)
        fun showLinks(urls: List<URI>)
    }

    /**
     * The navigation targets the presenter asks for: going back, opening a URI and the support
     * screen.
     */
    interface WealthRouter {
        fun navigateBack()
        fun openLink(url: URI)
        fun navigateToSupport()
    }
}
