/*
 * Shows one life insurance policy's details, opened through the intent from createIntent that
 * carries the policy number. onCreate inflates the binding, sets up the insured-person list and
 * wires the retry and banner buttons to the presenter, then asks it to load the policy. The
 * presenter answers through the view callbacks, each of which shows or hides one section or fills
 * in its text. It also acts through the router callback, goBack. The binding and adapter are set
 * in onCreate, so callbacks that touch them must come after it.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.InsuranceAdapter
import app.creditcard.addproduct.PolicyDetailsPresenter
import deeplink.openInCustomTab
import app.insurance.model.CoverSummaryItem
import app.links.AppUrl
import app.res.AppColors
import app.res.StringResources
import app.ui.binding.MainScreenBinding
import app.ui.util.tintDrawable

class LifePolicyDetailsActivity : LifePolicyDetailsActivityBase(),
    PolicyDetailsPresenter.PolicyDetailsView,
    PolicyDetailsPresenter.PolicyDetailsRouter {

    /**
     * Never assigned in this class, so it must be set before anything reads lifecycleComponent;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: PolicyDetailsPresenter

    /**
     * Every call to the presenter in this class goes through this getter, so it always reads the
     * current presenter field.
     */
    override val lifecycleComponent: PolicyDetailsPresenter get() = presenter

    private lateinit var insuredPersonListAdapter: InsuranceAdapter
    private lateinit var binding: MainScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        insuredPersonListAdapter = InsuranceAdapter(this)
        binding.itemList.adapter = insuredPersonListAdapter
        // Passing false lets the list resize as setItems changes the number of rows.
        binding.itemList.setHasFixedSize(false)
        binding.itemList.layoutManager = LinearLayoutManager(this)
        // Index 0 is the start drawable; if the view has none, the array slot is null and no tint
        // is applied.
        binding.contactSection.secondaryText.compoundDrawablesRelative[0]?.apply {
            tintDrawable(AppColors.iconTint, this@LifePolicyDetailsActivity)
        }

        // The banner and sort sections both have retry buttons, and each one asks the presenter to
        // retry.
        binding.bannerSection.actionButton.setOnClickListener {
            lifecycleComponent.retry()
        }

        binding.sortSection.actionButton.setOnClickListener {
            lifecycleComponent.retry()
        }

        binding.bannerSection.secondContainer.setOnClickListener {
            lifecycleComponent.onBackClicked()
        }

        // The key must match the one written by createIntent. If the extra is missing, no load is
        // requested and the screen stays in its inflated state.
        intent.getStringExtra("intent_extra_policy_number")?.let { policyNumber ->
            lifecycleComponent.loadPolicyByNumber(policyNumber)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu resource comes from the presenter rather than being fixed here.
        menuInflater.inflate(lifecycleComponent.chatLayoutRes, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation closes the activity, but the superclass result is still returned, so the
        // base class also sees the event.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupViews() {
        // Registers this activity as both the view and the router, because it implements both
        // interfaces.
        lifecycleComponent.attach(this, this)
    }

    override fun showHeader(
        @DrawableRes imageRes: Int,
        @DrawableRes iconRes: Int,
        description: String,
        policyNumber: String
    ) {

        with(binding.toolbarSection) {
            contentLayout.visibility = View.VISIBLE
            includedHeader.root.visibility = View.GONE
            // Both ids must be valid drawables for the current theme, or Resources throws
            // NotFoundException.
            logoImage.setImageDrawable(resources.getDrawable(imageRes, theme))
            badgeImage.setImageDrawable(resources.getDrawable(iconRes, theme))
            titleText.text = description
            // The visible text and the accessibility description use different format strings,
            // each filled with the same policy number.
            subtitleText.text = getString(StringResources.policy_number_title, policyNumber)

            subtitleText.contentDescription =
                getString(StringResources.policy_number_description, policyNumber)
        }
    }

    override fun showGenericError() {
        binding.sortSection.root.visibility = View.GONE
        binding.bannerSection.root.visibility = View.VISIBLE
    }

    /**
     * Shows the sort section instead of the banner and turns the action bar to the error colour.
     * hideErrorState hides both sections and restores the primary colour.
     */
    override fun showNetworkError() {
        binding.sortSection.root.visibility = View.VISIBLE
        binding.bannerSection.root.visibility = View.GONE
        setActionBarColor(AppColors.errorColor)
    }

    override fun showErrorDialog() {
        setActionBarColor(AppColors.errorColor)
    }

    override fun clearError() {
        binding.contentScroll.visibility = View.GONE
    }

    override fun showLoading() {
        binding.toolbarSection.contentLayout.visibility = View.GONE
    }

    override fun hideLoading() {
        binding.filterSection.root.visibility = View.GONE
    }

    override fun hideErrorState() {
        binding.sortSection.root.visibility = View.GONE
        binding.bannerSection.root.visibility = View.GONE
        setActionBarColor(AppColors.primaryColor)
    }

    override fun showEmptyDetails() {
        binding.titleText.visibility = View.GONE
    }

    override fun hidePolicyContent() {
        binding.filterSection.root.visibility = View.VISIBLE
    }

    override fun showActions() {
        binding.contentScroll.visibility = View.VISIBLE
    }

    override fun showBeneficiaries(beneficiaries: String) {
        with(binding.detailsSection) {
            rowContainer.visibility = View.VISIBLE
            title.text = beneficiaries
        }
    }

    override fun showEffectiveDate(nextPaymentDue: String) {
        with(binding.contactSection) {
            container.visibility = View.VISIBLE
            primaryText.text = nextPaymentDue
        }
    }

    override fun showPolicyAmount(frequency: String, amount: String) {
        with(binding.priceSection) {
            container.visibility = View.VISIBLE
            // The frequency is inserted into the payment_frequency format string. The start icon
            // is tinted each time this runs.
            firstText.text = resources.getString(StringResources.payment_frequency, frequency)
            firstText.compoundDrawablesRelative[0]?.apply {
                tintDrawable(AppColors.iconTint, this@LifePolicyDetailsActivity)
            }
            secondText.text = amount
        }
    }

    override fun showDiscounts(discounts: String) {
        with(binding.summarySection) {
            container.visibility = View.VISIBLE
            labelText.text = discounts
        }
    }

    override fun showPaymentDetails(
        @DrawableRes drawableRes: Int,
        @StringRes stringRes: Int,
        number: String
    ) {
        with(binding.footerSection) {
            container.visibility = View.VISIBLE
            // getDrawable returns null for an unusable id. In that case label1 keeps its old icon,
            // but label2 is still updated.
            getDrawable(drawableRes)?.let {
                it.tintDrawable(AppColors.iconTint, this@LifePolicyDetailsActivity)
                // The tinted drawable goes in the start slot only, with its intrinsic size as
                // bounds.
                label1.setCompoundDrawablesWithIntrinsicBounds(
                    it,
                    null,
                    null,
                    null
                )
            }
            label2.text = getString(stringRes, number)
        }
    }

    override fun showDetailsList() {
        binding.titleText.visibility = View.VISIBLE
    }

    override fun showPolicyContent() {
        supportActionBar?.apply {
            elevation = 0f
        }
    }

    override fun showDetailItems(insuredPersonList: List<CoverSummaryItem>) {
        // Replaces the adapter's rows with the presenter's list, one entry per CoverSummaryItem.
        insuredPersonListAdapter.setItems(insuredPersonList)
    }

    override fun goBack() {
        // The router's back action opens a fixed brand page in a custom tab instead of finishing
        // the activity.
        openInCustomTab(AppUrl.OUR_BRANDS.toUri())
    }

    /**
     * Here color is a colour resource id, resolved to an ARGB value before painting. The !! throws
     * if the theme provides no support action bar.
     */
    private fun setActionBarColor(color: Int) {
        supportActionBar!!.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this,
                    color
                )
            )
        )
    }

    companion object Launcher {

        /**
         * Builds the only intent shape onCreate reads, with the policy number stored under the
         * same extra key.
         */
        fun createIntent(context: Context, policyNumber: String): Intent {
            return Intent(
                context,
                LifePolicyDetailsActivity::class.java
            ).putExtra(
                "intent_extra_policy_number", policyNumber
            )
        }
    }
}
