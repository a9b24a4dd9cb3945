/*
 * Collects an amount for one RalreNia account and hands it to the presenter, which answers through
 * the view methods here and routes through navigateToReview. The account details arrive as a
 * serializable intent extra built by createIntent and are passed to the presenter in onCreate.
 * Each validation change of the amount field sends its text to the presenter, which then turns the
 * submit button on or off through showReceiptValid and showReceiptInvalid. Submitting parses the
 * text into a BigDecimal for onAmountConfirmed, and the presenter then opens the offer screen with
 * the amount and account details.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import app.contract.SavablePresenter
import app.ui.binding.AmountEntryBinding
import deeplink.openInCustomTab
import app.deeplink2.resolveStrings
import app.model.RalreNiaAccountDetailsItem
import app.receipt.BankingNavigator
import ralrenia.AddRalreNiaPresenter
import res.R
import java.math.BigDecimal
import java.net.URI
import javax.inject.Inject

/**
 * Amount-entry screen for a RalreNia account. The presenter drives both the view callbacks and
 * the routing, so this activity is passed to it twice.
 */
class AddRalreNiaDetailsActivity : AddRalreNiaDetailsBaseActivity(), AddRalreNiaPresenter.AddRalreNiaView, AddRalreNiaPresenter.AddRalreNiaRouter {

    /**
     * Must be injected before setupViews or onCreate touch it, or the lateinit access throws.
     */
    @Inject
    lateinit var presenter: AddRalreNiaPresenter

    private lateinit var binding: AmountEntryBinding

    /**
     * Both this property and navigator return the same injected presenter.
     */
    override val lifecycleComponent: SavablePresenter get() = presenter

    override val navigator: BankingNavigator get() = presenter

    override fun navigateToReview(amount: BigDecimal, accountDetails: RalreNiaAccountDetailsItem) {
        startActivity(
            SelectRalreNiaOfferActivity.createIntent(
                this, amount, accountDetails
            )
        )
    }

    override fun setupViews() {
        // The same activity is passed as view and as router.
        presenter.attachView(this, this)
    }

    override fun showErrors(resourcePairs: List<Pair<Int, String?>>) {
        binding.amountLayout.setErrorMessages(resolveStrings(resourcePairs))
    }

    override fun showAmount(balance: String) {
        binding.header.balanceText.text = balance
    }

    override fun showReceiptValid() {
        binding.submit.isEnabled = true
    }

    override fun showReceiptInvalid() {
        binding.submit.isEnabled = false
    }

    override fun openUrl(url: URI) {
        openInCustomTab(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AmountEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_home_as_up)
            setHomeActionContentDescription(R.string.navigateUpDescription)
        }

        // Sends the raw text each time validation changes, so the presenter sees every edit and
        // can decide whether submit is allowed.
        binding.amountInput.setValidationChangeListener {
            presenter.onReceiptNumberChanged(binding.amountInput.valueAsString)
        }
        // The typed overload of getSerializableExtra is only available from API 33
        val accountDetails = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("account_details", RalreNiaAccountDetailsItem::class.java)
        } else {
            // The key must match the one written by createIntent; if the extra is missing or null,
            // setAccountDetails is never called.
            intent.getSerializableExtra("account_details") as RalreNiaAccountDetailsItem?
        }
        accountDetails?.let { presenter.setAccountDetails(it) }

        binding.submit.setOnClickListener {
            // The string constructor throws NumberFormatException on empty or non-numeric text;
            // the button's enabled state comes only from showReceiptValid and showReceiptInvalid.
            presenter.onAmountConfirmed(BigDecimal(binding.amountInput.valueAsString))
        }
        binding.hint.setOnClickListener {
            presenter.onInfoDismissed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(presenter.getTitleResId(), menu)
        return true
    }

    override fun hideProgress() {
        showLearnMoreDialog(this, presenter::onInformationClicked)
    }

    companion object {
        fun createIntent(
            context: Context,
            accountDetails: RalreNiaAccountDetailsItem
        ) = Intent(context, AddRalreNiaDetailsActivity::class.java).apply {
            // Stored as a Serializable extra and read back in onCreate under the same key.
            putExtra("account_details", accountDetails)
        }
    }

    override fun showAccountDetails(accountSummary: RalreNiaAccountDetailsItem) {
        binding.header.productIcon.setImageResource(accountSummary.productIcon)
        binding.header.nameText.text = accountSummary.name
        binding.header.bsbText.text = accountSummary.bsb
        binding.header.numberText.text = accountSummary.number
        binding.header.accountCard.contentDescription = accountSummary.contentDescription
    }
}
