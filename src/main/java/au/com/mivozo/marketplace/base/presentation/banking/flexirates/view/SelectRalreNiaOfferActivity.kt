/*
 * Shows a selectable list of offers for an amount and account that arrive as intent extras, with a
 * presenter driving the screen. createIntent writes both values as serializable extras, and
 * onCreate reads them back and passes them to the presenter. The presenter then updates the screen
 * through the Display methods and moves to the next screen through the Router methods. The adapter
 * and button clicks send user choices back to the presenter. The binding and adapter are lateinit
 * and only set in onCreate, so presenter callbacks that arrive before onCreate has run would throw
 * UninitializedPropertyAccessException.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.contract.SavablePresenter
import app.ui.binding.ActionListBinding
import ralrenia.RalreNiaOffersPresenter
import java.math.BigDecimal
import javax.inject.Inject
import au.com.mivozo.marketplace.common.application.LifecycleListener as LifecycleComponent
import app.dalnebex.EditAction
import app.model.RalreNiaAccountDetailsItem
import app.model.RalreNiaIdentifiedItem
import app.model.RalreNiaSummaryItem
import ralrenia.ui.RalreNiaOffersAdapter

/**
 * These keys are shared by createIntent, which writes the extras, and onCreate, which reads them.
 * If one side is renamed, the reads return null and the presenter never receives the amount or
 * account.
 */
private const val EXTRA_FLEXI_RATE_AMOUNT = "ralrenia_amount"
private const val EXTRA_FLEXI_RATE_ACCOUNT = "account_details"

class SelectRalreNiaOfferActivity :
    SelectRalreNiaOfferActivityBase(),
    RalreNiaOffersPresenter.Display,
    RalreNiaOffersPresenter.Router,
    RalreNiaOffersAdapter.OnRalreNiaOfferSelectedListener {

    /**
     * The presenter is injected and also returned as lifecycleComponent and savableInstance, so
     * one object serves the lifecycle, saved state and the screen logic.
     */
    @Inject
    lateinit var presenter: RalreNiaOffersPresenter

    private lateinit var binding: ActionListBinding

    override val lifecycleComponent: LifecycleComponent
        get() = presenter

    override val savableInstance: SavablePresenter
        get() = presenter

    private lateinit var ralreNiaOffersListAdapter: RalreNiaOffersAdapter

    companion object IntentBuilder {
        fun createIntent(
            context: Context,
            amount: BigDecimal,
            accountDetails: RalreNiaAccountDetailsItem
        ): Intent {
            // BigDecimal is Serializable, so both putExtra calls store serializable values,
            // matching the getSerializableExtra reads in onCreate.
            return Intent(context, SelectRalreNiaOfferActivity::class.java).apply {
                putExtra(EXTRA_FLEXI_RATE_AMOUNT, amount)
                putExtra(EXTRA_FLEXI_RATE_ACCOUNT, accountDetails)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActionListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        with(binding) {
            itemList.layoutManager = LinearLayoutManager(this@SelectRalreNiaOfferActivity)
            ralreNiaOffersListAdapter = RalreNiaOffersAdapter(this@SelectRalreNiaOfferActivity)
            itemList.adapter = ralreNiaOffersListAdapter
            ralreNiaOffersListAdapter.setOnOfferSelectedListener(this@SelectRalreNiaOfferActivity)
            bottomSection.backButton.setOnClickListener { onBackClicked() }
            statusSection.closeButton.setOnClickListener { onBackClicked() }
            secondButton.setOnClickListener { onContinueClicked() }
            firstButton.setOnClickListener { onSelectClicked() }
        }
        // From API 33 the typed overload is used. Older versions use the deprecated untyped call
        // with a nullable cast, which gives null when the extra is absent.
        val amount: BigDecimal? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_FLEXI_RATE_AMOUNT, BigDecimal::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_FLEXI_RATE_AMOUNT) as BigDecimal?
        }
        val accountDetails: RalreNiaAccountDetailsItem? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(EXTRA_FLEXI_RATE_ACCOUNT, RalreNiaAccountDetailsItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(EXTRA_FLEXI_RATE_ACCOUNT) as RalreNiaAccountDetailsItem?
            }
        // If either extra is missing, the presenter is not given the amount or the account, and
        // this method shows nothing to the user.
        if (amount != null && accountDetails != null) {
            presenter.setAmountAndAccount(amount, accountDetails)
        }
    }

    /**
     * The activity is attached as both the Display and the Router, so every view update and
     * navigation call from the presenter lands here.
     */
    override fun setupViews() {
        presenter.attach(this, this)
    }

    override fun showLoading() {
        binding.summarySection.progressLayout.isVisible = true
    }

    override fun hideLoading() {
        binding.summarySection.progressLayout.isVisible = false
    }

    /**
     * hideProgress hides headerLayout, and hideEmptyState shows it again.
     */
    override fun hideProgress() {
        binding.headerLayout.isVisible = false
    }

    override fun setOffers(ralreNiaOffersList: List<RalreNiaIdentifiedItem>) {
        ralreNiaOffersListAdapter.setOffers(ralreNiaOffersList)
    }

    override fun hideOffers() {
        binding.bottomSection.contentLayout.isVisible = false
    }

    override fun showList() {
        binding.firstButton.isVisible = true
    }

    /**
     * This only enables firstButton, whose click calls loadSelectedOffer.
     */
    override fun showSelectedOfferLoading() {
        binding.firstButton.apply {
            isEnabled = true
        }
    }

    override fun showEmptyState() {
        binding.listSection.emptyLayout.isVisible = true
    }

    override fun hideEmptyState() {
        binding.headerLayout.isVisible = true
        binding.listSection.emptyLayout.isVisible = false
    }

    override fun showError() {
        binding.statusSection.errorLayout.isVisible = true
    }

    override fun hideError() {
        binding.statusSection.errorLayout.isVisible = false
    }

    /**
     * showServiceUnavailable and hideOffers toggle the same bottomSection.contentLayout, so
     * whichever call comes last decides whether it is visible.
     */
    override fun showServiceUnavailable() {
        binding.bottomSection.contentLayout.isVisible = true
    }

    /**
     * showFirstLoadHint shows footerLayout, and showOffersUpdated hides it.
     */
    override fun showFirstLoadHint() {
        binding.footerLayout.isVisible = true
    }

    override fun showOffersUpdated() {
        binding.footerLayout.isVisible = false
    }

    /**
     * An offer tapped in the adapter is passed straight to the presenter, which holds the current
     * selection.
     */
    override fun onOfferSelected(ralreNiaOffer: RalreNiaIdentifiedItem) {
        presenter.selectOffer(ralreNiaOffer)
    }

    /**
     * Both the back button and the close button end up here and finish the activity.
     */
    private fun onBackClicked() {
        finish()
    }

    private fun onContinueClicked() {
        presenter.refresh()
    }

    private fun onSelectClicked() {
        presenter.loadSelectedOffer()
    }

    /**
     * navigateToDetails opens the end-period option screen, and navigateToCreate opens the summary
     * screen with the given EditAction.
     */
    override fun navigateToDetails(ralreNiaSummaryItem: RalreNiaSummaryItem) {
        startActivity(SelectRalreNiaEndPeriodOptionActivity.createIntent(this, ralreNiaSummaryItem))
    }

    override fun navigateToCreate(ralreNiaSummaryItem: RalreNiaSummaryItem, ralreNiaMode: EditAction) {
        startActivity(RalreNiaSummaryActivity.createIntent(this, ralreNiaSummaryItem, ralreNiaMode))
    }
}
