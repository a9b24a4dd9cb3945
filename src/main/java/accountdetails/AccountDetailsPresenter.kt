/*
 * Turns one AccountDetails model into calls on a Display, sends user actions to a Router, and
 * publishes analytics events along the way. The host must call bind and then setAccountDetails
 * before onStart or any public action, because every later method reads those lateinit fields.
 * onStart renders the top-level pieces in a fixed order: carbon footprint first, then account
 * sections, then flexi-rate availability, then the view event. The public methods (edit, release,
 * limit check, call, copy, links) work on the same stored model and hand results to the Router.
 * Optional parts of the model are skipped when null, so only sections with data get drawn.
 */
package accountdetails

import androidx.annotation.StringRes
import app.model2.AccountDetails
import app.model2.RalreNia
import app.model2.InterestDetails
import app.model2.InterestEarned2 as InterestEarned
import app.model2.InterestPaid2 as InterestPaid
import app.model2.InterestRates2 as InterestRates
import app.model2.LinkedOffsetAccount2 as LinkedOffsetAccount
import app.model2.LoanDetails
import app.model2.PaymentSummary
import app.model2.ButtonTogglePair as TaxPaid
import app.model2.ResidentWithholdingTax as TaxPaidDetail
import app.model2.NonResidentWithholdingTax as TaxPaidSummary
import au.com.mivozo.marketplace.base.domain.analytics.AccountDetailsEvents
import au.com.mivozo.marketplace.base.domain.analytics.RalreNiaEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.AppConfig
import app.accounttype.AccountSummaryMapper
import app.account.summary.AccountSummaryItem
import app.account.summary.AccountType
import meltatec.MeltaTecContextChanger
import account.maintenance.AccountTypeFilter
import formatting.DatePattern
import app.datetime.DateFormatHelper
import maturity.options.EndPeriodOption
import app.ralrenia.EndPeriodOptionsPolicy
import app.ralrenia.RalreNiaEligibilityChecker
import app.ralrenia.RalreNiaOfferFinder
import app.ralrenia.OptionalFlagChecker
import app.ralrenia.mapping.formatRate
import app.ralrenia.mapping.RalreNiaMapper
import app.ralrenia.mapping.toPresentationEndPeriodOption
import app.ralrenia.mapping.toRalreNiaSummaryItem
import app.model.RalreNiaAccountDetailsItem
import app.model.RalreNiaItem
import app.model.RalreNiaSummaryItem
import app.model.RalreNiaTermItem
import app.calculation.LabelValueItem
import app.links.AppUrl
import app.util.MoneyFormat
import app.account.state.ContextInitializer
import app.receipt.BankingNavigator
import product.ProductType
import app.res.AppLayouts
import app.res.StringResources
import analytics.screens.AnalyticsScreen
import app.ui.util.expandPerAnnum
import app.ui.util.prefixNegative
import app.ui.util.spaceOutDigits
import java.math.BigDecimal
import java.net.URI

/**
 * Every checker and the config flags are asked again on each call, so no eligibility or
 * feature-flag result is cached between renders and actions.
 */
class AccountDetailsPresenter(
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase,
    private val isCopyAccountDetailsToClipboardAllowedUseCase: AccountTypeFilter,
    private val isEligibleForRalreNiaUseCase: OptionalFlagChecker,
    private val hasAccountReachedMaximumFlexiRatesLimitUseCase: RalreNiaEligibilityChecker,
    private val getRalreNiaByIdUseCase: RalreNiaOfferFinder,
    private val isRalreNiaEntitledForEditUseCase: EndPeriodOptionsPolicy,
    private val meltaTecChangeContextUseCase: MeltaTecContextChanger,
    private val config: AppConfig,
    private val navigationComponent: ContextInitializer
) : BankingNavigator() {

    /**
     * Set only by bind; any display call before bind throws UninitializedPropertyAccessException.
     */
    private lateinit var display: AccountDetailsPresenter.Display
    private lateinit var router: AccountDetailsPresenter.Router
    private lateinit var stringResource: AccountDetailsPresenter.StringResourceProvider
    /**
     * Set only by setAccountDetails and read by onStart, every section renderer and every
     * navigation action, so it must be set before any of them run.
     */
    private lateinit var accountDetails: AccountDetails

    /**
     * Replaces all three collaborators at once, so calling it again rebinds the presenter to a new
     * view.
     */
    fun bind(
        display: AccountDetailsPresenter.Display,
        router: AccountDetailsPresenter.Router,
        stringResource: AccountDetailsPresenter.StringResourceProvider
    ) {
        this.display = display
        this.router = router
        this.stringResource = stringResource
    }

    fun setAccountDetails(accountDetails: AccountDetails) {
        this.accountDetails = accountDetails
    }

    /**
     * The call order fixes the order in which the Display receives calls; the view event is
     * published only after all sections have been pushed.
     */
    override fun onStart() {
        showCarbonFootprint()
        showAccountSections()
        showRalreNiaAvailability()
        publishAnalyticsUseCase.publish(AccountDetailsEvents.ACCOUNT_DETAILS_VIEW)

        // The summary is built again here with the same carbon footprint flag, only to read its
        // account type.
        val accountSummaryItem = AccountSummaryMapper.toAccountSummary(
            accountDetails,
            config.getEnableBankTransactionCarbonFootprintFlag()
        )
        // There is no else branch, so the explanation is shown when the filter passes and nothing
        // hides it otherwise.
        if (isCopyAccountDetailsToClipboardAllowedUseCase.isDepositOrLoanAccount(accountSummaryItem.accountType)) {
            display.showRalreNiaExplanation()
        }
    }

    override fun onResume() {
        // Runs on every resume, while the rendering in onStart runs only on start.
        meltaTecChangeContextUseCase.changeContext(AnalyticsScreen.APP_ACCOUNT_DETAILS)
    }

    /**
     * Each section is drawn only when its part of the model is non-null, and a null part gets no
     * clear call either. The flexi-rate section is always checked because that method decides for
     * itself whether to hide.
     */
    private fun showAccountSections() {
        accountDetails.paymentSummary?.let {
            showPaymentSummary(it)
        }
        showFlexiRatesSection()
        accountDetails.interestDetails?.let {
            showInterestDetails(it)
        }
        accountDetails.loanDetails?.let {
            showLoanDetails(it)
        }

        accountDetails.taxPaid?.let {
            showTaxPaid(it)
        }
    }

    /**
     * Clearing first means drawing again adds nothing to rows already shown. Each of the four
     * parts is then drawn only if present.
     */
    private fun showInterestDetails(interestDetails: InterestDetails) {
        display.clearInterestDetails()
        interestDetails.interestEarned?.let {
            showInterestRate(it)
        }

        interestDetails.interestRates?.let {
            showInterestRates(it)
        }

        interestDetails.linkedOffsetAccounts?.let {
            showLinkedOffsetAccounts(it)
        }

        interestDetails.interestPaid?.let {
            showInterestPaid(it)
        }
    }

    /**
     * The two sides are independent: left gets the detail layout and right the summary layout, and
     * both can be shown together.
     */
    private fun showTaxPaid(taxPaid: TaxPaid) {
        display.clearTaxPaid()
        taxPaid.left?.let {
            showTaxRateDetail(it)
        }
        taxPaid.right?.let {
            showTaxRateDetails(it)
        }
    }

    /**
     * The section is shown even when both amounts are null. A null lastYearDate becomes an empty
     * string because showTaxPaidAmount takes a non-null date.
     */
    private fun showTaxRateDetails(it: TaxPaidSummary) {
        it.let { taxPaid ->
            display.showTaxPaidDetailsSection()
            taxPaid.currentYearAmount?.let {
                display.setTaxPaidYearAmount(MoneyFormat.formatDollars(it))
            }
            taxPaid.lastYearAmount?.let {
                display.showTaxPaidAmount(
                    MoneyFormat.formatDollars(it),
                    taxPaid.lastYearDate.orEmpty()
                )
            }
        }
    }

    /**
     * Shows the section and then fills only the fields that are present. The disclaimer becomes
     * the period label and callUsNumber becomes the note text.
     */
    private fun showTaxRateDetail(it: TaxPaidDetail) {
        it.let { taxPaid ->
            display.showTaxPaidSection()
            taxPaid.currentYearAmount?.let {
                display.setTaxPaidAmount(MoneyFormat.formatDollars(it))
            }
            taxPaid.lastYearAmount?.let {
                display.setTaxPaidRange(
                    MoneyFormat.formatDollars(it),
                    taxPaid.lastYearDate.orEmpty()
                )
            }

            taxPaid.disclaimer?.let {
                display.setTaxPeriodLabel(it)
            }

            taxPaid.callUsNumber?.let {
                display.setTaxPaidNote(it)
            }
        }
    }

    /**
     * Fills the interest-rate value fields: current-year amount as the value, last-year amount
     * with its date as the detail. The date is passed on as-is and may be null.
     */
    private fun showInterestPaid(it: InterestPaid) {
        it.let { interestPaid ->
            display.clearInterestRates()
            interestPaid.currentYearAmount?.let {
                display.setInterestRateValue(MoneyFormat.formatDollars(it))
            }
            interestPaid.lastYearAmount?.let {
                display.setInterestRateDetail(
                    MoneyFormat.formatDollars(it),
                    interestPaid.lastYearDate
                )
            }
        }
    }

    /**
     * An empty list gets only the clear call. Accounts with a null number are dropped, so a list
     * where every number is null sends an empty list to showLoanRepayments.
     */
    private fun showLinkedOffsetAccounts(it: List<LinkedOffsetAccount>) {
        it.let { offsetAccounts ->
            display.clearLoanRepayments()
            if (offsetAccounts.isNotEmpty()) {
                display.showLoanRepayments(
                    offsetAccounts.filter { it.accountNumber != null }.map { account ->
                        LabelValueItem(
                            StringResources.LINKED_OFFSET_ACCOUNT_LABEL,
                            account.accountNumber!!,
                            valueContentDescription = account.accountNumber!!.spaceOutDigits()
                        )
                    }
                )
            }
        }
    }

    /**
     * The section is shown even if every field below is null. The start date, the tiers and the
     * end date with its legend are then filled independently.
     */
    private fun showInterestRates(it: InterestRates) {
        it.let { interestRates ->
            display.showInterestSection()
            interestRates.effectiveDate?.let {
                display.setInterestStartDate(
                    DateFormatHelper.formatDate(
                        it,
                        DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
                    )
                )
            }

            // Tiers with a null rate are dropped; an empty tier list sends nothing to
            // showInterestTransactions.
            interestRates.tiers?.let { rates ->
                if (rates.isNotEmpty()) {
                    display.showInterestTransactions(
                        rates.filter { it.rate != null }.map { rate ->
                            rate.description?.let {
                                // With a description, the description is the label and its
                                // expandPerAnnum form is the label content description.
                                LabelValueItem(
                                    it,
                                    MoneyFormat.formatPercentOrEmpty(rate.rate),
                                    labelContentDescription = it.expandPerAnnum()
                                )
                            } ?: let {
                                // This let runs on the presenter itself, so it only acts as a
                                // block that makes the fallback item. That item uses the default
                                // tier label and has no label content description.
                                LabelValueItem(
                                    StringResources.TIER_DEFAULT_LABEL,
                                    MoneyFormat.formatPercentOrEmpty(rate.rate)
                                )
                            }
                        }
                    )
                }
            }

            // Formatted with the same short-month pattern as the effective date, so both ends of
            // the rate period look alike.
            interestRates.rateExpiry?.let {
                display.setInterestEndDate(
                    DateFormatHelper.formatDate(
                        it,
                        DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
                    )
                )
            }
            interestRates.legend?.let {
                display.setInterestEndDateNote(it)
            }
        }
    }

    /**
     * A null amount makes its compareTo check null, and null != 0 is true, so a missing amount
     * counts as non-zero. For example, current 0, last 0 and offset number present skips the
     * block, but current null with the same values runs it.
     */
    private fun showInterestRate(it: InterestEarned) {
        it.let { interestEarned ->
            // Skipped only when both amounts are zero and an offset account number is present
            if (interestEarned.currentYearAmount?.compareTo(BigDecimal.ZERO) != 0 ||
                interestEarned.lastYearAmount?.compareTo(BigDecimal.ZERO) != 0 ||
                interestEarned.loanLinkedOffsetAccount?.accountNumber == null
            ) {
                // Hiding comes first, so the row stays hidden when currentYearAmount is null even
                // though the block ran. A null last-year amount shows as an empty string.
                display.hideInterestRate()
                interestEarned.currentYearAmount?.let {
                    display.showInterestRate(
                        MoneyFormat.formatDollars(it),
                        MoneyFormat.formatDollarsOrEmpty(interestEarned.lastYearAmount),
                        interestEarned.lastYearDate
                    )
                }
            }
            // The note is set whether or not the block above ran, so an offset account number
            // always reaches the display.
            interestEarned.loanLinkedOffsetAccount?.let { account ->
                account.accountNumber?.let { accountNumber ->
                    display.setInterestRateNote(accountNumber)
                }
            }
        }
    }

    /**
     * The loan section is shown only when loanTerm exists. loanPurposeDescription goes to
     * showLoanCarbonFootprint even without a loan term.
     */
    private fun showLoanDetails(it: LoanDetails) {
        display.clearLoanDetails()
        it.let { loanDetails ->
            loanDetails.loanTerm?.let { loanTerm ->
                display.showLoanDetailsSection()
                loanTerm.originalTermLength?.let {
                    display.setLoanDescription(it)
                }
                loanTerm.termExpiry?.let {
                    display.setLoanDate(
                        DateFormatHelper.formatDate(
                            it,
                            DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
                        )
                    )
                }
            }
            loanDetails.loanPurposeDescription?.let {
                display.showLoanCarbonFootprint(it)
            }
        }
    }

    /**
     * One clear covers two independent subsections: next payment (date and amount) and payments in
     * advance (total and available cashback). Either subsection can appear without the other.
     */
    private fun showPaymentSummary(it: PaymentSummary) {
        display.clearPaymentSummary()
        it.nextPayment?.let { nextPayment ->
            display.showPaymentSummarySection()
            nextPayment.date?.let {
                display.setPaymentDate(
                    DateFormatHelper.formatDate(
                        it,
                        DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
                    )
                )
            }
            nextPayment.amount?.let {
                display.setPaymentSummaryAmount(MoneyFormat.formatDollars(it))
            }
        }
        it.paymentsInAdvance?.let { paymentsInAdvance ->
            display.showPaymentSection()
            paymentsInAdvance.totalAmount?.let {
                display.setPaymentAmount(MoneyFormat.formatDollars(it))
            }
            paymentsInAdvance.availableCashback?.let {
                display.setPaymentBalance(MoneyFormat.formatDollars(it))
            }
        }
    }

    /**
     * Called by the view, not by onStart. A null BSB is shown as an empty string, and the number
     * value is passed unchanged.
     */
    fun showBsbAndAccountNumber() {
        accountDetails.summary.let {
            display.showBsbAndAccountNumberText(
                it.bsb.orEmpty(),
                it.number.value
            )
        }
    }

    /**
     * The clipboard text comes from the caller and is passed through as-is.
     */
    fun copyBsbAccountNumber(bsbAccountNumberClipboardContent: CharSequence) {
        display.copyToClipboard(bsbAccountNumberClipboardContent)
    }

    /**
     * Hides only when the flag is on and the list is null or empty. With the flag off and a null
     * list nothing is called; with the flag off and entries present the list is still drawn. The
     * return only exits early, since hideFlexiRates returns Unit.
     */
    private fun showFlexiRatesSection() {
        if (isEligibleForRalreNiaUseCase.isFlagEnabled(accountDetails.features.ralreNia)
            && accountDetails.flexiRates.isNullOrEmpty()
        ) {
            display.clearFlexiRates()
            return display.hideFlexiRates()
        }
        accountDetails.flexiRates?.let {
            showFlexiRates(it)
        }
    }

    /**
     * Builds one item per entry in input order and pushes them all in a single showRalreNiaList
     * call after clearing.
     */
    private fun showFlexiRates(flexiRates: List<RalreNia>) {
        display.clearFlexiRates()
        val ralreNiaList = mutableListOf<RalreNiaItem>()
        flexiRates.forEach { ralreNia ->
            val labelValues = mutableListOf<LabelValueItem>()

            // The title and both content descriptions come from the same formatted amount, so the
            // collapsed and expanded screen-reader text differ only by template.
            val header = RalreNiaItem.Header(
                title = stringResource.formatString(
                    StringResources.FLEXI_RATE_HEADER_TITLE,
                    MoneyFormat.formatDollars(ralreNia.amount)
                ),
                subTitle = ralreNia.period.endDate,
                contentDescriptionCollapsedState = formatRalreNiaText(ralreNia, false),
                contentDescriptionExpandedState = formatRalreNiaText(ralreNia, true)
            )

            // The visible value is the plain formatted amount, while the spoken description uses
            // its prefixNegative form inside the amount template.
            labelValues.add(
                LabelValueItem(
                    StringResources.FLEXI_RATE_AMOUNT_LABEL,
                    MoneyFormat.formatDollars(ralreNia.amount),
                    valueContentDescription = stringResource.formatString(
                        StringResources.FLEXI_RATE_AMOUNT_FORMAT,
                        MoneyFormat.formatDollars(ralreNia.amount).prefixNegative()
                    )
                )
            )

            // Formatted once and reused, so the shown rate and its description always match.
            val formattedRate = formatRate(ralreNia.interestRate)
            labelValues.add(
                LabelValueItem(
                    StringResources.FLEXI_RATE_RATE_LABEL,
                    formattedRate,
                    valueContentDescription = stringResource.formatString(
                        StringResources.FLEXI_RATE_RATE_FORMAT,
                        formattedRate
                    )
                )
            )

            // Inside apply, duration and endDate are the period's own properties. endDate is
            // passed as the third positional argument and also into the description.
            ralreNia.period.apply {
                labelValues.add(
                    LabelValueItem(
                        StringResources.FLEXI_RATE_PERIOD_LABEL,
                        duration,
                        endDate,
                        valueContentDescription = stringResource.formatString(
                            StringResources.FLEXI_RATE_PERIOD_FORMAT,
                            duration,
                            endDate
                        )
                    )
                )
            }

            // toRenewalPeriod's result is used as a string resource id: it is passed to
            // formatString with no arguments, and the text that comes back fills the footer
            // template. The eligible value repeats the section-wide flag check, so every footer
            // gets the same value.
            val footer = AccountSummaryMapper.toRenewalPeriod(
                ralreNia.endPeriodOption
            ).let { renewalPeriod ->
                RalreNiaItem.Footer(
                    footerLabel = StringResources.FLEXI_RATE_FOOTER_LABEL,
                    footerValue = renewalPeriod,
                    supportsEndPeriodEditOption = this.isRalreNiaEntitledForEditUseCase.hasMultipleEndPeriodOptions(ralreNia.supportedEndPeriodOptions),
                    eligible = isEligibleForRalreNiaUseCase.isFlagEnabled(accountDetails.features.ralreNia),
                    contentDescription = stringResource.formatString(
                        StringResources.FLEXI_RATE_FOOTER_FORMAT,
                        stringResource.formatString(renewalPeriod)
                    )
                )
            }

            // The id is stored so the view can hand it back to editRalreNia and releaseRalreNia.
            ralreNiaList.add(RalreNiaItem(ralreNia.id, header, labelValues, footer))
        }
        display.showRalreNiaList(ralreNiaList)
    }

    /**
     * Both templates get the same two arguments, the prefixNegative amount and the end date; only
     * the resource id changes with expanded.
     */
    private fun formatRalreNiaText(ralreNia: RalreNia, expanded: Boolean): String {
        return stringResource.formatString(
            if (expanded) {
                StringResources.FLEXI_RATE_DETAIL_EXPANDED
            } else {
                StringResources.FLEXI_RATE_DETAIL_COLLAPSED
            },
            MoneyFormat.formatDollars(ralreNia.amount).prefixNegative(),
            ralreNia.period.endDate
        )
    }

    /**
     * Only switches the display to its error state; no data is reloaded here.
     */
    fun onRetry() {
        display.showErrorState()
    }

    /**
     * Hands the summary's productIconCategory, as the nullable productType, and the injected
     * navigationComponent to router.navigateToLoanRepayment.
     */
    fun navigateToAccountSettings() {
        router.navigateToLoanRepayment(accountDetails.summary.productIconCategory, navigationComponent)
    }

    /**
     * The flag is read on every call, so the layout follows the current config value.
     */
    fun getChatIconResource(): Int {
        return if (config.getAsyncChatFlag()) {
            AppLayouts.ASYNC_CHAT_LAYOUT
        } else {
            AppLayouts.DEFAULT_LAYOUT
        }
    }

    /**
     * The analytics event is published before the lookup, so it is sent even when the id matches
     * nothing; in that case no navigation happens. The lookup gets the possibly null flexiRates
     * list as it stands.
     */
    fun editRalreNia(ralreNiaId: String) {
        publishAnalyticsUseCase.publish(RalreNiaEvents.EDIT_RALRENIA)
        val ralreNia = getRalreNiaByIdUseCase.findRalreNiaById(
            ralreNiaId,
            accountDetails.flexiRates
        )
        ralreNia?.let { nonNullRalreNia ->
            router.navigateToRalreNiaEdit(
                toRalreNiaSummaryItem(
                    nonNullRalreNia,
                    RalreNiaMapper.toAccountSummary(accountDetails)
                ),
                toPresentationEndPeriodOption(nonNullRalreNia.endPeriodOption)
            )
        }
    }

    /**
     * Same lookup as editRalreNia, with the event published first and no navigation on a miss. The
     * raw id is passed along with the mapped account and term items.
     */
    fun releaseRalreNia(ralreNiaId: String) {
        publishAnalyticsUseCase.publish(RalreNiaEvents.RELEASE_RALRENIA)
        val ralreNia = getRalreNiaByIdUseCase.findRalreNiaById(
            ralreNiaId,
            accountDetails.flexiRates
        )
        ralreNia?.let { nonNullRalreNia ->
            router.navigateToRalreNiaRelease(
                ralreNiaId,
                RalreNiaMapper.toAccountSummary(accountDetails),
                RalreNiaMapper.toRalreNiaItem(nonNullRalreNia)
            )
        }
    }

    /**
     * Only publishes analytics; expanding and collapsing the view is left to the Display.
     */
    fun onExpandToggled(isExpanded: Boolean) {
        publishExpandCollapseEvent(isExpanded)
    }

    /**
     * true maps to the expand event and false to the collapse event.
     */
    private fun publishExpandCollapseEvent(isExpanded: Boolean) {
        val event = if (isExpanded) {
            RalreNiaEvents.RALRENIA_EXPAND_EVENT
        } else {
            RalreNiaEvents.RALRENIA_COLLAPSE_EVENT
        }
        publishAnalyticsUseCase.publish(event)
    }

    /**
     * The number goes to the router unchanged.
     */
    fun callBank(phoneNumber: String) {
        router.dialPhoneNumber(phoneNumber)
    }

    /**
     * Precedence is fixed by the when order: an over-limit value wins over a payment-overdue
     * value. For example, with both set, only showCarbonFootprintMessage is called. Without an
     * over-limit value, the overdue amount goes to the credit-card or other variant depending on
     * account type, and with neither value the banner is hidden.
     */
    private fun showCarbonFootprint() {
        val accountSummaryItem = AccountSummaryMapper.toAccountSummary(
            accountDetails, config.getEnableBankTransactionCarbonFootprintFlag()
        )
        display.showCarbonFootprintDetails(accountSummaryItem)
        val overdueAmount = accountSummaryItem.overLimit
        val paymentAmount = accountSummaryItem.paymentOverdueAmount
        when {
            overdueAmount != null -> {
                display.showCarbonFootprintMessage(overdueAmount)
            }
            paymentAmount != null -> {
                if (accountSummaryItem.accountType == AccountType.CREDIT_CARD) {
                    display.showCreditCardCarbonFootprint(paymentAmount)
                } else {
                    display.showOtherCarbonFootprint(paymentAmount)
                }
            }
            else -> {
                display.hideCarbonFootprint()
            }
        }
    }

    /**
     * Uses the same flag check as the flexi-rate section, so availability and the section's
     * eligible footers agree.
     */
    private fun showRalreNiaAvailability() {
        if (isEligibleForRalreNiaUseCase.isFlagEnabled(accountDetails.features.ralreNia)) {
            display.showRalreNiaEligible()
        } else {
            display.hideRalreNiaAvailability()
        }
    }

    /**
     * A true result from isEligible shows the limit message; false navigates to the eligibility
     * flow. The limit defaults to 15 when the feature or its maximum is null, so a null feature
     * still formats as 15.
     */
    fun checkRalreNiaLimit() {
        if (hasAccountReachedMaximumFlexiRatesLimitUseCase.isEligible(accountDetails)) {
            val maximumFlexiRatesAllowed =
                accountDetails.features.ralreNia?.maximumFlexiRatesAllowed ?: 15
            display.showRalreNiaLimit(
                stringResource.formatString(
                    StringResources.FLEXI_RATE_LIMIT_FORMAT,
                    maximumFlexiRatesAllowed
                )
            )
        } else {
            router.navigateToRalreNiaEligibility(
                RalreNiaMapper.toAccountSummary(accountDetails)
            )
        }
    }

    /**
     * The link is a fixed app URL converted to URI for the router.
     */
    fun openRalreNiaInformation() {
        router.openUrl(AppUrl.FLEXI_RATE_INFORMATION_URL.toUri())
    }

    private companion object

    /**
     * Contract for the view. In every section the presenter calls the clear method before the show
     * and set methods, and it passes all amounts and dates already formatted as strings.
     */
    interface Display {
        fun clearInterestRates()
        fun setInterestRateValue(amount: String)
        /**
         * The presenter passes lastYearDate through unchanged, so it can be null here.
         */
        fun setInterestRateDetail(amount: String, last_year_date: String?)
        fun clearLoanRepayments()
        fun showLoanRepayments(result: List<LabelValueItem>)
        fun showInterestTransactions(result: List<LabelValueItem>)
        fun clearInterestDetails()
        fun setInterestStartDate(date: String)
        fun setInterestEndDate(date: String)
        fun setInterestEndDateNote(note: String)
        fun showInterestSection()
        fun showInterestRate(currentYearAmount: String, lastYearAmount: String, lastYearDate: String?)
        fun setInterestRateNote(note: String)
        fun hideInterestRate()
        fun clearLoanDetails()
        fun setLoanDescription(description: String)
        fun setLoanDate(date: String)
        fun showLoanDetailsSection()
        fun showBsbAndAccountNumberText(bsb: String, accountNumber: String)
        fun copyToClipboard(msg: CharSequence)
        fun showPaymentSummarySection()
        fun setPaymentSummaryAmount(amount: String)
        fun setPaymentDate(date: String)
        fun showPaymentSection()
        fun setPaymentAmount(amount: String)
        fun setPaymentBalance(amount: String)
        fun clearPaymentSummary()
        fun showRalreNiaList(list: List<RalreNiaItem>)
        fun showErrorState()
        fun hideFlexiRates()
        fun clearFlexiRates()
        fun showRalreNiaExplanation()
        fun showLoanCarbonFootprint(amount: String)
        fun showCarbonFootprintDetails(accountSummaryItem: AccountSummaryItem)
        fun showCarbonFootprintMessage(message: String)
        fun showOtherCarbonFootprint(message: String)
        fun showCreditCardCarbonFootprint(message: String)
        fun hideCarbonFootprint()
        fun showRalreNiaEligible()
        fun hideRalreNiaAvailability()
        fun showRalreNiaLimit(message: String)
        fun showTaxPaidSection()
        fun setTaxPaidAmount(amount: String)
        /**
         * The presenter always passes an orEmpty date here, though the type allows null.
         */
        fun setTaxPaidRange(amount: String, date: String?)
        fun setTaxPaidNote(note: String)
        fun showTaxPaidDetailsSection()
        fun setTaxPaidYearAmount(yearAmount: String)
        fun showTaxPaidAmount(yearAmount: String, lastYearDate: String)
        fun clearTaxPaid()
        fun setTaxPeriodLabel(disclaimer: String)
    }

    /**
     * All navigation leaves the presenter through these methods; the presenter builds the items
     * each one needs.
     */
    interface Router {
        fun navigateToRalreNiaEdit(
            ralreNiaSummaryItem: RalreNiaSummaryItem,
            endPeriodOption: EndPeriodOption
        )

        fun navigateToRalreNiaRelease(
            ralreNiaId: String,
            accountDetailsItem: RalreNiaAccountDetailsItem,
            ralreNiaItem: RalreNiaTermItem
        )

        fun navigateToRalreNiaEligibility(accountDetailsItem: RalreNiaAccountDetailsItem)
        /**
         * productType is nullable because the presenter passes the summary's productIconCategory.
         */
        fun navigateToLoanRepayment(
            productType: ProductType?,
            navigationComponent: ContextInitializer
        )

        fun openUrl(uri: URI)
        fun dialPhoneNumber(phoneNumber: String)
    }

    /**
     * Takes a string resource id with optional format arguments. The presenter also calls it with
     * no arguments to resolve a plain resource id, as it does for the renewal period.
     */
    interface StringResourceProvider {
        fun formatString(
            @StringRes stringRes: Int,
            vararg formatArgs: Any
        ): String
    }
}
