/*
 * Shows a receipt built from a receipt item and an EditAction passed in the launching intent, with
 * a RalreNiaReceiptPresenter deciding what each field holds. onCreate reads both extras and hands
 * them to the presenter, which can then fill the included bar through the display callbacks and
 * format text through formatString. The expand toggle goes to toggleExpanded, answered by
 * showExpanded or showCollapsed. System back, any menu item and the submit button all call the
 * presenter's goBack, and the activity's own goBack, reached as router, returns to
 * TransactionsActivity.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import app.contract.SavablePresenter
import app.dalnebex.EditAction
import app.model.RalreNiaAmountItem
import app.model.RalreNiaInterestRateItem
import app.model.RalreNiaReceiptItem
import app.model.RalreNiaTermItem
import app.receipt.BankingNavigator
import app.res.ResourceIds
import app.res.StringResources
import app.ui.binding.RalreniaReceiptBinding
import app.util.addBackCallback
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivity
import ralrenia.RalreNiaReceiptPresenter

@StabilityInferred(parameters = 0)
class RalreNiaReceiptActivity : RalreNiaReceiptBaseActivity(), RalreNiaReceiptPresenter.ReceiptDisplay, RalreNiaReceiptPresenter.ReceiptRouter, RalreNiaReceiptPresenter.StringProvider {
    /**
     * Must be assigned before onCreate, because every lifecycleComponent call reads it and an
     * unset lateinit throws.
     */
    lateinit var presenter: RalreNiaReceiptPresenter
    private lateinit var binding: RalreniaReceiptBinding

    companion object {
        /**
         * The two keys must match the ones onCreate reads, and both values are stored as
         * Serializable extras.
         */
        fun createIntent(context: Context, ralreNiaReceiptItem: RalreNiaReceiptItem, ralreNiaMode: EditAction): Intent = Intent(context, RalreNiaReceiptActivity::class.java)
            .putExtra("ralrenia_create_receipt", ralreNiaReceiptItem)
            .putExtra("ralrenia_flow", ralreNiaMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RalreniaReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.ic_home_as_up)
            setHomeActionContentDescription(StringResources.home_action_description)
        }

        val ralreNiaReceiptItem =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
                "ralrenia_create_receipt", RalreNiaReceiptItem::class.java
            )
            else intent.getSerializableExtra("ralrenia_create_receipt") as RalreNiaReceiptItem?

        val ralreNiaFlow =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
                "ralrenia_flow", EditAction::class.java
            )
            else intent.getSerializableExtra("ralrenia_flow") as EditAction?

        if (ralreNiaReceiptItem != null && ralreNiaFlow != null) {
            // Each extra is read with the typed getSerializableExtra overload from API 33 and with
            // a nullable cast below that, so a missing key gives null. setReceipt runs only when
            // both are non-null, so an intent lacking either extra never hands a receipt to the
            // presenter here.
            lifecycleComponent().setReceipt(ralreNiaReceiptItem, ralreNiaFlow)
        }

        binding.includedBar.expandToggle.setOnClickListener(::onPrimaryClick)
        binding.submitButton.setOnClickListener(::onSecondaryClick)

        // Back presses go through the same presenter goBack as the submit button and menu items,
        // so every exit follows one route.
        addBackCallback { lifecycleComponent().goBack() }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, whatever its id, is treated as going back, and the super call still
        // supplies the return value.
        lifecycleComponent().goBack()
        return super.onOptionsItemSelected(item)
    }

    override fun showDetails() {
        binding.includedBar.detailsSection.visibility = View.VISIBLE
    }

    private fun onPrimaryClick(view: View) {
        lifecycleComponent().toggleExpanded()
    }

    private fun onSecondaryClick(view: View) {
        lifecycleComponent().goBack()
    }

    /**
     * The instance saver and the navigator are both the presenter itself, so presenter must be set
     * before either is read.
     */
    override fun getInstanceSaver(): SavablePresenter = lifecycleComponent()
    override val navigator: BankingNavigator get() = lifecycleComponent()
    fun lifecycleComponent(): RalreNiaReceiptPresenter = presenter

    override fun showReceiptNumber(contentDescription: String) {
        binding.includedBar.accountDetails.accountDetailsIcon.contentDescription = contentDescription
    }

    override fun showDetail(interestRate: RalreNiaInterestRateItem) {
        binding.includedBar.interestRate.text = interestRate.display
    }

    override fun showRateText(accountNumberAndBsb: String) {
        binding.includedBar.accountDetails.accountNumberAndBsb.text = accountNumberAndBsb
    }

    override fun showTerm(amount: RalreNiaAmountItem) {
        binding.includedBar.amount.text = amount.display
    }

    override fun showNote(date: String) {
        binding.includedBar.noteText.text = date
    }

    override fun showBadge(term: RalreNiaTermItem) {
        binding.includedBar.termDuration.text = term.duration
        binding.includedBar.termDates.text = term.startAndEndDates
    }

    override fun showExpanded() {
        // Only the end drawable slot is filled; the zeros clear the start, top and bottom slots.
        binding.includedBar.expandToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.ic_toggle_expanded, 0)
    }

    override fun showCollapsed() {
        binding.includedBar.expandToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.ic_toggle_collapsed, 0)
    }

    override fun showDate(accountName: String) {
        binding.includedBar.accountDetails.accountName.text = accountName
    }

    /**
     * This shows the toggle along with the amounts, while hideSection hides only the toggle and
     * leaves the amounts section as it was.
     */
    override fun showAmountsSection() {
        binding.includedBar.amountsSection.visibility = View.VISIBLE
        binding.includedBar.expandToggle.visibility = View.VISIBLE
    }

    override fun hideSection() {
        binding.includedBar.expandToggle.visibility = View.GONE
    }

    override fun clearFields() {
        binding.includedBar.accountDetails.accountDetailsDivider.visibility = View.GONE
    }

    override fun showIcon(@StringRes imageReference: Int) {
        // Resolves the string resource id and shows it as the label text.
        binding.label.text = getString(imageReference)
    }

    /**
     * Sets the text and makes the section visible together; clearAmounts hides it again without
     * clearing the text.
     */
    override fun showBaseAmount(balance: String) {
        binding.includedBar.baseAmount.text = balance
        binding.includedBar.baseAmountSection.visibility = View.VISIBLE
    }

    override fun hideTotal() {
        binding.includedBar.totalSection.visibility = View.GONE
    }

    /**
     * Pairs with hideTotal, which hides the same section and leaves its text in place.
     */
    override fun showNetAmount(balance: String) {
        binding.includedBar.totalAmount.text = balance
        binding.includedBar.totalSection.visibility = View.VISIBLE
    }

    override fun hideMessage() {
        binding.includedBar.messageContainer.visibility = View.GONE
    }

    override fun clearAmounts() {
        binding.includedBar.baseAmountSection.visibility = View.GONE
    }

    override fun showMessage(endInstruction: String) {
        binding.includedBar.messageText.text = endInstruction
    }

    /**
     * The spread operator forwards the presenter's arguments to getString as separate format
     * arguments.
     */
    override fun formatString(@StringRes stringReference: Int, vararg formatArgs: Any): String = getString(stringReference, *formatArgs)

    override fun setupViews() {
        // The activity is passed three times, as the presenter's display, router and string
        // provider.
        lifecycleComponent().attach(this, this, this)
    }

    override fun goBack() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing TransactionsActivity in the task is brought
        // forward and the activities above it, this one included, are finished. Without one, a new
        // instance starts and this screen stays beneath it.
        startActivity(TransactionsActivity.createIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }
}
