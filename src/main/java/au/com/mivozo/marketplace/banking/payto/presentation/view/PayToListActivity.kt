/*
 * Shows PayTo agreements in an active tab and an inactive tab inside a pager that cannot be
 * swiped, and takes every screen change from LiveData streams on PayToListViewModel. onCreate
 * inflates the layout, sends the retry buttons and back presses to the view model, passes on the
 * "is_payto_updated" extra and then subscribes to the result, list, navigation, event and message
 * streams. A list Loading state builds both tabs, while Hidden builds only the active tab and
 * hides the tab strip. The other list states fill in, or show an empty header in, a tab that must
 * already exist. Item clicks go from the tabs to this activity and on to the view model, which
 * answers through the navigation stream.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view

import marketplace.adapter.PagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.PayToListViewModel
import au.com.mivozo.marketplace.common.presentation.widget.ItemDetails
import bindings.PayToListBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.dialog.setHtmlLinkText
import milerex.details.PayToItem
import model.PayIdListItem
import app.payto.details.PayToItemsAdapter
import resources.BaseActivity4
import app.resources2.ItemStyles
import app.resources2.ResourceKeys
import app.ui.result.UiResult
import app.util.addBackCallback

class PayToListActivity : PayToListHiltActivity<PayToListViewModel>(),
    PayToItemsAdapter.ItemClickListener {

    companion object {
        /**
         * Puts the PayId item and the updated flag into the intent under fixed extra keys.
         * onCreate reads the flag back under the same "is_payto_updated" key.
         */
        fun createIntent(
            context: Context,
            payIdItem: PayIdListItem? = null,
            isUpdated: Boolean = false
        ): Intent = Intent(context, PayToListActivity::class.java)
            .putExtra("payid_alias_item", payIdItem)
            .putExtra("is_payto_updated", isUpdated)
    }

    val viewModel by viewModels<PayToListViewModel>()

    override fun getBinding() = viewModel
    private lateinit var binding: PayToListBinding

    /**
     * These lateinit tab fields are set only by initTabs or showActiveTabOnly. Any result or event
     * that touches a tab before the list stream has sent Loading or Hidden throws
     * UninitializedPropertyAccessException. inactivePayToTab is set only by initTabs.
     */
    private lateinit var pagerAdapter: PagerAdapter<View>
    private lateinit var activePayToTab: ActivePayToTab
    private lateinit var inactivePayToTab: InactivePayToTab
    /**
     * The mediator is kept so that setupTabs can detach it before it attaches a new one for a
     * rebuilt adapter.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * This flag stops a second tab-selected listener from being added, because initTabs runs again
     * on every list Loading state.
     */
    private var isTabListenerAdded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PayToListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(ResourceKeys.navigateUpDescription)
            elevation = 0.0f
        }
        // The header retry button belongs to the error state and the content retry button to the
        // empty state. Both ask the view model to reload.
        binding.header.retry.setOnClickListener { viewModel.onRefresh() }
        binding.content.retry.setOnClickListener { viewModel.onRefresh() }

        binding.content.action.isVisible = false
        binding.content.disclaimer.text = getString(ResourceKeys.contentMessage)
        binding.closePayIdDisclaimer.setHtmlLinkText(getString(ResourceKeys.closePayIdDisclaimerText))

        // The flag is false when the extra is missing.
        viewModel.setPayToUpdated(intent.getBooleanExtra("is_payto_updated", false))

        // System back goes through the same view-model path as the toolbar up button, with
        // android.R.id.home as the id.
        addBackCallback { viewModel.onHomeSelected(android.R.id.home) }
        observeSessionEvents()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item id is forwarded, not only home, and the view model decides what to do
        // with it. super still gives the default return value.
        viewModel.onHomeSelected(item.itemId)
        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(payToItem: PayToItem) {
        viewModel.onPayToItemClicked(payToItem)
    }

    /**
     * Hides only the loading indicator of the active tab. It is reached through hideContent and
     * the Dismiss event.
     */
    private fun resetActiveTab() {
        activePayToTab.hideLoading()
    }

    /**
     * Builds new tab views each time and drops the old ones. The listener call is guarded, so
     * repeated calls do not stack listeners.
     */
    private fun initTabs() {
        activePayToTab = ActivePayToTab(this).apply {
            setPayToItemClickListener(this@PayToListActivity)
        }
        inactivePayToTab = InactivePayToTab(this).apply {
            setPayToItemClickListener(this@PayToListActivity)
        }
        setupTabListener()
        val pages = mutableListOf<PagerAdapter.Page<out View>>(
            PagerAdapter.Page(
                getString(ResourceKeys.activeTabTitle),
                activePayToTab
            ),
            PagerAdapter.Page(
                getString(ResourceKeys.inactiveTabTitle),
                inactivePayToTab
            )
        )

        setupTabs(pages)
    }

    /**
     * Rebuilds only the active tab. inactivePayToTab keeps any earlier instance, which is no
     * longer in the pager.
     */
    private fun showActiveTabOnly() {
        activePayToTab = ActivePayToTab(this@PayToListActivity).apply {
            setPayToItemClickListener(this@PayToListActivity)
        }

        val pages = listOf<PagerAdapter.Page<out View>>(
            PagerAdapter.Page(
                getString(ResourceKeys.activeTabTitle),
                activePayToTab
            )
        )

        setupTabs(pages)
        binding.tabLayout.isVisible = false
    }

    /**
     * With user input turned off, swipes cannot change the page, so pages change only through tab
     * taps routed by the mediator. The title lambda indexes payToTabs, so the number of tabs
     * always equals the number of pages.
     */
    private fun setupTabs(payToTabs: List<PagerAdapter.Page<out View>>) {
        pagerAdapter = PagerAdapter(this, payToTabs)
        binding.pager.adapter = pagerAdapter
        binding.pager.isUserInputEnabled = false

        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.pager
        ) { tab, position -> tab.text = payToTabs[position].title }.also { it.attach() }
    }

    private fun showDisclaimer() {
        binding.closePayIdDisclaimer.isVisible = true
    }

    /**
     * Also hides the PayId card that showPayIdCard reveals.
     */
    private fun hideDisclaimer() {
        binding.cancelPayID.container.isVisible = false
        binding.closePayIdDisclaimer.isVisible = false
    }

    /**
     * Needs activePayToTab to be set, because it calls resetActiveTab.
     */
    private fun hideContent() {
        binding.tabsContainer.isVisible = false
        binding.pagerContainer.isVisible = false
        resetActiveTab()
    }

    private fun hideEmptyState() {
        binding.content.container.isVisible = false
        binding.header.container.isVisible = false
    }

    private fun showBanner() {
        binding.banner.container.isVisible = true
    }

    private fun hideBanner() {
        binding.banner.container.isVisible = false
    }

    private fun showLoadingTabs() {
        binding.tabsContainer.isVisible = true
        binding.pagerContainer.isVisible = true
        binding.pager.isVisible = true
        activePayToTab.showLoading()
    }

    /**
     * The empty state and the error state each show one section and hide the other, and both
     * collapse the tabs.
     */
    private fun showEmptyState() {
        binding.content.container.isVisible = true
        binding.header.container.isVisible = false
        hideContent()
    }

    private fun showErrorState() {
        binding.header.container.isVisible = true
        binding.content.container.isVisible = false
        hideContent()
    }

    /**
     * Positional false arguments sit between named ones in the ItemDetails and SubtitleItem
     * constructor calls. Kotlin accepts this only while each of them stays in its declared
     * position.
     */
    private fun showPayIdCard(payIdItem: PayIdListItem) {

        val itemDetails = ItemDetails(
            iconRes = payIdItem.iconRes,
            iconColorRes = ItemStyles.iconStyle,
            title = payIdItem.payIdType.type,
            false,
            subtitle = ItemDetails.SubtitleItem(
                false,
                subtitles = listOf(payIdItem.display),
                false,
                overrideSubtitleColour = ItemStyles.subtitleStyle,
                overrideSubtitleStyle = BaseActivity4.subtitleDescription,
                contentDescription = payIdItem.contentDescription
            )
        )

        with(binding.cancelPayID) {
            // The card is reset before binding, so nothing from an earlier bind remains when the
            // card is shown again.
            itemCard.reset()
            itemCard.bindItem(itemDetails)
            container.isVisible = true
            showDisclaimer()
        }
    }

    private fun observeSessionEvents() {
        // SuccessResult shows the tabs in their loading state, NoNetworkResult shows the error
        // header, GenericErrorResult shows the empty content, Hidden shows the banner and Loading
        // hides it. Any other result is ignored.
        viewModel.result.observe(this) {
            when (it) {
                is UiResult.SuccessResult -> showLoadingTabs()
                is UiResult.NoNetworkResult -> showErrorState()
                is UiResult.GenericErrorResult -> showEmptyState()
                is UiResult.Hidden -> showBanner()
                is UiResult.Loading -> hideBanner()
                else -> Unit
            }
        }

        viewModel.list.observe(this) {
            when (it) {
                is PayToListViewModel.ListState.EmptyActive -> activePayToTab.showHeader(
                    getString(ResourceKeys.noActivePayToTitle),
                    getString(ResourceKeys.noPayToMessage)
                )

                is PayToListViewModel.ListState.EmptyInactive -> inactivePayToTab.showHeader(
                    getString(ResourceKeys.noInactivePayToTitle),
                    getString(ResourceKeys.noPayToMessage)
                )

                is PayToListViewModel.ListState.NonEmptyActivePayTo ->
                    activePayToTab.showPayToList(it.data)

                is PayToListViewModel.ListState.NonEmptyInactivePayTo ->
                    inactivePayToTab.showPayToList(it.data)

                is PayToListViewModel.ListState.Loading -> initTabs()

                is PayToListViewModel.ListState.Hidden -> showActiveTabOnly()
            }
            // After each list update, the pager is moved back to the tab strip's selected position
            // without animation. This keeps the page and the tab in line even after the adapter
            // has been replaced.
            binding.pager.setCurrentItem(binding.tabLayout.selectedTabPosition, false)
        }

        // NavigateToPayIdSetup closes only this activity. NavigateToPayIdUpdate calls
        // finishAffinity, which also closes the activities below this one in the same affinity.
        viewModel.navigation.observe(this) {
            when (it) {
                is PayToListViewModel.Navigation.NavigateToPayToDetails ->
                    startActivity(PayToDetailsActivity.createIntent(this, it.payToId))

                is PayToListViewModel.Navigation.NavigateToPayIdSetup -> finish()

                is PayToListViewModel.Navigation.NavigateToPayIdUpdate -> finishAffinity()
            }
        }

        viewModel.event.observe(this) { event ->
            when (event) {
                is PayToListViewModel.Event.HideLoading -> {
                    hideDisclaimer()
                }

                is PayToListViewModel.Event.ShowLoading -> {
                    hideEmptyState()
                }

                is PayToListViewModel.Event.ShowCancelPayID -> {
                    showPayIdCard(event.registerPayIdItem)
                }

                is PayToListViewModel.Event.Dismiss -> resetActiveTab()

                is PayToListViewModel.Event.Reset -> hideContent()
            }
        }

        // Each message becomes the activity title.
        viewModel.message.observe(this) {
            title = it
        }
    }

    private fun setupTabListener() {
        if (isTabListenerAdded) return
        isTabListenerAdded = true
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Sends the position of each newly selected tab for page-view tracking. Unselect
                // and reselect do nothing.
                viewModel.trackPageView(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //not used
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                //not used
            }
        })
    }
}
