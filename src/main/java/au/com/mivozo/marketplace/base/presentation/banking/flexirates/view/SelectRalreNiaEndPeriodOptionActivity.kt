/*
 * Shows two radio rows for the end-of-period choice and a submit button, with the presenter
 * holding the choice. onCreate passes any summary item from the intent to the presenter and sends
 * every tap to it. setupViews attaches this activity as view and router. The presenter replies
 * through the override methods, which enable submission, set each radio's checked state or open
 * the confirmation screen with the summary and mode. The presenter is also returned as the
 * instance saver and the navigator.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.contract.SavablePresenter
import app.dalnebex.EditAction
import app.model.RalreNiaSummaryItem
import app.receipt.BankingNavigator
import app.ui.binding.RadioCellBinding
import ralrenia.AddRalreNiaPresenter

public class SelectRalreNiaEndPeriodOptionActivity : SelectRalreNiaEndPeriodOptionBaseActivity(),
    AddRalreNiaPresenter.AddRalreNiaEndPeriodOptionView,
    AddRalreNiaPresenter.AddRalreNiaEndPeriodOptionRouter {
    /**
     * Assigned from outside this class; it must be set before onCreate and setupViews use it.
     */
    lateinit var presenter: AddRalreNiaPresenter

    private lateinit var binding: RadioCellBinding

    override fun getInstanceSaver(): SavablePresenter = presenter

    override val navigator: BankingNavigator get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RadioCellBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // The typed overload is needed from API 33 (TIRAMISU); older versions use the untyped call
        // and a nullable cast.
        val ralreNiaSummaryItem: RalreNiaSummaryItem? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("ralrenia_summary_item", RalreNiaSummaryItem::class.java)
        } else {
            intent.getSerializableExtra("ralrenia_summary_item") as RalreNiaSummaryItem?
        }
        // Without the extra, no summary item reaches the presenter from here, but the listeners
        // below are attached anyway.
        ralreNiaSummaryItem?.let { presenter.setRalreNiaSummaryItem(it) }

        binding.actionButton.setOnClickListener { presenter.submitAddRalreNia() }
        // Listeners sit on both the row and its inner radio button, so a tap on either one reports
        // the same choice.
        binding.firstRadio.setOnClickListener { presenter.onReleaseSelected() }
        binding.firstRadio.binding.radioButton.setOnClickListener { presenter.onReleaseSelected() }
        binding.secondRadio.setOnClickListener { presenter.onRenewSelected() }
        binding.secondRadio.binding.radioButton.setOnClickListener { presenter.onRenewSelected() }
    }

    override fun setupViews() {
        presenter.attachViews(this, this)
    }

    override fun hideEndPeriodPrompt() {
        // Enables the action button; nothing in this class disables it again.
        binding.actionButton.isEnabled = true
    }

    override fun showReleaseOptionSelected() {
        // Each of these four methods changes only one radio. Keeping a single option checked
        // depends on the presenter pairing a selected call with its matching summary call, such as
        // showReleaseOptionSelected with showReleaseSummary.
        binding.firstRadio.setChecked(true)
    }

    override fun showReleaseSummary() {
        binding.secondRadio.setChecked(false)
    }

    override fun showRenewOptionSelected() {
        binding.secondRadio.setChecked(true)
    }

    override fun showRenewSummary() {
        binding.firstRadio.setChecked(false)
    }

    override fun navigateToCreateConfirmation(ralreNiaSummaryItem: RalreNiaSummaryItem, ralreNiaMode: EditAction) {
        startActivity(RalreNiaSummaryActivity.createIntent(this, ralreNiaSummaryItem, ralreNiaMode))
    }

    public companion object {
        /**
         * The extra key must match the one onCreate reads, or the presenter never receives the
         * summary item.
         */
        public fun createIntent(context: Context, ralreNiaSummaryItem: RalreNiaSummaryItem): Intent {
            return Intent(context, SelectRalreNiaEndPeriodOptionActivity::class.java)
                .putExtra("ralrenia_summary_item", ralreNiaSummaryItem)
        }
    }
}
