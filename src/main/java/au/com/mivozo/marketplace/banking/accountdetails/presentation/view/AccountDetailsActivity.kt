/*
 * Shows one account's details screen and acts as the presenter's display, router and string
 * source, so that each UI change is a call from the presenter into this activity. onCreate
 * inflates the view binding, reads the AccountDetails passed in the launch intent and hands it to
 * the presenter. Button listeners send user actions back to the presenter. The presenter then
 * calls the show, set, clear and hide methods to toggle section visibility and fill text, and the
 * navigate methods to start other screens. Every display method writes through the binding, so all
 * of them depend on onCreate having assigned it first.
 */
package au.com.mivozo.marketplace.banking.accountdetails.presentation.view

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import androidx.annotation.StringRes
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.AddRalreNiaDetailsActivity
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.EditRalreNiaEndPeriodOptionActivity
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.ReleaseRalreNiaActivity
import au.com.mivozo.marketplace.base.presentation.banking.flexirates.view.showLearnMoreDialog
import accountdetails.AccountDetailsPresenter
import app.model2.AccountDetails
import app.calculation.LabelValueItem
import databinding.AccountDetailsBinding
import app.deeplink2.dialNumber
import deeplink.openInCustomTab
import maturity.options.EndPeriodOption
import app.model.RalreNiaAccountDetailsItem
import app.model.RalreNiaItem
import app.model.RalreNiaSummaryItem
import app.model.RalreNiaTermItem
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import product.ProductType
import resources.ColorIds
import resourceids.DrawableIds
import resourceids.MenuIds
import resources.StringIds
import resourceids.StyleIds
import app.account.summary.AccountSummaryItem
import app.ui.util.expandEg
import app.ui.util.prefixNegative
import app.ui.util.spaceOutDigits
import app.ui.util.tintDrawable
import app.receipt.BankingNavigator
import java.net.URI
import javax.inject.Inject

/**
 * Implements Display, Router and StringResourceProvider, so one instance can be passed to
 * presenter.bind for all three roles.
 */
class AccountDetailsActivity :
    AccountDetailsHiltActivity(),
    AccountDetailsPresenter.Display,
    AccountDetailsPresenter.Router,
    AccountDetailsPresenter.StringResourceProvider {

    /**
     * Injected before onCreate runs. It also serves as the navigator, lifecycle component and
     * instance saver below, so one object owns screen state and navigation.
     */
    @Inject lateinit var presenter: AccountDetailsPresenter
    /**
     * System clipboard used only by copyToClipboard.
     */
    @Inject lateinit var clipboardManager: ClipboardManager

    /**
     * Exposes the presenter as the BankingNavigator, so navigation requests from the base class
     * reach the same object that drives the display.
     */
    override val navigator: BankingNavigator
        get() = presenter

    /**
     * Assigned in onCreate. Any display call made before that throws
     * UninitializedPropertyAccessException, because the property is lateinit.
     */
    private lateinit var binding: AccountDetailsBinding

    /**
     * Reveals the balance row, then fills it. The spoken description uses the prefixNegative form
     * of the amount, while the visible text stays as given.
     */
    override fun setPaymentBalance(amount: String) {
        binding.paymentSummary.balanceRow.visibility = View.VISIBLE
        binding.paymentSummary.balance.text = amount
        binding.paymentSummary.balance.contentDescription = amount.prefixNegative()
    }

    override fun setInterestEndDate(expiry: String) {
        binding.details.detailFlexbox.visibility = View.VISIBLE
        binding.details.balanceText.text = expiry
    }

    /**
     * Passes the items straight to the detail list's setUpView; this method does no filtering or
     * ordering itself.
     */
    override fun showLoanRepayments(interestTierList: List<LabelValueItem>) {
        binding.details.detailList.setUpView(interestTierList)
    }

    fun showFlexiRates() {
        binding.flexiRates.unavailable.visibility = View.VISIBLE
    }

    /**
     * Reveals the divider and row seven, shows the formatted account number, and appends it to
     * rowTwo's existing spoken description.
     */
    override fun setInterestRateNote(accountNumber: String) {
        binding.details.dividerTwo.visibility = View.VISIBLE
        binding.details.rowSeven.visibility = View.VISIBLE

        // accountNumberFormat gets the raw number for display, but the spoken text below gets it
        // after spaceOutDigits.
        binding.details.infoOne.text = getString(StringIds.accountNumberFormat, accountNumber)

        // Appends to whatever description rowTwo already holds. clearInterestDetails resets it to
        // rowOne's text, so its call order relative to this method and showInterestRate decides
        // what is read out. For example, starting from "D", this yields "D," + labelPrefix +
        // formatted number.
        binding.details.rowTwo.contentDescription =
            "${binding.details.rowTwo.contentDescription}," +
                getString(StringIds.labelPrefix) + getString(StringIds.accountNumberFormat, accountNumber.spaceOutDigits())
    }

    override fun setPaymentDate(date: String) {
        binding.paymentSummary.dateRow.visibility = View.VISIBLE
        binding.paymentSummary.date.text = date
    }

    override fun setPaymentAmount(amount: String) {
        binding.paymentSummary.paymentRow.visibility = View.VISIBLE
        binding.paymentSummary.paymentValue.text = amount
        binding.paymentSummary.paymentValue.contentDescription = amount.prefixNegative()
    }

    override fun hideCarbonFootprint() {
        binding.carbonFootprint.container.visibility = View.GONE
    }

    override fun showLoanDetailsSection() {
        binding.loanDetails.section.visibility = View.VISIBLE
    }

    override fun hideRalreNiaAvailability() {
        binding.flexiRates.secondaryButton.visibility = View.GONE
    }

    override fun clearFlexiRates() {
        binding.flexiRates.emptyState.visibility = View.VISIBLE
    }

    override fun clearPaymentSummary() {
        binding.paymentSummary.emptyState.visibility = View.VISIBLE
    }

    override fun showInterestSection() {
        binding.details.statusText.visibility = View.VISIBLE
    }

    override fun setInterestRateValue(interestPaid: String) {
        binding.details.headerFlexbox.visibility = View.VISIBLE
        binding.details.subtitleText.text = interestPaid
        binding.details.subtitleText.contentDescription = interestPaid.prefixNegative()
    }

    /**
     * The clip label is the fixed string "text"; only the content varies.
     */
    override fun copyToClipboard(bsbAccountNumberClipboardContent: CharSequence) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", bsbAccountNumberClipboardContent))
    }

    override fun showCarbonFootprintMessage(amount: String) {
        // The local binding shadows the activity field, so every line in this method addresses the
        // carbon footprint views only.
        val binding = binding.carbonFootprint
        binding.container.visibility = View.VISIBLE
        binding.subtitleText.text = getString(StringIds.carbonFootprintTitle)
        binding.subtitleText.contentDescription =
            getString(StringIds.valueLabelPrefix) + getString(StringIds.carbonFootprintTitle)
        binding.detailText.text = amount
        binding.detailText.contentDescription = amount.prefixNegative()

        // Hides the title line that showCreditCardCarbonFootprint fills and reveals, so whichever
        // of the three carbon footprint methods runs last decides its state.
        binding.titleText.visibility = View.GONE
    }

    override fun setPaymentSummaryAmount(amount: String) {
        binding.paymentSummary.summaryAmountRow.visibility = View.VISIBLE
        binding.paymentSummary.summaryAmount.text = amount
        binding.paymentSummary.summaryAmount.contentDescription = amount.prefixNegative()
    }

    /**
     * The two parts are joined through bsbAccountNumberFormat before the popup opens, so the
     * string handed to the presenter is fixed at the moment this is called.
     */
    override fun showBsbAndAccountNumberText(headerAccountBsbNumber: String, headerAccountNumber: String) {
        val bsbAccountNumberClipboardContent =
            getString(StringIds.bsbAccountNumberFormat, headerAccountBsbNumber, headerAccountNumber)

        // Popup anchored to the account banner offering to copy the BSB and account number
        val popupMenu = PopupMenu(this, binding.header.banner)
        // The popup's items come from the bsbAccountNumberPopup menu resource.
        menuInflater.inflate(MenuIds.bsbAccountNumberPopup, popupMenu.menu)
        // The listener ignores which item was tapped, so any item triggers the copy request.
        popupMenu.setOnMenuItemClickListener {
            presenter.copyBsbAccountNumber(bsbAccountNumberClipboardContent)
            // Returning true marks the click as handled.
            true
        }
        popupMenu.show()
    }

    override fun clearTaxPaid() {
        binding.loanDetails.placeholder.visibility = View.VISIBLE
        binding.taxPaid.emptyState.visibility = View.VISIBLE
    }

    /**
     * Only wires the header info button. Its click goes to presenter.showBsbAndAccountNumber,
     * which can lead back to showBsbAndAccountNumberText.
     */
    override fun showRalreNiaExplanation() {
        binding.header.infoButton.setOnClickListener {
            presenter.showBsbAndAccountNumber()
        }
    }

    /**
     * Binds this activity in all three roles at once. Display and router calls from the presenter
     * rely on this binding having happened.
     */
    override fun setupViews() {
        presenter.bind(
            display = this,
            router = this,
            stringResource = this,
        )
    }

    override fun dialPhoneNumber(phoneNumber: String) {
        dialNumber(phoneNumber)
    }

    /**
     * The presenter chooses which menu resource to inflate. Returning true lets the menu be shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(presenter.getChatIconResource(), menu)
        return true
    }

    /**
     * Starts the add-details screen with the intent that AddRalreNiaDetailsActivity builds from
     * the account details.
     */
    override fun navigateToRalreNiaEligibility(accountDetails: RalreNiaAccountDetailsItem) {
        startActivity(
            AddRalreNiaDetailsActivity.createIntent(
                this,
                accountDetails,
            ),
        )
    }

    /**
     * The visible legend is shown as given. The spoken version prefixes it with the labelPrefix
     * string.
     */
    override fun setInterestEndDateNote(legend: String) {
        binding.details.rowFive.visibility = View.VISIBLE
        binding.details.actionText.text = legend
        binding.details.actionText.contentDescription = getString(StringIds.labelPrefix) + legend
    }

    /**
     * year may be null and goes straight into formatWithValue for the footer label.
     */
    override fun showInterestRate(
        currentYearAmount: String,
        lastYearAmount: String,
        year: String?,
    ) {
        binding.details.tagsFlexbox.visibility = View.VISIBLE
        binding.details.infoThree.text = currentYearAmount
        binding.details.footerValueText.text = lastYearAmount
        binding.details.footerLabelText.text = getString(StringIds.formatWithValue, year)

        // Reads infoTwo's and footerLabelText's current text, so the footer label must be set
        // first, as it is just above. It yields "<old>,<infoTwo>, <current>, <footer label>,
        // <last>", with both amounts in their prefixNegative form.
        binding.details.rowTwo.contentDescription = "${binding.details.rowTwo.contentDescription}" +
            "," + binding.details.infoTwo.text + ", " + currentYearAmount.prefixNegative() + ", " + binding.details.footerLabelText.text + ", " + lastYearAmount.prefixNegative()
    }

    /**
     * Reveals the footer flexbox and fills its year label and amount. Unlike showInterestRate, it
     * does not touch rowTwo's description.
     */
    override fun setInterestRateDetail(
        interestPaid: String,
        year: String?,
    ) {
        binding.details.footerFlexbox.visibility = View.VISIBLE
        binding.details.footerNoteText.text = getString(StringIds.formatWithValue, year)
        binding.details.footerAmountText.text = interestPaid
        binding.details.footerAmountText.contentDescription = interestPaid.prefixNegative()
    }

    /**
     * Reveals the phone row and captures phoneNumber in the click listener. A later call replaces
     * the listener with the new number.
     */
    override fun setTaxPaidNote(phoneNumber: String) {
        binding.taxPaid.phoneRow.visibility = View.VISIBLE

        binding.taxPaid.phoneButton.setOnClickListener {
            presenter.callBank(phoneNumber)
        }
    }

    /**
     * Hands the items to the list together with three presenter method references, so edit,
     * release and expand taps in a row call straight back into the presenter.
     */
    override fun showRalreNiaList(flexiRatesItemList: List<RalreNiaItem>) {
        binding.flexiRates.list.setItems(
            flexiRatesItemList,
            presenter::editRalreNia,
            presenter::releaseRalreNia,
            presenter::onExpandToggled,
        )
    }

    /**
     * Hides the flexi rates section as a whole; clearFlexiRates has already revealed its empty state.
     */
    override fun hideFlexiRates() {
        binding.flexiRates.root.visibility = View.GONE
    }

    /**
     * Hides the current and last year interest row; showInterestRate reveals it again.
     */
    override fun hideInterestRate() {
        binding.details.tagsFlexbox.visibility = View.GONE
    }

    override fun showRalreNiaEligible() {
        binding.flexiRates.secondaryButton.visibility = View.VISIBLE
    }

    /**
     * Marks the summary widget expanded, binds it to the header banner, and reveals the info
     * button that showRalreNiaExplanation wires.
     */
    override fun showCarbonFootprintDetails(accountSummary: AccountSummaryItem) {
        // Sets the flag on the passed item itself, so bindItem sees isExpanded as true.
        accountSummary.widget.isExpanded = true
        binding.header.banner.bindItem(accountSummary.widget)
        binding.header.infoButton.visibility = View.VISIBLE
    }

    override fun setTaxPaidYearAmount(amount: String) {
        binding.taxPaid.yearAmountRow.visibility = View.VISIBLE
        binding.taxPaid.yearAmountText.text = amount
        binding.taxPaid.yearAmountText.contentDescription = amount.prefixNegative()
    }

    /**
     * The spoken text is labelPrefix plus the disclaimer after expandEg, while the visible text is
     * the raw disclaimer.
     */
    override fun setTaxPeriodLabel(disclaimer: String) {
        binding.taxPaid.disclaimerRow.visibility = View.VISIBLE
        binding.taxPaid.disclaimer.text = disclaimer
        binding.taxPaid.disclaimer.contentDescription =
            getString(StringIds.labelPrefix) + disclaimer.expandEg()
    }

    override fun setTaxPaidAmount(amount: String) {
        binding.taxPaid.amountRow.visibility = View.VISIBLE
        binding.taxPaid.amount.text = amount
        binding.taxPaid.amount.contentDescription = amount.prefixNegative()
    }

    override fun showTaxPaidDetailsSection() {
        binding.taxPaid.detailsSection.visibility = View.VISIBLE
    }

    override fun showPaymentSummarySection() {
        binding.paymentSummary.summarySection.visibility = View.VISIBLE
    }

    /**
     * The positive button has a null listener, so tapping OK only closes the dialog.
     */
    override fun showRalreNiaLimit(message: String) {
        AlertDialog.Builder(this, StyleIds.MaterialBankingDialog)
            .setTitle(StringIds.errorTitle)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Delegates to the openInCustomTab extension with the given URI.
     */
    override fun openUrl(url: URI) {
        openInCustomTab(url)
    }

    /**
     * Lets the presenter resolve string resources without holding a Context; formatArgs is spread
     * into getString.
     */
    override fun formatString(
        @StringRes stringId: Int,
        vararg formatArgs: Any,
    ): String {
        return getString(stringId, *formatArgs)
    }

    /**
     * year is nullable here but non-null in showTaxPaidAmount; both format it through
     * formatWithValue.
     */
    override fun setTaxPaidRange(amount: String, year: String?) {
        binding.taxPaid.rangeRow.visibility = View.VISIBLE
        binding.taxPaid.rangeLabel.text = getString(StringIds.formatWithValue, year)
        binding.taxPaid.rangeAmount.text = amount
        binding.taxPaid.rangeAmount.contentDescription = amount.prefixNegative()
    }

    /**
     * Fills the previous range row, which is separate from the rangeRow that setTaxPaidRange
     * fills.
     */
    override fun showTaxPaidAmount(amount: String, year: String) {
        binding.taxPaid.previousRangeRow.visibility = View.VISIBLE
        binding.taxPaid.previousRangeLabel.text = getString(StringIds.formatWithValue, year)
        binding.taxPaid.previousRangeAmount.text = amount
        binding.taxPaid.previousRangeAmount.contentDescription = amount.prefixNegative()
    }

    override fun setLoanDate(termExpiry: String) {
        binding.loanDetails.termExpiryRow.visibility = View.VISIBLE
        binding.loanDetails.termExpiryText.text = termExpiry
    }

    override fun clearLoanDetails() {
        binding.loanDetails.emptyState.visibility = View.VISIBLE
    }

    override fun showLoanCarbonFootprint(description: String) {
        binding.loanDetails.descriptionLabel.visibility = View.VISIBLE
        binding.loanDetails.description.visibility = View.VISIBLE
        binding.loanDetails.description.text = description
    }

    /**
     * Builds the release screen intent from the id, the account details and the term item, all
     * supplied by the presenter.
     */
    override fun navigateToRalreNiaRelease(
        ralreNiaId: String,
        accountDetails: RalreNiaAccountDetailsItem,
        termItem: RalreNiaTermItem,
    ) {
        startActivity(ReleaseRalreNiaActivity.createIntent(this, ralreNiaId, accountDetails, termItem))
    }

    fun showRalreNiaSummarySection() {
        binding.flexiRates.summarySection.visibility = View.VISIBLE
    }

    override fun setLoanDescription(termLength: String) {
        binding.loanDetails.termLengthRow.visibility = View.VISIBLE
        binding.loanDetails.termLengthText.text = termLength
    }

    override fun clearInterestRates() {
        binding.details.dividerOne.visibility = View.VISIBLE
        binding.details.priceText.visibility = View.VISIBLE
    }

    /**
     * Same carbon footprint views as the other two variants, but it uses carbonFootprintLabel and
     * also shows the title line with the creditCardNote text.
     */
    override fun showCreditCardCarbonFootprint(amount: String) {
        val binding = binding.carbonFootprint
        binding.container.visibility = View.VISIBLE
        binding.subtitleText.text = getString(StringIds.carbonFootprintLabel)
        binding.subtitleText.contentDescription =
            getString(StringIds.valueLabelPrefix) + getString(StringIds.carbonFootprintLabel)
        binding.detailText.text = amount
        binding.detailText.contentDescription = amount.prefixNegative()

        binding.titleText.visibility = View.VISIBLE
        binding.titleText.text = getString(StringIds.creditCardNote)
    }

    /**
     * Opens the end-period edit screen for the given summary item and its current option.
     */
    override fun navigateToRalreNiaEdit(
        ralreNiaSummaryItem: RalreNiaSummaryItem,
        ralreNiaEndPeriodOption: EndPeriodOption,
    ) {
        startActivity(
            EditRalreNiaEndPeriodOptionActivity.createIntent(
                this,
                ralreNiaSummaryItem,
                ralreNiaEndPeriodOption,
            ),
        )
    }

    override fun setInterestStartDate(effectiveDate: String) {
        binding.details.amountText.visibility = View.VISIBLE
        binding.details.amountText.text =
            getString(StringIds.effectiveDate, effectiveDate)
    }

    override fun showInterestTransactions(accountNumbers: List<LabelValueItem>) {
        binding.details.itemList.setUpView(accountNumbers)
    }

    /**
     * Navigation is done by the passed ContextInitializer, not by startActivity. product may be
     * null and is wrapped in ScreenState.ProductState as is.
     */
    override fun navigateToLoanRepayment(
        product: ProductType?,
        navigationComponent: ContextInitializer,
    ) {
        navigationComponent.initialize(this, ScreenState.ProductState(product))
    }

    /**
     * Reveals rowOne and overwrites rowTwo's spoken description with rowOne's text. This discards
     * anything setInterestRateNote or showInterestRate appended before it.
     */
    override fun clearInterestDetails() {
        binding.details.rowOne.visibility = View.VISIBLE
        binding.details.rowTwo.contentDescription = binding.details.rowOne.text
    }

    override fun clearLoanRepayments() {
        binding.details.dividerThree.visibility = View.VISIBLE
        binding.details.extraText.visibility = View.VISIBLE
    }

    fun showInterestTransactionList() {
        binding.details.transactionListRow.visibility = View.VISIBLE
    }

    override fun showTaxPaidSection() {
        binding.taxPaid.taxPaidSection.visibility = View.VISIBLE
    }

    override fun showPaymentSection() {
        binding.paymentSummary.paymentSection.visibility = View.VISIBLE
    }

    /**
     * Matches showCreditCardCarbonFootprint except that the title line is hidden.
     */
    override fun showOtherCarbonFootprint(amount: String) {
        val binding = binding.carbonFootprint
        binding.container.visibility = View.VISIBLE
        binding.subtitleText.text = getString(StringIds.carbonFootprintLabel)
        binding.subtitleText.contentDescription =
            getString(StringIds.valueLabelPrefix) + getString(StringIds.carbonFootprintLabel)
        binding.detailText.text = amount
        binding.detailText.contentDescription = amount.prefixNegative()

        binding.titleText.visibility = View.GONE
    }

    /**
     * Opens the learn-more dialog. The presenter's openRalreNiaInformation is passed as its
     * action.
     */
    override fun showErrorState() {
        showLearnMoreDialog(this, presenter::openRalreNiaInformation)
    }

    /* Template methods */

    override val lifecycleComponent get() = presenter
    /**
     * Returns the presenter, so saved instance state is handled by the same object as lifecycle
     * events.
     */
    override fun getInstanceSaver() = presenter

    /**
     * Inflating and setting the binding comes before any other step here, because every display
     * method and listener below uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AccountDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs only when an action bar exists. It sets the back indicator and its spoken
        // description.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(DrawableIds.back)
            it.setHomeActionContentDescription(StringIds.navigateUpDescription)
        }

        // On API 33 and above, the typed getSerializableExtra is used; older versions use the
        // deprecated untyped call and a nullable cast.
        val accountDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("account_details", AccountDetails::class.java)
        } else {
            // The key must match the one createIntent writes, or the lookup returns null.
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("account_details") as AccountDetails?
        }
        // When the extra is missing, setAccountDetails is skipped and the presenter keeps whatever
        // state it already had.
        if (accountDetails != null) {
            presenter.setAccountDetails(accountDetails)
        }

        // Index 0 of compoundDrawablesRelative is the start drawable; let skips tinting when the
        // view has none.
        binding.flexiRates.title.compoundDrawablesRelative[0]?.let { drawable ->
            drawable.tintDrawable(ColorIds.permanentAvatar, this)
        }
        binding.details.dateText.compoundDrawablesRelative[0]?.let { drawable ->
            drawable.tintDrawable(ColorIds.permanentAvatar, this)
        }
        // Account settings navigation is decided by the presenter, not started here.
        binding.primaryButton.setOnClickListener {
            presenter.navigateToAccountSettings()
        }
        // The limit check runs in the presenter first; showRalreNiaLimit or
        // navigateToRalreNiaEligibility follows from its result.
        binding.flexiRates.secondaryButton.setOnClickListener {
            presenter.checkRalreNiaLimit()
        }
        // The retry button in the flexi rates section hands control to presenter.onRetry.
        binding.flexiRates.tertiaryButton.setOnClickListener {
            presenter.onRetry()
        }
    }

    /**
     * Callers should build the launch intent here, so the extra key matches what onCreate reads.
     */
    companion object {
        fun createIntent(context: Context, accountDetails: AccountDetails): Intent =
            Intent(context, AccountDetailsActivity::class.java).apply {
                // AccountDetails goes in as a Serializable extra under "account_details", the same
                // key onCreate reads.
                putExtra("account_details", accountDetails)
            }
    }
}
