/*
 * Keeps one interest summary, a visibility flag and the selected tab (earned or paid), and pushes
 * them into a TabsDisplay. setDisplay must run first, because everything else reads the lateinit
 * display. setSummary stores data and re-runs updateTab, which binds the chosen period only when
 * it has accounts.
 */
package belleren

import androidx.annotation.StringRes
import app.resourceids2.TabResourceIds
import au.com.mivozo.marketplace.common.application.LifecycleListener
import earnings.Account
import earnings.EarningStatus
import earnings.Interest
import earnings.InterestFinancialPeriod

class SummaryTabPresenter : LifecycleListener {
    private lateinit var display: TabsDisplay
    private var summary: Interest? = null
    private var visible: Boolean = false
    /**
     * Starts true, so a summary set before any tab change binds the current period.
     */
    private var earnedSelected: Boolean = true

    // Shows the empty state when visible, otherwise the no-items view, if the selected data is missing.
    private fun updateEmptyState () {
        // Branches are tried in order and the first match wins, and no branch matching means
        // nothing is shown. For example, visible with earned selected and an empty current period
        // gives showEmptyState even if the previous period has accounts.
        when {
            visible && earnedSelected && summary?.currentFinancialPeriod?.accounts.isNullOrEmpty() -> display.showEmptyState()
            visible && !earnedSelected && summary?.previousFinancialPeriod?.accounts.isNullOrEmpty() -> display.showEmptyState()
            visible && summary?.currentFinancialPeriod?.accounts.isNullOrEmpty() && summary?.previousFinancialPeriod?.accounts.isNullOrEmpty() -> display.showEmptyState()
            visible && summary == null -> display.showEmptyState()
            !visible && earnedSelected && summary?.currentFinancialPeriod?.accounts.isNullOrEmpty() -> display.showNoItems()
            !visible && !earnedSelected && summary?.previousFinancialPeriod?.accounts.isNullOrEmpty() -> display.showNoItems()
            !visible && summary?.currentFinancialPeriod?.accounts.isNullOrEmpty() && summary?.previousFinancialPeriod?.accounts.isNullOrEmpty() -> display.showNoItems()
            !visible && summary == null -> display.showNoItems()

        }

    }

    /**
     * Only updateTab calls this, after checking that the accounts are non-empty, which keeps the
     * !! below from failing. Null totals leave the display's earlier text. EARNED picks the earned
     * strings and any other status picks the paid ones.
     */
    private fun bindSummary(currentPeriod: InterestFinancialPeriod) {
        display.setItems(currentPeriod.accounts!!)

        val totalInterest = currentPeriod.totalInterest
        if (totalInterest != null) {
            val resId = if (currentPeriod.interestType == EarningStatus.EARNED) {
                TabResourceIds.earnedTabTitle
            } else {
                TabResourceIds.paidTabTitle
            }

            display.setTabTitle(resId, totalInterest)
        }

        val totalResidentWithholdingTax = currentPeriod.totalResidentWithholdingTax
        if (totalResidentWithholdingTax != null) {
            display.setSubtitle(totalResidentWithholdingTax)
        }

        val totalNonResidentWithholdingTax = currentPeriod.totalNonResidentWithholdingTax
        if (totalNonResidentWithholdingTax != null) {
            display.setFooter(totalNonResidentWithholdingTax)
        }

        val resId = if (currentPeriod.interestType == EarningStatus.EARNED) {
            TabResourceIds.earnedTitle
        } else {
            TabResourceIds.paidTitle
        }

        display.setTitle(resId)
        display.refreshList()
    }

    fun setDisplay(display: TabsDisplay) {
        this.display = display
    }


    fun showLoading() {
        display.setBusy(true )
        earnedSelected = true
    }

    /**
     * selectTab calls this for every position other than 0, including negative ones, so they all
     * select the paid flag.
     */
    fun hideLoading() {
        display.setBusy(false)
        earnedSelected = false
    }


    /**
     * Changes only the selection flag, and nothing is rebound until updateTab or setSummary runs.
     */
    fun selectTab(position: Int) {
        display.clearTabs()
        when (position) {
            0 -> showLoading()
            else -> hideLoading()
        }
    }

    /**
     * For example, with isEarned false and a previous period holding two accounts, the result is
     * Pair(1, previous period). With no accounts the pair holds null, so tab 1 is still selected
     * but not bound.
     */
    fun updateTab(isEarned: Boolean, refresh: Boolean) {
        earnedSelected = isEarned

        val tabData = if (isEarned) {
            val show = !summary?.currentFinancialPeriod?.accounts.isNullOrEmpty()
            Pair(0, if (show) summary!!.currentFinancialPeriod else null)
        } else {
            val show = !summary?.previousFinancialPeriod?.accounts.isNullOrEmpty()
            Pair(1, if (show) summary!!.previousFinancialPeriod else null)
        }

        display.setSelectedTab(tabData.first)
        tabData.second?.let { bindSummary(it) }

        if (refresh) { updateEmptyState() }
    }

    /**
     * A null summary still reselects the current tab and, with refresh, shows the empty state or
     * the no-items view.
     */
    fun setSummary(summary: Interest?, refresh: Boolean) {
        this.summary = summary

        summary?.previousFinancialPeriod?.lastYearDate?.let { display.setTabValue(1, it) }
        updateTab(earnedSelected, refresh)
    }

    /**
     * This does not touch the display and only takes effect at the next updateTab with refresh
     * true.
     */
    fun setVisible(visible: Boolean) {
        this.visible  = visible
    }


    interface TabsDisplay {
        fun setTabTitle(@StringRes resId: Int, totalInterest: String)
        fun setTabValue(index: Int, value: String)
        fun setBusy(show: Boolean)
        fun setSelectedTab(position: Int)
        fun clearTabs()
        fun setTitle(@StringRes resId: Int)
        fun setSubtitle(totalResidentWithholdingTax: String)
        fun setFooter(totalNonResidentWithholdingTax: String)
        fun refreshList()
        fun setItems(earned: List<Account>)
        fun showEmptyState()
        fun showNoItems()

    }
}
