/*
 * Runs the rewards screen by turning the view model's LiveData streams into section visibility
 * changes, dialogs and activity launches. onCreateView inflates the binding, and onViewCreated
 * attaches the two list adapters, subscribes to the view model, then binds the click handlers.
 * onDestroyView clears the binding and both adapters. Every helper that touches views reads the
 * nullable binding or adapter, so an update that arrives with no view does nothing. Taps only call
 * view model methods, and the observed streams decide what is shown. Dialogs go on the child
 * fragment manager under fixed tags so they can be looked up again.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import app.rewards.ui.RewardsNotificationAdapter
import app.rewards.ui.RewardsTileAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.base.presentation.home.viewmodel.RewardsViewModel
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardLoadingActivity
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardsOnboardingActivity
import au.com.mivozo.marketplace.base.presentation.rewards.view.RewardsVisitorActivity
import au.com.mivozo.marketplace.base.presentation.startup.view.ForcedUpdateActivity
import databinding.FragmentRewardsBinding
import app.dialog.AlertDialogFragment
import app.dialog3.DismissDialogFragment
import dialog.InfoDialog
import rewards.items.RewardItem
import rewards.items.RewardsInfoItem
import java.net.URI
import app.account.state.ContextInitializer
import app.account.state.ScreenState
import app.res.ResourceIds
import app.res.StringResources
import ui.base.InfoDialogFragment
import app.util2.startActivityIfResolvable

/**
 * The presenter required by the base class is the same view model that this fragment observes and
 * sends clicks to.
 */
class RewardsFragment : HiltRewardsFragment<RewardsViewModel>() {

    /**
     * viewModels() scopes the instance to this fragment, so getPresenter and the observers share
     * one object.
     */
    val viewModel: RewardsViewModel by viewModels()

    override fun getPresenter(): RewardsViewModel = viewModel

    /**
     * Only non-null between onCreateView and onDestroyView; every helper reads it through ?. or ?:
     * return.
     */
    private var binding: FragmentRewardsBinding? = null
    /**
     * Kept so state updates can push data straight into the lists; cleared with the binding, so
     * updates after the view is gone are dropped.
     */
    private var notificationAdapter: RewardsNotificationAdapter? = null
    private var tileAdapter: RewardsTileAdapter? = null

    /**
     * Shows the info, offers and rewards-info content sections. It leaves the tiles, notifications
     * list and info banner as they are.
     */
    private fun showRewardsSections() {
        val view = binding ?: return

        view.infoSection.infoView.visibility = View.VISIBLE
        view.offersSection.offersView.visibility = View.VISIBLE
        view.rewardsInfoSection.infoContent.visibility = View.VISIBLE
    }

    /**
     * Hides the four content sections but not the notifications list, summary, error or loading
     * views; callers then reveal the one they need.
     */
    private fun hideAllSections() {
        binding?.let { view ->
            view.infoSection.infoView.visibility = View.GONE
            view.offersSection.offersView.visibility = View.GONE
            view.rewardsInfoSection.infoContent.visibility = View.GONE
            view.tilesSection.tilesView.visibility = View.GONE
        }
    }

    /**
     * Shows the three core sections, then hides the tiles and the banner inside the rewards-info
     * section. The order matters because showRewardsSections does not touch either of these.
     */
    private fun showRewardsContent() {
        showRewardsSections()
        binding?.let { view ->
            view.tilesSection.tilesView.visibility = View.GONE
            view.rewardsInfoSection.infoBanner.visibility = View.GONE
        }
    }

    /**
     * The nullable result of run is never used; the call only exists for its effect on the
     * maintenance layout.
     */
    private fun hideFeatureMaintenance() = binding?.run {
            maintenanceLayout.hideContent()
        }


    private fun hideLoading() = binding?.run {
            loadingSection.loadingView.visibility = View.GONE
        }


    private fun showLoading() = binding?.run {
            loadingSection.loadingView.visibility = View.VISIBLE
        }


    private fun hideNotificationsList() = binding?.run {
            notificationsList.visibility = View.GONE
        }


    /**
     * Clears the offline summary, the error view and maintenance in one step; this runs on
     * RefreshContent before new data arrives.
     */
    private fun hideErrorAndMaintenance() = binding?.run {
            summarySection.summaryView.visibility = View.GONE
            errorSection.errorView.visibility = View.GONE
            maintenanceLayout.hideContent()
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the root and the container attaches
        // it itself.
        binding = FragmentRewardsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding and adapters after super means that helpers called later find null
        // and return without touching the destroyed views.
        binding = null
        notificationAdapter = null
        tileAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters are created and stored only when the binding exists. This happens before
        // observeViewModel, so state that arrives later finds them ready.
        binding?.let { binding ->
            binding.header.tabBinding?.let { tabBinding ->
                setupToolbar(tabBinding.fragmentHeaderToolbar)
            }
            binding.notificationsList.layoutManager = LinearLayoutManager(context)
            RewardsNotificationAdapter(requireContext()).apply {
                binding.notificationsList.adapter = this
                notificationAdapter = this
            }

            // The tiles scroll horizontally, while the notifications list above uses the default
            // vertical layout.
            binding.tilesSection.tilesRecycler.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            RewardsTileAdapter(requireContext()).apply {
                binding.tilesSection.tilesRecycler.adapter = this
                tileAdapter = this
            }
        }

        // Observers use viewLifecycleOwner, so they stop with the view, matching the binding's
        // lifetime.
        observeViewModel()
        bindClickListeners()
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Only a false value acts, by asking the view model to start sign-in; true is ignored.
            getIsOnboarded().observe(viewLifecycleOwner) { isOnboarded ->
                if (!isOnboarded) viewModel.onSignInClick()
            }

            // Routes each navigation event type to a single helper; only NavigateToRewardsWebView
            // carries data, its url.
            getNavigationEvents().observe(viewLifecycleOwner) { navigationEvent ->
                when (navigationEvent) {
                    is RewardsViewModel.NavigationEvent.ShowLoading -> showLoading()
                    is RewardsViewModel.NavigationEvent.HideLoading -> hideLoading()
                    is RewardsViewModel.NavigationEvent.ShowGenericError -> openRewardsOnboarding()
                    is RewardsViewModel.NavigationEvent.ShowRestrictedDialog -> openRewardsVisitor()
                    is RewardsViewModel.NavigationEvent.NavigateToRewardsWebView -> openRewardLoading(
                        navigationEvent.url,
                    )

                    is RewardsViewModel.NavigationEvent.RefreshContent -> hideErrorAndMaintenance()
                    is RewardsViewModel.NavigationEvent.ShowRewardsInfoDialog -> showInfoDialog()
                    is RewardsViewModel.NavigationEvent.ShowDialog -> dismissRewardsInfoDialog()
                    is RewardsViewModel.NavigationEvent.NavigateBack -> showRewardsContent()
                    is RewardsViewModel.NavigationEvent.ShowNetworkError -> showOfflineSection()
                }
            }

            // Both success cases bind the summary; they differ only in whether the notifications
            // list is shown and filled. A failure opens a dialog instead.
            getNotificationsState().observe(viewLifecycleOwner) { state ->
                when (state) {
                    is RewardsViewModel.NotificationsState.SuccessWithoutNotifications -> {
                        showRewardsSummaryOnly(state.data)
                    }

                    is RewardsViewModel.NotificationsState.SuccessWithNotifications -> {
                        showRewardsInfo(state.data)
                    }

                    is RewardsViewModel.NotificationsState.NotificationsFailed -> {
                        showErrorDialog()
                    }
                }
            }

            // ShowRewardsContent only removes the maintenance layout; the sections themselves come
            // back through the notifications state.
            getUiEvents().observe(viewLifecycleOwner) { state ->
                when (state) {
                    is RewardsViewModel.UiEvent.ShowRewardsUnavailable -> {
                        showMaintenanceState()
                    }

                    is RewardsViewModel.UiEvent.ShowRewardsContent -> {
                        hideFeatureMaintenance()
                    }

                    is RewardsViewModel.UiEvent.ShowErrorPage -> {
                        showErrorSection()
                    }

                    is RewardsViewModel.UiEvent.SessionExpired -> {
                        openForcedUpdate()
                    }

                    is RewardsViewModel.UiEvent.NavigateToExternalWebpage -> {
                        openExternalUrl(state.url)
                    }
                }
            }

            // HideTargetRewards does not hide the tiles here; it asks for confirmation first.
            getTargetRewards().observe(viewLifecycleOwner) { state ->
                when (state) {
                    is RewardsViewModel.TargetRewardsState.ShowTargetRewards -> {
                        showFeaturedRewards(state.targetRewardsList)
                    }

                    is RewardsViewModel.TargetRewardsState.HideTargetRewards -> {
                        showConfirmationDialog()
                    }

                    is RewardsViewModel.TargetRewardsState.NavigateToMarketingPreferences -> {
                        navigateToMarketingPreferences(state.navigationComponent)
                    }
                }
            }
        }
    }

    /**
     * Hides every content section and the notifications list before showing maintenance. The
     * error, summary and loading views are left unchanged.
     */
    private fun showMaintenanceState() = binding?.run {
            infoSection.infoView.visibility = View.GONE
            offersSection.offersView.visibility = View.GONE
            rewardsInfoSection.infoContent.visibility = View.GONE
            tilesSection.tilesView.visibility = View.GONE
            notificationsList.visibility = View.GONE
            // Title and message are set before showContent, so the layout appears with the
            // maintenance text.
            maintenanceLayout
                .withTitle(getString(StringResources.rewardsMaintenanceTitle))
                .withMessage(getString(StringResources.rewardsMaintenanceMessage))
            maintenanceLayout.showContent()
        }


    private fun showConfirmationDialog() {
        // Only the positive action is given; confirming calls onMarketingPreferencesClick on the
        // view model.
        AlertDialogFragment(
            titleRes = StringResources.confirmationDialogTitle,
            messageRes = StringResources.confirmationDialogMessage,
            positiveButtonTextRes = StringResources.confirmationDialogPositive,
            negativeButtonTextRes = StringResources.confirmationDialogNegative,
            positiveAction = { viewModel.onMarketingPreferencesClick() },
        ).show(childFragmentManager, "AlertDialog")
    }

    /**
     * run returns the InfoDialogFragment built as its last expression, so also shows that
     * fragment. It uses the tag that dismissRewardsInfoDialog looks up later.
     */
    private fun showInfoDialog() {
        InfoDialog.show(
            canceledOnTouchOutside = true,
            iconRes = ResourceIds.rewardsInfoIcon,
            titleRes = StringResources.rewardsInfoTitle,
            descriptionRes = StringResources.rewardsInfoMessage,
            context = requireContext(),
        ).run {
            setDescription(StringResources.rewardsInfoDescription)
            setActionText(StringResources.rewardsInfoAction)
            // The primary action does not close the dialog directly; the view model is asked to
            // dismiss it.
            setPrimaryAction { viewModel.dismissDialog() }
            setSecondaryAction { viewModel.onShowFaqs() }
            hideAction()
            InfoDialogFragment(this)
        }.also {
            it.show(childFragmentManager, REWARDS_INFO_DIALOG)
        }
    }

    /**
     * hideAllSections leaves the notifications list untouched, so a list shown earlier can stay
     * visible above the error view.
     */
    private fun showErrorSection() {
        hideAllSections()
        binding?.run {
            errorSection.errorView.visibility = View.VISIBLE
        }
    }

    /**
     * Used for the network error event: content is hidden and the summary view, with its refresh
     * button, is shown.
     */
    private fun showOfflineSection() {
        hideAllSections()
        binding?.run {
            summarySection.summaryView.visibility = View.VISIBLE
        }
    }

    /**
     * Copies prepared strings from the summary into the views. Each amount also gets a separate
     * contentDescription for accessibility, and the banner receives four values. Nothing happens
     * when the binding is null.
     */
    private fun bindSummary(summary: RewardsInfoItem.Summary) = binding?.rewardsInfoSection?.run {
          balanceText.text = summary.balanceAmountTitle
          balanceLayout.contentDescription = summary.balanceAmountAccessibility

          infoBanner.bind(
              summary.progressBarAmount,
              summary.targetRedeemableLabelWidth,
              summary.targetRedeemableAmountLabel,
              summary.maximumScaleAmountLabel
          )

          pendingText.text = summary.pendingAmount
          pendingLayout.contentDescription = summary.pendingAmountAccessibility
      }

    private fun updateNotifications(list: List<RewardsInfoItem.RewardsNotificationItem>) {
        // Does nothing when the adapter has been cleared.
        notificationAdapter?.run {
            setNotificationItems(list)
        }
    }

    /**
     * Makes the notifications list visible and updates the adapter contents.
     */
    private fun showRewardsInfo(data: RewardsInfoItem) {
        showRewardsSections()
        binding?.notificationsList?.visibility = View.VISIBLE
        // Null entries are removed before reaching the adapter, for example [a, null, b] becomes
        // [a, b].
        updateNotifications(data.notifications.filterNotNull())
        bindSummary(data.summary)
    }

    /**
     * Same as showRewardsInfo except that the notifications list is hidden rather than filled.
     */
    private fun showRewardsSummaryOnly(data: RewardsInfoItem) {
        showRewardsSections()
        hideNotificationsList()
        bindSummary(data.summary)
    }

    /**
     * Each emission replaces the adapter's items and sets the tile click listener again; a tap
     * passes its argument to onFeaturedOfferClick.
     */
    private fun showFeaturedRewards(targetRewardsList: List<RewardItem>) = binding?.tilesSection?.run {
            tilesView.visibility = View.VISIBLE
            tilesTitle.visibility = View.VISIBLE
            tileAdapter?.apply {
                setRewards(targetRewardsList)
                setRewardsTileClickListener { viewModel.onFeaturedOfferClick(it) }
            }
        }


    /**
     * Runs once from onViewCreated after the binding exists. Every handler only forwards to the
     * view model, and refresh and retry both call onRefresh.
     */
    private fun bindClickListeners() {
        binding?.run {
            rewardsInfoSection.seeActivityButton.setOnClickListener { viewModel.onSeeActivityClick() }
            rewardsInfoSection.infoButton.setOnClickListener { viewModel.showRewardsInfoDialog() }
            rewardsInfoSection.exploreButton.setOnClickListener { viewModel.onExploreRewardsClick() }
            tilesSection.showAllButton.setOnClickListener { viewModel.onShowAllClick() }
            tilesSection.hideButton.setOnClickListener { viewModel.onHideTargetRewards() }
            infoSection.findOutMoreButton.setOnClickListener { viewModel.onFindOutMoreClick() }
            offersSection.faqsButton.setOnClickListener { viewModel.onFaqsClick() }
            offersSection.contactSupportButton.setOnClickListener { viewModel.onContactSupportClick() }
            offersSection.secondaryButton.setOnClickListener { viewModel.onTermsAndConditionsClick() }
            summarySection.refreshButton.setOnClickListener { viewModel.onRefresh() }
            errorSection.retryButton.setOnClickListener { viewModel.onRefresh() }
            errorSection.ourBrandsButton.setOnClickListener { viewModel.onOurBrandsClick() }
        }
    }

    /**
     * Opened when the session-expired UI event arrives.
     */
    private fun openForcedUpdate() =
        startActivity(ForcedUpdateActivity.createIntent(requireContext()))

    private fun openRewardsOnboarding() =
        startActivity(RewardsOnboardingActivity.createIntent(requireContext()))

    /**
     * The returned value is Unit; the URI from the event is passed through unchanged.
     */
    private fun openRewardLoading(rewardsWebUrl: URI) {
        return startActivity(
            RewardLoadingActivity.createIntent(
                context = requireContext(),
                url = rewardsWebUrl,
            )
        )
    }

    private fun openRewardsVisitor() =
        startActivity(RewardsVisitorActivity.createIntent(requireContext()))

    private fun showErrorDialog() {
        // Dismissing the dialog calls onBack on the view model. The dialog is shown under
        // ERROR_DIALOG.
        DismissDialogFragment(
            dismissFunction = { viewModel.onBack() },
        ).show(childFragmentManager, ERROR_DIALOG)
    }

    /**
     * Uses context? rather than requireContext, so nothing happens when the fragment is not
     * attached.
     */
    private fun openExternalUrl(url: String) = context?.startActivityIfResolvable(
        Intent(Intent.ACTION_VIEW, Uri.parse(url)),
    )

    /**
     * The safe cast makes this a no-op when no fragment with that tag exists or it is not a
     * DialogFragment.
     */
    private fun dismissRewardsInfoDialog() {
        (childFragmentManager.findFragmentByTag(REWARDS_INFO_DIALOG) as? DialogFragment)
            ?.dismiss()
    }

    private fun navigateToMarketingPreferences(navigationComponent: ContextInitializer) {
        // A new TwoFlagState is passed on each call together with the current context.
        navigationComponent.initialize(
            requireContext(),
            ScreenState.TwoFlagState(),
        )
    }

    companion object {
        /**
         * Shared by showInfoDialog and dismissRewardsInfoDialog so that the dismiss finds the
         * shown dialog.
         */
        private val REWARDS_INFO_DIALOG = "RewardsInfoDialog"
        val ERROR_DIALOG = "RewardsErrorDialog"
    }
}
