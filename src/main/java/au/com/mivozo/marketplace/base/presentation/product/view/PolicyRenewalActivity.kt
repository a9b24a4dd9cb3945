/*
 * Shows the outcome of a policy renewal. A RenewPolicyPresenter drives the screen through the
 * display methods here (the receipt, three error rows and a loading dialog) and the router methods
 * (close, back and the disclaimer link). onCreate inflates RecyclerCardBinding, sets up the action
 * bar and the asset list, and wires each button to a presenter callback. It then starts the
 * presenter with the policy id, the brand name and either a response id or an error code from the
 * intent. The error views hide the action bar, and dismissProgress shows it again.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.TextAdapter
import app.creditcard.addproduct.RenewPolicyPresenter
import app.creditcard.addproduct.RenewPolicyPresenter.RenewPolicyDisplay
import app.creditcard.addproduct.RenewPolicyPresenter.RenewPolicyRouter
import app.dialog.DividerBetweenItemsDecoration
import app.dialog.MessageAlertBuilder
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.ui.binding.RecyclerCardBinding
import app.ui.util.tintDrawable
import unnamed.DialogDismisser
import au.com.mivozo.marketplace.common.presentation.widget.disclaimer.view.DisclaimerActivity
import dagger.hilt.android.AndroidEntryPoint
import result.ErrorCode
import javax.inject.Inject

@AndroidEntryPoint
class PolicyRenewalActivity :
    RenewPolicyRouter,
    RenewPolicyDisplay,
    PolicyRenewalHiltBaseTwo() {

    @Inject
    lateinit var presenter: RenewPolicyPresenter

    private lateinit var binding: RecyclerCardBinding
    /**
     * Feeds the asset name list in binding.list. It is created in onCreate and refilled by
     * showRenewalResult.
     */
    private lateinit var receiptAssetsItemsAdapter: TextAdapter
    /**
     * Holds the loading dialog opened by showLoading, or null. onDestroy passes it through
     * hideLoading so it is not left open when the activity goes.
     */
    private var alertDialog: AlertDialog? = null

    override fun setupViews() {
        presenter.attach(this, this)
    }

    override val lifecycleComponent: RenewPolicyPresenter get() = presenter

    override fun close() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Fills the receipt card and makes it visible. It needs onCreate to have set binding and the
     * adapter first, since both are lateinit. Each tint call reads the start drawable (index 0 of
     * compoundDrawablesRelative) and skips a view that has none.
     */
    override fun showRenewalResult(
        number: String,
        policyDescription: String,
        @DrawableRes assetLogoId: Int,
        @StringRes assetNameId: Int,
        @DrawableRes assetTypeId: Int,
        assets: List<String>,
        stampDuty: String,
        gst: String,
        totalPaid: String,
    ) {
        // Sets result 600 before the card is filled, so a caller started for a result can tell
        // this path from the 400 set in navigateBack.
        setResult(600)
        with(binding) {
            cardView.visibility = View.VISIBLE
            amountSubtext.compoundDrawablesRelative[0]?.tintDrawable(AppColors.iconTint, this@PolicyRenewalActivity)
            amountText.text = number
            receiptAssetsItemsAdapter.setItems(assets)
            noteText.compoundDrawablesRelative[0]?.tintDrawable(AppColors.iconTint, this@PolicyRenewalActivity)
            badgeText.text = getString(StringResources.receiptPolicyDescription, policyDescription)
            iconImage.setImageDrawable(getDrawable(assetLogoId))
            // assetNameId is a string resource, resolved first and then substituted into
            // receiptAssetName.
            detailText.text =
                getString(StringResources.receiptAssetName, getString(assetNameId))
            // The second let gets whatever tintDrawable returns, and only that is set as the start
            // drawable of detailText.
            getDrawable(assetTypeId)?.let {
                it.tintDrawable(AppColors.iconTint, this@PolicyRenewalActivity)
            }?.let {
                detailText.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            }
            centerValue.compoundDrawablesRelative[0]?.tintDrawable(AppColors.iconTint, this@PolicyRenewalActivity)
            leftValue.text = stampDuty
            titleText.text = gst
            rightValue.text = totalPaid
        }
    }

    /**
     * Shows the header error row with the brand in its message. footerText becomes INVISIBLE, so
     * it keeps its space in the layout rather than collapsing as GONE would.
     */
    override fun showError(brandName: String) {
        hideSupportActionBar()
        binding.headerRow.apply {
            titleText.text = getString(StringResources.renewalError, brandName)
            iconView.visibility = View.VISIBLE
            footerText.visibility = View.INVISIBLE
            secondContainer.visibility = View.VISIBLE
        }
    }

    override fun showNoNetwork() {
        hideSupportActionBar()
        binding.summaryRow.apply {
            leadingImage.visibility = View.VISIBLE
            root.visibility = View.VISIBLE
        }
    }

    override fun showServerError() {
        hideSupportActionBar()

        binding.apply {
            footer.container.visibility = View.VISIBLE
        }
    }

    /**
     * Not cancelable, so the back button cannot dismiss it and it stays until hideLoading runs.
     */
    override fun showLoading() {
        alertDialog = MessageAlertBuilder(this).setBodyText(getString(StringResources.renewalLoading))
            .setCancelable(false)
            .show()
    }

    override fun hideLoading() {
        alertDialog = DialogDismisser.dismissSafely(alertDialog)
    }

    /**
     * Only hides the action bar. The rows made visible by showError, showNoNetwork and
     * showServerError are not hidden here.
     */
    override fun clearErrors() {
        hideSupportActionBar()

    }

    /**
     * Result 400 lets the caller tell a back navigation from the 600 of a shown result.
     */
    override fun navigateBack() {
        setResult(400)
        finish()
    }

    override fun openLink(brandName: String) {
        startActivity(
            DisclaimerActivity.createIntent(
                context = this,
                header = StringResources.disclaimerTitle,
                disclaimerContent = getString(StringResources.disclaimerBody, brandName),
                toolbarContentDescription = StringResources.disclaimerTitle
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.homeAsUp)
            setHomeActionContentDescription(StringResources.navigateUpDescription)
            setShowHideAnimationEnabled(false)
        }

        binding.list.layoutManager = LinearLayoutManager(this)
        receiptAssetsItemsAdapter = TextAdapter(this)
        binding.list.adapter = receiptAssetsItemsAdapter
        // The divider is added only when the drawable resolves; otherwise the list has no
        // dividers.
        getDrawable(ResourceIds.listDivider)?.let {
            binding.list.addItemDecoration(DividerBetweenItemsDecoration(it))
        }

        // Each of the three state rows has its own pair of controls, and each control forwards to
        // a different presenter callback, so the activity holds no decision logic for them.
        binding.run {
            footer.apply {
                actionButton.setOnClickListener { presenter.onRetry() }
                iconLeft.setOnClickListener { presenter.onDone() }
            }
            summaryRow.apply {
                actionButton.setOnClickListener { presenter.onNavigateBack() }
                leadingImage.setOnClickListener { presenter.onClose() }
            }
            headerRow.apply {
                actionButton.setOnClickListener { presenter.onGoBack() }
                iconView.setOnClickListener { presenter.onDismiss() }
            }
            badgeImage.setOnClickListener { presenter.openPendingLink() }
        }

        // Called last, after binding, the adapter and the listeners exist, so display calls the
        // presenter makes right away find them initialized. newSunpayIntent sets no error_code and
        // newIntent sets no sunpay_response_id, so one of these two arguments arrives as null.
        presenter.start(
            intent.getStringExtra("policy_id"),
            intent.getStringExtra("brand_name"),
            intent.getStringExtra("sunpay_response_id"),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and up use the typed overload, and older releases use the deprecated
                // untyped call with a cast.
                intent.getSerializableExtra("error_code", ErrorCode::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("error_code") as ErrorCode?
            }
        )
    }

    override fun onDestroy() {
        // Dismisses a loading dialog that is still open before the activity's window goes away.
        hideLoading()
        super.onDestroy()
    }

    /**
     * Always returns true, so every item counts as handled whatever super returned. Only the home
     * button reaches the presenter, as onCancel.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) presenter.onCancel()
        return true
    }

    /**
     * Reverses hideSupportActionBar, which the error views call.
     */
    override fun dismissProgress() {
        supportActionBar?.show()
    }

    private fun hideSupportActionBar() {
        supportActionBar?.hide()
    }

    companion object {
        /**
         * Both factories set policy_id and brand_name. They differ only in the third extra that
         * onCreate reads.
         */
        fun newSunpayIntent(
            context: Context,
            policyId: String,
            brandName: String,
            sunpayResponseId: String?,
        ) = Intent(context, PolicyRenewalActivity::class.java)
            .putExtra("policy_id", policyId)
            .putExtra("brand_name", brandName)
            .putExtra("sunpay_response_id", sunpayResponseId)

        fun newIntent(
            context: Context,
            policyId: String,
            brandName: String,
            errorCode: ErrorCode?,
        ) = Intent(context, PolicyRenewalActivity::class.java)
            .putExtra("policy_id", policyId)
            .putExtra("brand_name", brandName)
            .putExtra("error_code", errorCode)
    }
}
