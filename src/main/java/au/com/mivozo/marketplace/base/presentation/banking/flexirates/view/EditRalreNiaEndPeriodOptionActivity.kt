/*
 * Shows two radio rows for the end-of-period choice, first for release and second for renew, and
 * reports taps to the presenter. The presenter then decides which row is checked and whether the
 * action button is enabled. The summary item and the current option arrive as intent extras from
 * createIntent, and both must be present before setRalreNiaDetails is called. The action button
 * calls onEditClicked, after which the presenter either opens the summary screen through
 * navigateToEdit or closes this one through goBack.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import app.dalnebex.EditAction
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.ui.binding.RadioCellBinding
import app.model.RalreNiaSummaryItem
import maturity.options.EndPeriodOption
import ralrenia.RalreNiaEndOptionPresenter
import javax.inject.Inject

/**
 * Lets the user choose between release and renew for the end of a RalreNia period, then saves the
 * choice through the presenter.
 */
class EditRalreNiaEndPeriodOptionActivity :
    EditRalreNiaEndPeriodOptionBaseActivity(),
    RalreNiaEndOptionPresenter.RalreNiaEndOptionView,
    RalreNiaEndOptionPresenter.RalreNiaEndOptionRouter {

    @Inject
    lateinit var presenter: RalreNiaEndOptionPresenter

    override val lifecycleComponent get() = presenter

    /**
     * Set in onCreate; every show method reads it, so none may run before inflation.
     */
    private lateinit var binding: RadioCellBinding

    override fun setupViews() {
        presenter.attachView(this, this)
    }

    override fun showSummary() {
        binding.secondLabel.visibility = View.GONE
    }

    override fun showReleaseSelected() {
        // Only unchecks the renew row; the release row is checked separately in showReleaseInfo,
        // so both calls are needed for a full switch.
        binding.secondRadio.setChecked(false)
    }

    override fun showRenewSelected() {
        // Only unchecks the release row; the renew row is checked in showRenewInfo.
        binding.firstRadio.setChecked(false)
    }

    override fun showReleaseInfo() {
        binding.firstRadio.setChecked(true)
    }

    override fun showRenewInfo() {
        binding.secondRadio.setChecked(true)
    }

    override fun showSaveDisabled() {
        binding.actionButton.isEnabled = false
    }

    override fun showSaveEnabled() {
        binding.actionButton.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RadioCellBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        binding.firstRadio.setOnClickListener {
            presenter.selectRelease()
        }
        // The inner radio button takes its own clicks, so it needs a listener too; a tap on the
        // row or on the button both reach selectRelease.
        binding.firstRadio.binding.radioButton.setOnClickListener {
            presenter.selectRelease()
        }
        binding.secondRadio.setOnClickListener {
            presenter.selectRenew()
        }
        // Same pairing for the renew row, so both tap targets call selectRenew.
        binding.secondRadio.binding.radioButton.setOnClickListener {
            presenter.selectRenew()
        }
        binding.actionButton.setOnClickListener {
            presenter.onEditClicked()
        }
        // The typed overload of getSerializableExtra is only available from API 33
        val sdkVersion = Build.VERSION.SDK_INT
        val summaryItem = if (sdkVersion >= 33) {
            intent.getSerializableExtra("ralreniaSummaryItem", RalreNiaSummaryItem::class.java)
        } else {
            intent.getSerializableExtra("ralreniaSummaryItem") as RalreNiaSummaryItem?
        }
        val selectedOption = if (sdkVersion >= 33) {
            intent.getSerializableExtra("endPeriodOption", EndPeriodOption::class.java)
        } else {
            intent.getSerializableExtra("endPeriodOption") as EndPeriodOption?
        }
        // If either extra is missing, the presenter gets no details and the screen keeps its
        // inflated defaults.
        if (summaryItem != null && selectedOption != null) {
            presenter.setRalreNiaDetails(summaryItem, selectedOption)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter sees the item id first, and the base handling still runs afterwards
        // because its result is returned.
        presenter.onNavigationItemSelected(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    override fun navigateToEdit(ralreNiaSummaryItem: RalreNiaSummaryItem, ralreNiaMode: EditAction) {
        startActivity(
            RalreNiaSummaryActivity.createIntent(
                this,
                ralreNiaSummaryItem,
                ralreNiaMode
            )
        )
    }

    override fun goBack() {
        finish()
    }

    /**
     * The keys written here must match the ones read in onCreate.
     */
    companion object IntentFactory {
        fun createIntent(
            context: Context,
            ralreNiaSummaryItem: RalreNiaSummaryItem,
            ralreNiaEndPeriodOption: EndPeriodOption
        ): Intent = Intent(context, EditRalreNiaEndPeriodOptionActivity::class.java)
            .putExtra("ralreniaSummaryItem", ralreNiaSummaryItem)
            .putExtra("endPeriodOption", ralreNiaEndPeriodOption)
    }
}
