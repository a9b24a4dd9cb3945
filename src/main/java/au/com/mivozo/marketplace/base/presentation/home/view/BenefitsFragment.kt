/*
 * Hosts a two-page tab pager of benefits and lucky-club pages and serves as both the display and
 * the router for the injected presenter. The presenter is attached in initializeFragment, and
 * onCreateView builds the view and forwards retry, back and link clicks to it. The presenter then
 * calls the display methods to toggle view visibility. It also calls hideBenefits or
 * showBenefitsSection, which build the tab list in one of two orders. The companion object holds
 * tab indices shared by every instance, and onResume uses the stored selected index to restore the
 * tab after setupTabs has wired the mediator and the pause/resume listener.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import app.deeplink2.openInCustomTab
import app.home.RewardsPresenter
import app.links.AppUrl
import app.res.StringResources
import app.ui.binding.CollapsingHeaderBinding
import app.ui.binding.TabbedPagerBinding
import app.ui.snackbar.SnackbarHelper
import accessibility.isTalkBackEnabled
import app.util2.startActivityIfResolvable
import accessibility.AccessibilityAnnouncer

import au.com.mivozo.marketplace.base.application.BaseTabView
import au.com.mivozo.marketplace.base.presentation.rewards.view.AAMILuckyClubTab
import au.com.mivozo.marketplace.base.presentation.rewards.view.MivozoBenefitsTab
import au.com.mivozo.marketplace.base.presentation.rewards.view.TabPagerAdapter
import au.com.mivozo.marketplace.base.presentation.rewards.view.TabPagerAdapter.TabEntry
import au.com.mivozo.marketplace.base.presentation.startup.view.ForcedUpdateActivity
import au.com.mivozo.marketplace.common.application.TabSelectionListener

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import dagger.hilt.android.AndroidEntryPoint

import java.net.URI

import javax.inject.Inject

@Suppress("LateinitUsage")
@AndroidEntryPoint
class BenefitsFragment :
    HiltBenefitsFragment(),
    RewardsPresenter.Display2,
    RewardsPresenter.Router {
    /**
     * These fields live in the companion, so they outlast any one fragment instance.
     * selectedTabIndex is written by the tab listener and read in onResume. The other two fields
     * are written only by hideBenefits (0/1) and showBenefitsSection (1/0).
     */
    companion object {
        var selectedTabIndex: Int = 0
        var benefitsTabIndex: Int = 0
            private set
        var luckyClubTabIndex: Int = 1
            private set
    }

    /**
     * Read by bindTabText, so it must be assigned before a mediator attaches. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var rewardTabs: List<TabEntry<out BaseTabView>>

    @Inject
    lateinit var presenter: RewardsPresenter

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    @Inject
    internal lateinit var announcerComponent: AccessibilityAnnouncer

    /**
     * Passes this fragment twice because it implements both RewardsPresenter.Display2 and
     * RewardsPresenter.Router.
     */
    override fun initializeFragment() {
        presenter.attach(this, this)
    }

    /**
     * View-scoped references that stay null until onCreateView or a tab-building method runs.
     * Every use goes through a null check, so calls that arrive after the view is gone do nothing.
     */
    private var rewardsAdapter: TabPagerAdapter<BaseTabView>? = null
    private var tabBinding: CollapsingHeaderBinding? = null
    private var binding: TabbedPagerBinding? = null
    private var tabMediator: TabLayoutMediator? = null
    private var tabSelectedListener: TabSelectionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates with the fragment's own layoutInflater rather than the parameter and does not
        // attach to container. The root handed back is coordinatorLayout.
        binding = TabbedPagerBinding.inflate(layoutInflater)
        tabBinding = binding?.tabHeader?.tabBinding

        binding?.run {
            maintenanceLayout
                .withTitle(getString(StringResources.maintenance_title))
                .withMessage(getString(StringResources.maintenance_message))

            viewPager.offscreenPageLimit =
                ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            // Swiping is off, so pages change only when a tab is tapped and the mediator moves the
            // pager.
            viewPager.isUserInputEnabled = false
            appBar.elevation = 10f

            // Both retry buttons and the snackbar action end in presenter.refresh.
            toolbarBinding.firstRetryButton.setOnClickListener { presenter.refresh() }
            headerBinding.secondRetryButton.setOnClickListener { presenter.refresh() }
            headerBinding.loadButton.setOnClickListener { presenter.navigateBack() }
            footerBinding.tvSubtitle.setOnClickListener {
                presenter.openLuckyClubUrl()
            }
        }

        return binding?.coordinatorLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        tabBinding = null
        binding = null
    }

    /**
     * Drops view references when the view is torn down. rewardsAdapter and tabSelectedListener are
     * kept, so a later setupTabs still finds the old listener and can remove it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabMediator = null
        tabBinding = null
        binding = null
    }

    override fun onResume() {
        super.onResume()

        binding?.tabLayout?.run {
            // Reselects the tab stored in the companion. getTabAt returns null for an index with
            // no tab, and then nothing is selected.
            getTabAt(selectedTabIndex)?.select()
        }
        // Resumes the presenter of the page at the stored index. Before either tab-building method
        // has run, the adapter is null and this step is skipped.
        rewardsAdapter?.run { this.items[selectedTabIndex].tab.resumePresenter() }
    }

    override fun onStart() {
        super.onStart()
        // Tells the presenter whether TalkBack is on, so loading visibility can depend on it.
        activity?.let { presenter.setLoadingVisible(it.isTalkBackEnabled()) }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because tabBinding is only assigned during onCreateView.
        tabBinding?.let { setupToolbar(it.fragmentHeaderToolbar) }
    }

    override val fragmentLifecycle: RewardsPresenter
        get() = presenter

    override fun setRewardsVisible() {
        // Moves accessibility focus to the backdrop image after a delay, then gives the image a
        // spoken description.
        announcerComponent.focusAfterDelay(tabBinding?.backdropImage)
        tabBinding?.backdropImage?.contentDescription = getString(StringResources.header_image_description)
    }

    override fun showRewardsList() {
        snackbarComponent.dismiss()
    }

    override fun showRewardsLoaded() {
        showMenuItems()
    }

    override fun showDisabledState() {
        // Keeps the header toolbar flat in every state
        val animator = StateListAnimator()
        // An empty state set matches every view state, so this single entry animates elevation to
        // 0 whatever the state.
        animator.addState(
            IntArray(0),
            ObjectAnimator.ofFloat(tabBinding?.fragmentHeaderToolbar, "elevation", 0f),
        )
        binding?.tabHeader?.stateListAnimator = animator
    }

    override fun showLoadFailure() {
        // The snackbar stays until dismissed, and its action retries through the presenter.
        // Nothing is shown once the view is gone.
        binding?.coordinatorLayout?.let { coordinatorLayout ->
            snackbarComponent.showIndefiniteWithCallback(
                coordinatorLayout,
                text = StringResources.load_failure_message,
                actionText = StringResources.try_again,
                action = presenter::refresh,
            )
        }
    }

    override fun clearContent() {
        binding?.run {
            viewPager.visibility = View.GONE
            tabHeader.visibility = View.GONE
            appBar.visibility = View.GONE
        }
    }

    override fun showEmptyState() {
        binding?.apply {
            headerBinding.emptyStateView.visibility = View.VISIBLE
            headerBinding.loadButton.visibility = View.VISIBLE
        }
    }

    override fun showBenefitsPrompt() {
        binding?.footerBinding?.tvSubtitle?.visibility = View.GONE
    }

    override fun hideSpinner() {
        binding?.toolbarBinding?.spinner?.visibility = View.GONE
    }

    /**
     * Opens the brands URL in an external activity, only when some installed app can handle the
     * intent.
     */
    override fun returnToPrevious() {
        context?.startActivityIfResolvable(
            Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl.OUR_BRANDS.url)),
        )
    }

    override fun showFeatureUnavailable() {
        hideMenuItems()
    }

    override fun openUri(url: URI) {
        context?.openInCustomTab(url)
    }

    /**
     * Builds the benefits page first and the lucky-club page second. benefitsTabIndex=0 and
     * luckyClubTabIndex=1 match that order.
     */
    override fun hideBenefits() {
        activity?.run {
            benefitsTabIndex = 0
            luckyClubTabIndex = 1
            val tabBenefits = MivozoBenefitsTab(this)
            val tabLuckyClub = AAMILuckyClubTab(this)
            val rewardsTabs =
                listOf(
                    TabEntry(this.getString(StringResources.benefits_tab_title), tabBenefits),
                    TabEntry(this.getString(StringResources.lucky_club_tab_title), tabLuckyClub),
                )

            // This must be assigned before the adapter and the mediator are built, because
            // bindTabText reads this list.
            rewardTabs = rewardsTabs

            // The adapter and the mediator share the same list, so tab positions match page
            // positions.
            rewardsAdapter = TabPagerAdapter(this, rewardTabs)
            binding?.viewPager?.adapter = rewardsAdapter
            // The presenter receives the benefits page as a display whichever order was chosen.
            presenter.attachBenefitsDisplay(tabBenefits)
            // Must run after the adapter is set, because TabLayoutMediator.attach throws if the
            // ViewPager2 has no adapter.
            setupTabs()
        }
    }

    override fun hideLoading() {
        binding?.contentBinding?.spinner?.visibility = View.GONE
    }

    override fun showErrorState() {
        binding?.viewPager?.visibility = View.GONE
    }

    override fun showLoading() {
        binding?.contentBinding?.spinner?.visibility = View.VISIBLE
    }

    override fun resetState() {
        binding?.maintenanceLayout?.hideContent()
    }

    /**
     * Hides the same toolbar spinner that hideSpinner hides.
     */
    fun hideBanner() {
        binding?.toolbarBinding?.spinner?.visibility = View.GONE
    }

    override fun showRewardsPrompt() {
        binding?.viewPager?.visibility = View.VISIBLE
    }

    override fun showEligibleRewards() {
        binding?.tabLayout?.visibility = View.VISIBLE
    }

    fun hidePlaceholderViews() {
        binding?.headerBinding?.emptyStateView?.visibility = View.GONE
        binding?.headerBinding?.loadButton?.visibility = View.GONE
    }

    override fun openLogin() {
        context?.let {
            // The presenter's openLogin route starts ForcedUpdateActivity.
            it.startActivity(ForcedUpdateActivity.createIntent(requireContext()))
        }
    }

    /**
     * Clears the toolbar spinner, empty-state view and load button in one call.
     */
    override fun hideRewardsList() {
        hideBanner()
        hidePlaceholderViews()
    }

    override fun showDefault() {
        binding?.maintenanceLayout?.showContent()
    }

    override fun showNoRewards() {
        binding?.tabLayout?.visibility = View.GONE
    }

    /**
     * Reverses the order of hideBenefits: the lucky-club page sits at position 0 and benefits at
     * position 1. bindTabText therefore titles position 0 with lucky_club_tab_title.
     */
    override fun showBenefitsSection() {
        activity?.run {
            benefitsTabIndex = 1
            luckyClubTabIndex = 0
            val tabBenefits = MivozoBenefitsTab(this)
            val tabLuckyClub = AAMILuckyClubTab(this)
            val rewardsTabs =
                listOf(
                    TabEntry(this.getString(StringResources.lucky_club_tab_title), tabLuckyClub),
                    TabEntry(this.getString(StringResources.benefits_tab_title), tabBenefits),
                )

            rewardTabs = rewardsTabs

            rewardsAdapter = TabPagerAdapter(this, rewardTabs)
            binding?.viewPager?.adapter = rewardsAdapter
            presenter.attachBenefitsDisplay(tabBenefits)
            setupTabs()
        }
    }

    /**
     * Sets up [TabLayoutMediator] for view and adds a listener to get alerted when a selected tab changes.
     */
    private fun setupTabs() {
        // let the TabLayout control updating it's text
        binding?.let {
            // Detaches any earlier mediator before building a new one, so only the current adapter
            // drives the TabLayout. attach then recreates the tabs and calls bindTabText once per
            // position.
            tabMediator?.detach()
            tabMediator = TabLayoutMediator(it.tabLayout, it.viewPager) { tab, position ->
                bindTabText(tab, position)
            }
            tabMediator?.attach()
        }
        binding?.let {
            // Removes the previous listener so that rebuilding the tabs does not stack listeners
            // that would each resume and pause pages.
            tabSelectedListener?.let { old -> it.tabLayout?.removeOnTabSelectedListener(old) }
            tabSelectedListener = object : TabSelectionListener() {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        // Resumes the newly selected page's presenter and records its position, so
                        // onResume can restore the same tab later.
                        rewardsAdapter?.let { it.items[tab.position].tab.resumePresenter() }
                        selectedTabIndex = tab.position
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        // Pauses the presenter of the page being left, so only the selected page's
                        // presenter runs.
                        rewardsAdapter?.let { it.items[tab.position].tab.pausePresenter() }
                    }
                }
            }
            tabSelectedListener?.let { listener -> it.tabLayout?.addOnTabSelectedListener(listener) }
        }
    }

    // Configures text for each TabLayout.Tab that hosts a particular reward category page.
    private fun bindTabText(
        tab: TabLayout.Tab,
        position: Int,
    ) {
        // position runs from 0 to the adapter's item count minus one. Because the adapter was
        // built on rewardTabs, the value of 0 or 1 indexes this list directly.
        tab.setText(rewardTabs[position].title)
    }
}
