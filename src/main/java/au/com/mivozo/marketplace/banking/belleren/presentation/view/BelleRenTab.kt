/*
 * Renders one page of the summary pager: account rows, total and footer amounts, and a two-entry
 * period spinner, all driven by an injected SummaryTabPresenter through TabsDisplay callbacks.
 * injectComponent injects the presenter and registers this view as its display. injectDependencies
 * inflates the layout and fills the spinner, and spinner clicks go to presenter.selectTab. The
 * public setters pass data and flags to the presenter, which calls back into setItems, setTitle
 * and the visibility methods. setBusy relays the presenter's busy state to an optional listener.
 */
package au.com.mivozo.marketplace.banking.belleren.presentation.view

import app.ui.util.describeAccountNumber
import app.ui.util.describeBsb
import app.ui.util.expandEg
import app.ui.util.prefixNegative
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import au.com.mivozo.marketplace.banking.belleren.application.BaseTabView
import component.InterestSummaryScopeComponent
import earnings.Account
import earnings.Interest
import belleren.SummaryTabPresenter
import belleren.SummaryTabPresenter.TabsDisplay
import javax.inject.Inject
import resources.R
import viewbinding.AccountRowBinding
import viewbinding.BelleRenTabContainerBinding

class BelleRenTab : BaseTabView, TabsDisplay {
    @Inject
    override lateinit var presenter: SummaryTabPresenter

    /**
     * Stays null until setOnFinancialPeriodChangedListener is called; until then setBusy does
     * nothing.
     */
    private var financialPeriodChangedListener: ((Boolean) -> Unit)? = null

    private lateinit var binding: BelleRenTabContainerBinding
    private lateinit var layoutInflater: LayoutInflater
    constructor(context: Context) : super(context)

    /**
     * setDisplay must come after inject because the presenter is lateinit and unset before it.
     */
    override fun injectComponent(activityComponent: InterestSummaryScopeComponent) {
        activityComponent.inject(this)
        presenter.setDisplay(this)
    }

    override fun injectDependencies() {
        super.injectDependencies()
        layoutInflater = LayoutInflater.from(context)
        // The layout is attached to this view. The stored inflater is reused by setItems for its
        // rows, so this must run before any display callback touches the binding.
        binding = BelleRenTabContainerBinding.inflate(layoutInflater, this, true)

        binding.sortSpinner.apply {
            // Index 0 holds the current label and index 1 the previous label formatted through
            // sortPeriodFormat. The list is mutable because setTabValue later replaces entries by
            // index.
            dropDownListData =
                mutableListOf(
                    context.getString(R.string.sortCurrentLabel),
                    context.getString(
                        R.string.sortPeriodFormat,
                        context.getString(R.string.sortPreviousLabel),
                    ),
                )
            // Only the clicked position is passed to the presenter; the second argument is
            // ignored.
            onSpinnerItemClickListener = { position, _ ->
                presenter.selectTab(position)
            }
        }
    }

    fun setOnFinancialPeriodChangedListener(listener: (Boolean) -> Unit) {
        financialPeriodChangedListener = listener
    }

    fun updateFinancialFilter(isPaid: Boolean, isVisible: Boolean) {
        // isPaid is passed as the presenter's isEarned argument and isVisible as its refresh flag.
        presenter.updateTab(isEarned = isPaid, refresh = isVisible)
    }

    fun setTabData(summary: Interest?, isVisible: Boolean) {
        presenter.setSummary(summary = summary, refresh = isVisible)
    }

    fun setIsPaidTab(isPaid: Boolean) {
        presenter.setVisible(isPaid)
    }

    override fun setTitle(titleRes: Int) {
        binding.issuerCard.apply {
            root.visibility = View.VISIBLE
            title.text = context.getString(titleRes)
        }
    }

    /**
     * Clears old rows before adding one inflated row per account, so repeated calls do not stack
     * rows. An empty list leaves the layout visible with no rows.
     */
    override fun setItems(accountList: List<Account>) {
        binding.leftLayout.apply {
            removeAllViews()
            visibility = View.VISIBLE

            for (item in accountList) {
                // Inflated without a parent; addView below attaches it to leftLayout.
                val summaryRowBinding = AccountRowBinding.inflate(layoutInflater)
                with(summaryRowBinding) {
                    accountName.text = item.name
                    bsb.apply {
                        text = item.bsb
                        contentDescription = text.toString().describeBsb()
                    }
                    accountNumber.apply {
                        text = item.number
                        // A null account number leaves the content description null instead of
                        // calling the helper.
                        contentDescription = item.number?.let { it.describeAccountNumber() }
                    }
                    interestEarned.apply {
                        text = item.interest
                        // The spoken interest text is the prefixNegative form of the displayed
                        // amount, inserted into interestDescriptionFormat.
                        contentDescription =
                            context.getString(
                                R.string.interestDescriptionFormat,
                                text.toString().prefixNegative(),
                            )
                    }
                }
                addView(summaryRowBinding.root)
            }
        }
    }

    override fun setSubtitle(amount: String) {
        binding.amountDetails.apply {
            root.visibility = View.VISIBLE
            amountText.apply {
                text = amount
                contentDescription = amount.prefixNegative()
            }
            // The label's description comes from its existing text through expandEg; the visible
            // label text is left unchanged.
            labelText.contentDescription = labelText.text.toString().expandEg()
        }
    }

    override fun setFooter(amount: String) {
        binding.amountSection.apply {
            root.visibility = View.VISIBLE
            footerText.apply {
                text = amount
                contentDescription = text.toString().prefixNegative()
            }
        }
    }

    override fun showEmptyState() {
        binding.rightLayout.visibility = View.GONE
        binding.emptyState.emptyStateView.visibility = View.VISIBLE
    }

    /**
     * Unlike showEmptyState, this shows the column headings instead of the empty-state view;
     * refreshList hides both again.
     */
    override fun showNoItems() {
        binding.rightLayout.visibility = View.GONE
        binding.rightLayoutColumnHeadings.headingsView.visibility = View.VISIBLE
    }

    override fun refreshList() {
        binding.rightLayout.visibility = View.VISIBLE
        binding.rightLayoutColumnHeadings.headingsView.visibility = View.GONE
        binding.emptyState.emptyStateView.visibility = View.GONE
    }

    override fun clearTabs() {
        // INVISIBLE keeps rightLayout's space in the layout, while leftLayout is emptied and fully
        // removed from it.
        binding.rightLayout.visibility = View.INVISIBLE
        binding.leftLayout.apply {
            removeAllViews()
            visibility = View.GONE
        }

        binding.totalInterestWithIssuer.container.visibility = View.GONE
        binding.amountDetails.container.visibility = View.GONE
        binding.amountSection.container.visibility = View.GONE
        binding.issuerCard.container.visibility = View.GONE
    }

    override fun setTabTitle(titleRes: Int, totalEarned: String) {
        binding.totalInterestWithIssuer.apply {
            root.visibility = View.VISIBLE
            interestName.text = context.getString(titleRes)
            totalAmount.apply {
                text = totalEarned
                contentDescription = text.toString().prefixNegative()
            }
        }
    }

    override fun setSelectedTab(position: Int) {
        binding.sortSpinner.selectedPosition = position
    }

    override fun setTabValue(position: Int, value: String) {
        // The cast relies on the mutable list set in injectDependencies; position must be 0 or 1,
        // or the assignment throws IndexOutOfBoundsException.
        val items = binding.sortSpinner.dropDownListData as MutableList<String>
        val tabValue = context.getString(R.string.sortPeriodFormat, value)
        items[position] = tabValue
    }

    override fun setBusy(isBusy: Boolean) {
        // Passes the presenter's busy state to whichever listener was registered; nothing happens
        // if none was.
        financialPeriodChangedListener?.invoke(isBusy)
    }
}
