/*
 * Lets the user pick a policy to lodge a claim against, and switches the screen between list,
 * loading, no-policy, network-error and empty states. onCreate inflates the layout and wires a
 * PolicyAdapter whose item clicks go to the presenter. It then passes any policy list from the
 * intent to showPolicies. The presenter is attached in setupViews as both display and router, and
 * calls back into the state methods, showPolicyList, openLodgement and the dialling flow. Each
 * state method changes only some sections, so what is visible depends on the order in which the
 * presenter calls them.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.claim.summary.PolicySummary
import app.util2.dialNumber
import app.insurance.model.PolicyWidget
import app.util2.startActivityIfResolvable
import app.links.AppUrl
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.binding.ListContentBinding
import claim.excess.PolicySelectionPresenter
import ui.adapters.PolicyAdapter

public class SelectPolicyActivity : BaseSelectPolicyActivity(), PolicySelectionPresenter.Display, PolicySelectionPresenter.Router {

    /**
     * Must be assigned before setupViews and onCreate use it, or the lateinit read throws.
     */
    public lateinit var presenter: PolicySelectionPresenter

    /**
     * Created in onCreate before the intent list is handed to the presenter, so a showPolicyList
     * call made from showPolicies already finds it set.
     */
    private lateinit var selectPolicyListAdapter: PolicyAdapter
    private lateinit var binding: ListContentBinding

    public companion object IntentFactory {
        /**
         * The list is stored as a parcelable array list extra, the form onCreate reads back; an
         * empty list makes the screen load the policies itself.
         */
        public fun createIntent(context: Context, policyList: List<PolicyWidget> = emptyList()): Intent {
            return Intent(context, SelectPolicyActivity::class.java).apply {
                putParcelableArrayListExtra("intent_extra_policy_list", ArrayList(policyList))
            }
        }
    }

    override val lifecycleComponent: PolicySelectionPresenter
        get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListContentBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.icClose)
            setHomeActionContentDescription(StringResources.close)
        }

        selectPolicyListAdapter = PolicyAdapter()

        binding.itemList.apply {
            layoutManager = LinearLayoutManager(this@SelectPolicyActivity)
            adapter = selectPolicyListAdapter
        }

        selectPolicyListAdapter.apply {
            // The clicked item goes straight to the presenter, and the activity keeps no selection
            // of its own.
            setOnItemClickListener { lifecycleComponent.onPolicySelected(it) }
        }

        intent.apply {
            // The typed overload exists only from API 33, so older releases use the reified form.
            val policyList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableArrayListExtra("intent_extra_policy_list", PolicyWidget::class.java)
            } else {
                getParcelableArrayListExtra<PolicyWidget>("intent_extra_policy_list")
            }

            // A missing extra leaves the list null and skips showPolicies, while an empty list is
            // still passed on.
            policyList?.apply {
                lifecycleComponent.showPolicies(this)
            }
        }

        // These member references fit View.OnClickListener because each takes a single View
        // parameter.
        binding.headerSection.primaryButton.setOnClickListener(::onSelectClick)
        binding.headerSection.secondaryButton.setOnClickListener(::onNoPolicyClick)
        binding.sortSection.retryButton.setOnClickListener(::onRetryClick)
    }

    private fun onSelectClick(view: View) {
        lifecycleComponent.onRetry()
    }

    private fun onNoPolicyClick(view: View) {
        lifecycleComponent.onBackPressed()
    }

    private fun onRetryClick(view: View) {
        lifecycleComponent.onRetry()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item id, android.R.id.home included, reaches the presenter before the default
        // handling runs.
        lifecycleComponent.onMenuItemSelected(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    /**
     * Swaps the list and the error section for the header section with its two buttons.
     */
    override fun showNoPolicyState() {
        binding.itemList.visibility = View.GONE
        binding.sortSection.container.visibility = View.GONE
        binding.headerSection.container.visibility = View.VISIBLE
    }

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    override fun goBack() {
        // Builds a view intent for the brands URL from AppUrl and starts it through
        // startActivityIfResolvable.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl.OUR_BRANDS.url))

        startActivityIfResolvable(intent)
    }

    override fun onUpNavigation() {
        finish()
    }

    override fun showPolicyList(policyList: List<PolicyWidget>) {
        selectPolicyListAdapter.submitPolicies(policyList)
    }

    override fun showLoading() {
        // Only shows the loading view; the sections under it keep their visibility.
        binding.filterSection.loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.filterSection.loadingView.visibility = View.GONE
    }

    /**
     * Brings the list back and hides the header and error sections, while the footer and loading
     * view stay as they were.
     */
    override fun clearContent() {
        binding.itemList.visibility = View.VISIBLE
        binding.sortSection.container.visibility = View.GONE
        binding.headerSection.container.visibility = View.GONE
    }

    override fun openLodgement(claimLodgementDetails: PolicySummary) {
        val intent = UpliftClaimIntroductionActivity.createIntent(this, claimLodgementDetails)
        startActivity(intent)
    }

    /**
     * Shows the error section with its retry button in place of the list and header.
     */
    override fun showNetworkError() {
        binding.itemList.visibility = View.GONE
        binding.sortSection.container.visibility = View.VISIBLE
        binding.headerSection.container.visibility = View.GONE
    }

    /**
     * Only the list and footer change here, so the header and error sections keep whatever an
     * earlier state call set.
     */
    override fun showEmptyState() {
        binding.itemList.visibility = View.GONE
        binding.footerSection.container.visibility = View.VISIBLE
    }

    override fun showErrorMessage(@StringRes contactNumberRes: Int) {
        // Both texts come from the same number resource. With a button prefix P, a message prefix
        // Q and a number N, the button reads "P N" and the message reads "Q N.".
        val dialogBuilder = AlertDialog.Builder(this, StyleResources.alertDialogTheme).apply {
            val mainMessage = StringBuilder().apply {
                append(getString(StringResources.callButtonPrefix))
                append(" ")
                append(getString(contactNumberRes))
            }.toString()

            val footerMessage = StringBuilder().apply {
                append(getString(StringResources.callMessagePrefix))
                append(" ")
                append(getString(contactNumberRes))
                append(".")
            }.toString()

            setTitle(StringResources.callDialogTitle)
            setMessage(footerMessage)
            setPositiveButton(mainMessage) { dialog: DialogInterface, which: Int ->
                onCallConfirmed(contactNumberRes, dialog, which)
            }
            // A null listener means the Close button only dismisses the dialog.
            setNegativeButton(StringResources.close, null)
        }

        dialogBuilder.show()
    }

    private fun onCallConfirmed(@StringRes contactNumberRes: Int, dialog: DialogInterface, choice: Int) {
        // Resolves the number from the resource again and hands it to the presenter instead of
        // dialling here; the dialog is dismissed afterwards.
        val phoneNumber = getString(contactNumberRes)
        lifecycleComponent.dialNumber(phoneNumber)
        dialog.dismiss()
    }

    override fun dialPhone(phoneNumber: String) {
        // Delegates to the dialNumber extension from app.util2, called on this activity.
        this.dialNumber(phoneNumber)
    }
}
