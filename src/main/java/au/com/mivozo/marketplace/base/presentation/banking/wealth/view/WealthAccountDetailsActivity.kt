/*
 * Shows one superannuation account's details on a scrolling layout driven by
 * WealthAccountDetailsPresenter. onCreate reads the account number extra, passes it to the
 * presenter, and wires the support, reload, retry, back and link clicks back to it. setupViews
 * attaches the activity as both the presenter's display view and its router. The presenter also
 * serves as navigator and instance saver. It then calls the show methods, each of which fills one
 * block of the binding and makes it visible. The two error methods swap between two error views
 * and hide the content.
 */
package au.com.mivozo.marketplace.base.presentation.banking.wealth.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View.GONE
import android.view.View.VISIBLE
import app.calculation.LabelValueItem
import app.contract.SavablePresenter
import app.deeplink2.openInCustomTab
import app.links.AppUrl
import app.receipt.BankingNavigator
import app.res.StringResources
import app.ui.binding.DescriptionFlexBinding
import app.ui.binding.SettingsScrollBinding
import app.ui.util.prefixNegative
import app.ui.util.spaceOutDigits
import app.wealth.Investment as Investment2
import app.wealth.WealthAccountDetails2
import app.wealth.presentation.WealthAccountDetailsPresenter
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import java.net.URI
import javax.inject.Inject

class WealthAccountDetailsActivity : BaseWealthDetailsActivity(),
    WealthAccountDetailsPresenter.DisplayView,
    WealthAccountDetailsPresenter.WealthRouter,
    SpannableTextView.SpannableTextClickListener
{
    companion object {
        /** The superannuation account's details, as home's money tab opens them (the extra read in onCreate). */
        fun createIntent(context: Context, accountNumber: String): Intent =
            Intent(context, WealthAccountDetailsActivity::class.java).putExtra("account_number", accountNumber)
    }

    @Inject
    lateinit var presenter: WealthAccountDetailsPresenter

    // Assigned in onCreate, and every view method below reads it, so none of them may run before
    // that.
    private lateinit var binding: SettingsScrollBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsScrollBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // Without the extra, setAccountNumber is never called. The key must match the one
        // createIntent writes.
        intent?.let {
            it.getStringExtra("account_number")?.let { accNo ->
                lifecycleComponent.setAccountNumber(accNo)
            }
        }

        binding.listBlock.actionButton.setOnClickListener {
            lifecycleComponent.onSupportClicked()
        }
        // The row-block reload button and the title-block retry button both call refresh, so
        // either error view can retry.
        binding.rowBlock.reloadButton.setOnClickListener {
            lifecycleComponent.refresh()
        }
        binding.rowBlock.backButton.setOnClickListener {
            lifecycleComponent.onBackClicked()
        }
        binding.titleBlock.retryButton.setOnClickListener {
            lifecycleComponent.refresh()
        }
        // Link clicks in the badge text come back through onUrlClick, which passes the URI to the
        // presenter.
        binding.badge.spannableText.setSpannableTextOnClickListener(this@WealthAccountDetailsActivity)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The presenter picks the menu resource, and returning true always shows the menu.
        menuInflater.inflate(lifecycleComponent.asyncChatRes, menu)
        return true
    }

    override fun getInstanceSaver(): SavablePresenter = lifecycleComponent

    override val navigator: BankingNavigator
        get() = presenter

    override val lifecycleComponent: WealthAccountDetailsPresenter
        get() = presenter

    override fun setupViews() {
        // The cast selects the display-view parameter, and the same object is passed again as the
        // router.
        lifecycleComponent.attach(this as WealthAccountDetailsPresenter.DisplayView, this)
    }

    override fun navigateBack() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl.OUR_BRANDS.url)))
    }

    override fun navigateToSupport() {
        startActivity(ManageSuperActivity.newIntent(this))
    }

    // Binds the summary and reveals it along with the divider and scroll content, but does not
    // clear any error view.
    override fun showAccountDetailsView(account: WealthAccountDetails2) {
        binding.spacer.summaryView.bindItem(account)
        binding.spacer.summaryLayout.visibility = VISIBLE
        binding.divider.visibility = VISIBLE
        binding.scrollView.visibility = VISIBLE
    }

    // Generic failures show the row-block error view, with its reload and back buttons. They hide
    // the network error layout and all content.
    override fun showGenericError() {
        binding.titleBlock.errorLayout.visibility = GONE
        binding.rowBlock.errorView.visibility = VISIBLE
        binding.spacer.summaryLayout.visibility = GONE
        binding.divider.visibility = GONE
        binding.scrollView.visibility = GONE
    }

    // Network failures do the opposite: the title-block layout with retry is shown, and the
    // row-block error view is hidden.
    override fun showNetworkError() {
        binding.titleBlock.errorLayout.visibility = VISIBLE
        binding.rowBlock.errorView.visibility = GONE
        binding.spacer.summaryLayout.visibility = GONE
        binding.divider.visibility = GONE
        binding.scrollView.visibility = GONE
    }

    // Hides only the two error views; each show method restores content visibility separately.
    override fun clearContent() {
        binding.titleBlock.errorLayout.visibility = GONE
        binding.rowBlock.errorView.visibility = GONE
    }

    override fun showTransactionsSection() {
        binding.profile.container.visibility = VISIBLE
    }

    // Each investment inflates one row that is appended to the list. Nothing here removes rows
    // added by an earlier call.
    override fun showActions(investments: List<Investment2>) {
        binding.toggle.content.visibility = VISIBLE
        binding.toggle.list.visibility = VISIBLE

        for (action in investments) {
            val itemBinding = DescriptionFlexBinding.inflate(layoutInflater)
            itemBinding.title.text = action.fundName
            itemBinding.status.text = action.valueAmount
            // Only when allocatedPercentage is present do the subtitle, value and progress bar
            // change. For example, a percentage of 40 sets progress to 40, and both texts show
            // allocatedPercentageDisplay. The guideline moves only if allocatedPercentageFloat is
            // also non-null.
            action.allocatedPercentage?.let { p ->
                val percent = p.toInt()

                itemBinding.subtitle.text = action.allocatedPercentageDisplay
                itemBinding.value.text = action.allocatedPercentageDisplay
                action.allocatedPercentageFloat?.let { pf ->
                    itemBinding.guideline.setGuidelinePercent(pf)
                }

                itemBinding.progressBar.progress = percent
            }
            // The spoken description is built for every row, whether or not the percentage block
            // ran. It uses the amount after prefixNegative().
            itemBinding.contentLayout.contentDescription = getString(
                StringResources.investmentDescription,
                action.fundName,
                action.valueAmount.prefixNegative(),
                action.allocatedPercentageDisplay
            )

            binding.toggle.list.addView(itemBinding.root)
        }
    }

    override fun openLink(url: URI) {
        openInCustomTab(url)
    }

    override fun showTransactionSubtitle(reference: String) {
        binding.profile.detailValue.text = reference
        // The visible text shows the reference as is, while the content description uses its
        // spaceOutDigits() form. showTransactionTitle, showAccountType and showBalanceLabel follow
        // the same pattern.
        binding.profile.detailValue.contentDescription = reference.spaceOutDigits()
        binding.profile.detailFlexbox.visibility = VISIBLE
    }

    // showLoading and hideLoading just toggle the footer progress bar.
    override fun hideLoading() {
        binding.footer.progressBar.visibility = GONE
    }

    // labelId must be a format string with one argument, and label is substituted into it.
    private fun showBadge(label: String, labelId: Int) {
        binding.badge.container.visibility = VISIBLE
        binding.badge.label.text = getString(labelId, label)
    }

    override fun showBsb(email: String) {
        binding.status.footerText.text = email
        binding.status.detailFlexbox.visibility = VISIBLE
    }

    override fun showAccountName(description: String) {
        binding.status.nameText.text = description
        binding.status.nameText.visibility = VISIBLE
    }

    // Shows the profile block's list section and fills it through setUpView.
    override fun showTransactionRows(contributions: List<LabelValueItem>) {
        binding.profile.divider.visibility = VISIBLE
        binding.profile.footerLabel.visibility = VISIBLE
        binding.profile.itemList.visibility = VISIBLE
        binding.profile.itemList.setUpView(contributions)
    }

    // The badge text comes from StringResources.descriptionFormat. The spannable text shown here
    // gets its clickable URLs from showLinks.
    override fun showDescriptionText(description: String) {
        showBadge(description, StringResources.descriptionFormat)
        binding.badge.spannableText.visibility = VISIBLE
    }

    override fun showTransactionTitle(reference: String) {
        binding.profile.value.text = reference
        binding.profile.value.contentDescription = reference.spaceOutDigits()
        binding.profile.descriptionFlexbox.visibility = VISIBLE
    }

    override fun showAccountTitle(balance: String) {
        binding.header.balanceText.text = balance
        binding.header.balanceLayout.visibility = VISIBLE
    }

    // Only sets the URLs; showDescriptionText makes the text visible.
    override fun showLinks(urls: List<URI>) {
        binding.badge.spannableText.setClickableTextUrls(urls)
    }

    override fun onUrlClick(url: URI) {
        lifecycleComponent.openUrl(url)
    }

    override fun showAccountType(abn: String) {
        binding.status.captionText.text = abn
        binding.status.captionText.contentDescription = abn.spaceOutDigits()
        binding.status.descriptionFlexbox.visibility = VISIBLE
    }

    // Same pattern as showTransactionRows, using the button block's list.
    override fun showAccountRows(insurances: List<LabelValueItem>) {
        binding.button.itemList.visibility = VISIBLE
        binding.button.container.visibility = VISIBLE
        binding.button.itemList.setUpView(insurances)
    }

    override fun showLoading() {
        binding.footer.progressBar.visibility = VISIBLE
    }

    override fun resetSummary() {
        // Only makes the status container visible; the texts inside are filled by showBsb,
        // showAccountName, showAccountType and showBalanceLabel.
        binding.status.container.visibility = VISIBLE
    }

    override fun showBalanceLabel(superId: String) {
        binding.status.noteText.text = superId
        binding.status.noteText.contentDescription = superId.spaceOutDigits()
        binding.status.tagFlexbox.visibility = VISIBLE
    }
}
