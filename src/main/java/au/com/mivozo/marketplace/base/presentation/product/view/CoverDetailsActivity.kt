/*
 * Shows one insurance cover's details from data passed in the launching intent, with
 * PolicyCoverDetailsPresenter pushing each section into view through the display methods here.
 * onCreate reads the serialized extras and hands them to the presenter, and setupViews attaches
 * the presenter as display and router. Two lists use separate adapters: the primary excess list,
 * and a non-primary list whose height is animated when it collapses or expands. The drop-down
 * icon's toggle and the summary frame's click are relayed to the presenter. The renewal menu is
 * inflated only when the presenter reports renewal info.
 */
package au.com.mivozo.marketplace.base.presentation.product.view

import app.adapter.ExcessAdapter
import app.adapter.ExcessCardAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.common.presentation.widget.dropDown.view.DropDownIcon
import app.ui.binding.DropDownItemBinding
import app.ui.binding.LabeledIconRowBinding
import app.dialog.CellIconTitleItem
import app.insurance.model.NonPrimaryExcessListItem
import app.insurance.model.PolicyBannerViewModel
import app.insurance.model.UpdateCover
import policy.PolicyStatus
import app.creditcard.addproduct.PolicyCoverDetailsPresenter
import app.res.AppColors
import app.res.AppLayouts
import res.DimenRes
import app.res.ResourceIds
import app.res.StringResources
import app.res.ViewIds
import app.banking.ProductInfo
import app.ui.util.tintDrawable

@StabilityInferred(parameters = 0)
class CoverDetailsActivity(
) : CoverDetailsActivityBase(), PolicyCoverDetailsPresenter.PolicyCoverDetailsDisplay,
    PolicyCoverDetailsPresenter.PolicyCoverDetailsRouter, DropDownIcon.ToggleListener {

    /**
     * Must be assigned before onCreate reaches the intent block, because showRisk is called there
     * before setupViews attaches the presenter.
     */
    lateinit var presenter: PolicyCoverDetailsPresenter

    private lateinit var binding: DropDownItemBinding

    private lateinit var primaryExcessListAdapter: ExcessCardAdapter

    private lateinit var nonPrimaryExcessAdapter: ExcessAdapter

    override val lifecycleComponent: PolicyCoverDetailsPresenter get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarToLight(AppColors.statusBarColor)
        binding = DropDownItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.wrap.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.coverDetailsNavigationIcon)
            setHomeActionContentDescription(StringResources.coverDetailsNavigationDescription)
        }
        binding.wrap.toolbar.menu.clear()
        // Only the end padding is set; the dimension is truncated to whole pixels by toInt.
        binding.wrap.toolbar.setPadding(0, 0, resources.getDimension(DimenRes.toolbarEndPadding).toInt(), 0)
        // The adapters must exist before the presenter gets data, since the show methods it calls
        // fill those adapters.
        setupRecyclerViews()
        intent?.run {
            val risk: ProductInfo?
            val cover: PolicyStatus?
            getIntent().apply {
                // On API 33 and later the typed overload is used; older versions use the untyped
                // call with a cast, which gives null when the extra is absent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    risk = getSerializableExtra(
                        "intent_extra_risk_details",
                        ProductInfo::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    risk = getSerializableExtra("intent_extra_risk_details") as ProductInfo?
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    cover = getSerializableExtra(
                        "intent_extra_policy_status",
                        PolicyStatus::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    cover = getSerializableExtra("intent_extra_policy_status") as PolicyStatus?
                }
            }
            // An absent index defaults to 0.
            val coverIndex = intent.getIntExtra("intent_extra_cover_index", 0)
            // The presenter is fed only when both the risk and the status arrived; otherwise this
            // path fills in no sections. The renewal extra may be null, because newIntent accepts
            // a null UpdateCover.
            if (risk != null && cover != null) {
                val updateCover: UpdateCover?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    updateCover = intent.getSerializableExtra(
                        "intent_extra_update_policy_cover",
                        UpdateCover::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    updateCover =
                        intent.getSerializableExtra("intent_extra_update_policy_cover") as UpdateCover?
                }
                presenter.showRisk(risk, cover, coverIndex, updateCover)
            }
            val image = intent.getIntExtra("intent_extra_policy_image", -1)
            binding.summaryIcon.setImageDrawable(resources.getDrawable(image, theme))
        }
        // A click anywhere on the summary frame goes to the presenter's primary action.
        binding.summaryFrame.setOnClickListener(::onRetryClick)
    }

    /**
     * Each list gets its own vertical layout manager. The adapter fields keep references so later
     * show calls can push data into them.
     */
    private fun setupRecyclerViews() {
        binding.itemList.layoutManager = LinearLayoutManager(this)
        primaryExcessListAdapter = ExcessCardAdapter(this)
        binding.itemList.adapter = primaryExcessListAdapter
        binding.optionList.layoutManager = LinearLayoutManager(this)
        nonPrimaryExcessAdapter = ExcessAdapter(this)
        binding.optionList.adapter = nonPrimaryExcessAdapter
    }

    override fun setupViews() {
        presenter.attach(this, this)
    }

    /**
     * endDateStyle pairs a text appearance (first) with a color resource (second). The appearance
     * is applied before the color because setTextAppearance can replace the text color.
     */
    override fun setPeriod(startDate: String, endDate: String, endDateStyle: Pair<Int, Int>) {
        // Only the start drawable is tinted; the ?. skips tinting when the label has no start
        // drawable.
        binding.detailTitleText.compoundDrawablesRelative[0]?.tintDrawable(AppColors.detailIconTint, this)
        binding.detailValueText.text = getString(StringResources.periodStartFormat, startDate)
        binding.detailNoteText.text = endDate

        binding.detailNoteText.run {
            TextViewCompat.setTextAppearance(this, endDateStyle.first)
            setTextColor(ContextCompat.getColor(this@CoverDetailsActivity, endDateStyle.second))
        }
    }

    override fun setCoverName(coverType: String) {
        supportActionBar?.title = coverType
    }

    override fun setCoverDescription(registrationNumber: String?) {
        binding.summaryDetailText.visibility = View.VISIBLE
        binding.summaryDetailText.text = registrationNumber
    }

    override fun showStatusBadge(bannerViewModel: PolicyBannerViewModel) {
        binding.badgeRow.visibility = View.VISIBLE
        binding.link.setImageResource(bannerViewModel.iconRes)
        binding.link.drawable.tintDrawable(
            AppColors.bannerIconTint,
            this
        )
        binding.badgeText.setText(bannerViewModel.statusTextRes)
    }

    override fun setPolicyNumber(parkingAddress: String?) {
        binding.summaryFooterRow.visibility = View.VISIBLE
        binding.summaryFooterText.text = parkingAddress
    }

    /**
     * The summary frame and divider are revealed together with the list, so they stay hidden until
     * the presenter supplies groups.
     */
    override fun showCoverGroups(nonPrimaryExcessList: List<NonPrimaryExcessListItem>) {
        binding.summaryFrame.visibility = View.VISIBLE
        binding.divider.visibility = View.VISIBLE
        nonPrimaryExcessAdapter.setExcesses(nonPrimaryExcessList)
    }

    override fun showRenewalOverdue() {
        binding.segment.run {
            messageText.text = getString(StringResources.renewalOverdueMessage)
            container.visibility = View.VISIBLE
        }
    }

    override fun showRenewalDue() {
        binding.segment.run {
            messageText.text = getString(StringResources.renewalDueMessage)
            container.visibility = View.VISIBLE
        }
    }

    override fun setTitle(description: String) {
        binding.summaryTitleText.text = description
    }

    override fun setSumInsured(insuredAmount: String, @StringRes riskSumInsuredRes: Int) {
        binding.summaryLabelText.text = getString(riskSumInsuredRes)
        binding.summaryValueText.compoundDrawablesRelative[0]?.tintDrawable(AppColors.detailIconTint, this)
        binding.summaryLabelText.compoundDrawablesRelative[0]?.tintDrawable(AppColors.detailIconTint, this)
        binding.summaryRow.visibility = View.VISIBLE
        binding.summaryValueText.text = insuredAmount
    }

    /**
     * Rebuilds the row on every call: old rows are removed, then one inflated row is added per
     * cover. The title is made visible inside the loop, so an empty list leaves its visibility
     * unchanged.
     */
    override fun showFeatures(optionalCovers: List<ProductInfo.PolicyTerm.OptionalCover>) {
        with(binding.optionRow) {
            removeAllViews()
            optionalCovers.forEach { item->
                binding.itemListTitle.visibility = View.VISIBLE
                // The row is inflated without attaching so that addView attaches it; inflating
                // attached and then calling addView would throw, because the view would already
                // have a parent.
                LabeledIconRowBinding.inflate(layoutInflater, this, false).run {
                    firstText.text = item.description
                    secondText.text = item.type
                    addView(root)
                }
            }
        }
    }

    override fun showCovers(primaryExcessList: List<CellIconTitleItem>) {
        primaryExcessListAdapter.setExcesses(primaryExcessList)
    }

    /**
     * Collapses the non-primary list and sets the label for the collapsed state.
     */
    override fun showContent() {
        collapseDetails()
        binding.captionText.text = getString(StringResources.collapsedToggleLabel)
    }

    /**
     * Expands the non-primary list and sets the label for the expanded state.
     */
    override fun showError() {
        expandDetails()
        binding.captionText.text = getString(StringResources.expandedToggleLabel)
    }

    /**
     * Toggle callbacks from the drop-down icon are relayed to the presenter; the list itself is
     * only animated when showContent or showError is called.
     */
    override fun onCollapse() {
        presenter.showEmptyState()
    }

    override fun onExpand() {
        presenter.onSecondaryActionClicked()
    }

    /**
     * Asks the drop-down icon to toggle, with this activity as its ToggleListener.
     */
    override fun showRetry() {
        binding.dropDownIcon.toggle(this)
    }

    private fun onRetryClick(
        ignoredView: View
    ) {
        presenter.onPrimaryActionClicked()
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT sends the started activity's result to whoever started this
     * screen, rather than to this screen.
     */
    override fun openRenewal(updateCover: UpdateCover) {
        startActivity(
            UpdateCoverActivity.createIntent(this, updateCover)
                .setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        )
    }

    /**
     * Returning true shows the menu, but the menu stays empty unless the presenter reports renewal
     * info, so the renewal item exists only then.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (presenter.hasRenewalInfo()) {
            menuInflater.inflate(AppLayouts.coverDetailsMenu, menu)
        }
        return true
    }

    /**
     * Measures the list at its parent's exact width with unbounded height to get its full content
     * height, then animates the height from that value down to 0 over 300 ms. For example, a
     * measured 480 px gives frames running from 480 down to 0, each applied by applyCollapseFrame.
     * The parent's width is read as it stands, so before layout it is 0.
     */
    fun collapseDetails() {
        val frame = binding.optionList.layoutParams
        binding.optionList.measure(
            View.MeasureSpec.makeMeasureSpec((binding.optionList.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val animator = ValueAnimator.ofInt(binding.optionList.measuredHeight, 0).setDuration(300)
        animator.addUpdateListener { applyCollapseFrame(frame, binding, it) }
        animator.start()
    }

    /**
     * Writes the animated height into the same LayoutParams object captured at the start and
     * assigns it back, so the list is laid out again at that height on each frame.
     */
    private fun applyCollapseFrame(
        frame: ViewGroup.LayoutParams,
        binding: DropDownItemBinding,
        valueAnimator: ValueAnimator
    ) {
        frame.height = valueAnimator.animatedValue as Int
        binding.optionList.layoutParams = frame
        binding.optionList.requestLayout()
    }

    /**
     * Works like collapseDetails but animates from 0 up to the measured content height, so the
     * list ends at a fixed pixel height rather than wrap content.
     */
    fun expandDetails() {
        val frame = binding.optionList.layoutParams
        this.binding.optionList.measure(
            View.MeasureSpec.makeMeasureSpec((binding.optionList.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val animator = ValueAnimator.ofInt(0,binding.optionList.measuredHeight).setDuration(300)
        animator.addUpdateListener { applyExpandFrame(frame, this.binding, it) }
        animator.start()
    }

    private fun applyExpandFrame(
        frame: ViewGroup.LayoutParams,
        binding: DropDownItemBinding,
        valueAnimator: ValueAnimator
    ) {
        frame.height = valueAnimator.animatedValue as Int
        binding.optionList.layoutParams = frame
        binding.optionList.requestLayout()
    }


    /**
     * Home goes through the back dispatcher and the renewal item asks the presenter to navigate.
     * Both cases still fall through to super, so the return value comes from the base
     * implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
            ViewIds.renewalMenuItem -> presenter.navigateToRenewal()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The extra keys must match the strings read in onCreate. policyImage is later loaded as a
         * drawable resource, and a null updateCover reaches showRisk as null.
         */
        fun newIntent(
            context: Context,
            risk: ProductInfo,
            policyImage: Int,
            policyStatus: PolicyStatus,
            coverIndex: Int,
            updateCover: UpdateCover?,
        ): Intent {
            return Intent(context, CoverDetailsActivity::class.java)
                .putExtra("intent_extra_risk_details", risk)
                .putExtra("intent_extra_policy_image", policyImage)
                .putExtra("intent_extra_cover_index", coverIndex)
                .putExtra("intent_extra_policy_status", policyStatus)
                .putExtra("intent_extra_update_policy_cover", updateCover)
        }
    }
}
