/*
 * Shows an introduction card for a claim before the lodgement summary screen. onCreate inflates
 * the layout, reads the PolicySummary extra and hands it to the presenter. The action button asks
 * the presenter to submit, and the presenter calls navigateToSubmit with the details to open the
 * summary and close this screen. Menu selections reach the presenter as item ids, and navigateHome
 * closes the screen.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import app.ui.binding.SummaryCardBinding
import app.claim.summary.PolicySummary
import claim.excess.LodgementIntroPresenter
import app.res.AppColors
import app.resources2.Dimens
import app.res.ResourceIds
import app.res.StringResources
import app.ui.util.setCompoundDrawableSize
import app.ui.util.tintDrawable

/**
 * Introduction screen shown before the claim lodgement summary.
 */
class UpliftClaimIntroductionActivity: BaseUpliftClaimIntroductionActivity(), LodgementIntroPresenter.Display, LodgementIntroPresenter.Router {

    lateinit var presenter: LodgementIntroPresenter
    /**
     * Assigned in onCreate; any use before then throws.
     */
    private lateinit var binding: SummaryCardBinding

    override val lifecycleComponent: LodgementIntroPresenter get() = presenter

    override fun setupViews() {
        lifecycleComponent.attach(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SummaryCardBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The footer layout's toolbar becomes the action bar, so the supportActionBar settings
        // below apply to it.
        setSupportActionBar(binding.footer.toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setHomeAsUpIndicator(ResourceIds.ic_close)
            it.setHomeActionContentDescription(StringResources.navigateUpDescription)
            // A null title leaves only the close icon in the bar.
            it.title = null
        }

        // API 33 and later use the typed overload; older versions use the deprecated call, where
        // as? yields null for a value of the wrong type.
        val claimLodgementDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("intent_extra_claim_lodgement", PolicySummary::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("intent_extra_claim_lodgement") as? PolicySummary
        }

        // When the extra is missing or of another type, setClaimDetails is never called.
        claimLodgementDetails?.let {
            lifecycleComponent.setClaimDetails(it)
        }

        binding.actionButton.setOnClickListener {
            lifecycleComponent.submitClaim()
        }

        /* Apply some drawable enhancements. */
        ContextCompat.getDrawable(this, ResourceIds.ic_claim_reason)?.apply {
            tintDrawable(AppColors.iconTint, this@UpliftClaimIntroductionActivity)
            setCompoundDrawableSize(this@UpliftClaimIntroductionActivity, binding.firstText, Dimens.drawableSize)
        }
        // Index 0 of the relative drawables is the start drawable; when none is set the entry is
        // null and tinting is skipped.
        binding.thirdText.compoundDrawablesRelative[0]?.apply {
            tintDrawable(AppColors.iconTint, this@UpliftClaimIntroductionActivity)
        }
    }

    override fun navigateToSubmit(claimLodgementDetails: PolicySummary) {
        val claimSummaryIntent = UpliftClaimLodgementSummaryActivity.createIntent(this, claimLodgementDetails)
        startActivity(claimSummaryIntent)
        // Finishing after starting the summary means back from the summary does not return here.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item id is passed on, and the presenter decides whether it is the home button;
        // super still runs.
        lifecycleComponent.onHomeSelected(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    override fun navigateHome() {
        finish()
    }

    companion object Launcher {

        /**
         * The key must match the one read in onCreate; the summary activity reads the same key.
         */
        fun createIntent(context: Context, claimLodgementDetails: PolicySummary) =
                Intent(context, UpliftClaimIntroductionActivity::class.java)
                        .putExtra("intent_extra_claim_lodgement", claimLodgementDetails)
    }
}
