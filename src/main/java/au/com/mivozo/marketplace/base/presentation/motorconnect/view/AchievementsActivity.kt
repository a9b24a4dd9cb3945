/*
 * Shows a grid of achievement badges with pull to refresh, where tapping a badge opens an info
 * bottom sheet. Every UI event flows one way: listeners call the view model, and the activity
 * reacts to ViewState values from viewModel.state. A separate badgeList LiveData also feeds the
 * adapter. Leaving is indirect: back and up both call viewModel.showLoading(), and the activity
 * finishes only when a ViewState.Loading arrives. The adapter must exist before
 * observeSessionEvents and setupListeners run, because both use it.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.deeplink2.dialNumber
import app.res.ResourceIds
import app.res.StringResources
import app.trip.BadgeItem
import app.ui.binding.RefreshRecyclerBinding
import app.ui.dashboard.BadgeAdapter
import app.ui.snackbar.SnackbarHelper
import app.util.addBackCallback
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.AchievementsViewModel
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.AchievementsViewModel.ViewState
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable
import javax.inject.Inject

class AchievementsActivity : AchievementsActivityBase<AchievementsViewModel>() {

    private val viewModel: AchievementsViewModel by viewModels()

    /**
     * Hands the same lazily created view model to the base class.
     */
    override fun getBinding(): AchievementsViewModel = viewModel

    private lateinit var binding: RefreshRecyclerBinding
    private lateinit var adapter: BadgeAdapter

    companion object IntentFactory {
        fun createIntent(
            context: Context,
            badgeList: List<BadgeItem>,
        ): Intent = Intent(context, AchievementsActivity::class.java).putExtra("badge_list_extra", badgeList as Serializable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // No toolbar is set here, so this block is skipped when the theme supplies no action bar.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.achievementsHomeIndicator)
            setHomeActionContentDescription(StringResources.achievementsHomeDescription)
        }

        // Three badges per row, vertical scrolling
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)

        adapter = BadgeAdapter(this)
        binding.recyclerView.adapter = adapter

        // Back does not finish directly. It goes through the view model like the up button.
        addBackCallback { viewModel.showLoading() }

        observeSessionEvents()
        setupListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            viewModel.showLoading()
            // Returning true consumes the up event, so super never sees it.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeSessionEvents() =
        viewModel.state.observe(
            this
        ) {
            // Each ViewState maps to exactly one UI action. Note that ReturnToTop dials the
            // contact number and Loading closes the screen.
            when (it) {
                is ViewState.BadgeListRefresh -> onBadgesLoaded(it.badgeList)
                is ViewState.Error -> showErrorSnackbar()
                is ViewState.OpenBottomSheet -> showBadgeSheet(it.badgeItem)
                is ViewState.Dismiss -> dismissBadgeSheet()
                is ViewState.ReturnToTop -> dialNumber(getString(StringResources.contactPhoneNumber))
                is ViewState.Loading -> finish()
            }
        }.also {
            // This is a second path into the adapter besides BadgeListRefresh, and null emissions
            // are ignored.
            viewModel.badgeList.observe(this) { badgeList ->
                if (badgeList != null) updateAdapter(badgeList)
            }
        }

    private fun onBadgesLoaded(badgeList: List<BadgeItem>) {
        // Stops the pull-to-refresh spinner started by the refresh listener before showing the new
        // list.
        binding.refreshLayout.isRefreshing = false
        updateAdapter(badgeList)
    }

    private fun setupListeners() {
        adapter.setOnBadgeItemClickListener { viewModel.onBadgeClicked(it) }
        binding.refreshLayout.setOnRefreshListener { viewModel.loadBadges() }
    }

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    private fun showErrorSnackbar() {
        // Clears the spinner on failure as well, so a failed refresh does not spin forever.
        binding.refreshLayout.isRefreshing = false
        // The snackbar action is forwarded to viewModel.onReturnToTop() rather than handled here.
        snackbarComponent.showShortWithCallback(
            binding.coordinator,
            StringResources.errorSnackbarMessage,
            StringResources.errorSnackbarAction,
        ) { viewModel.onReturnToTop() }
    }

    private fun dismissBadgeSheet() {
        // The tag must match the one used in showBadgeSheet. If no sheet is showing, or the
        // fragment is another type, nothing happens.
        val dialog = supportFragmentManager.findFragmentByTag("badge_bottom_sheet")
        if (dialog != null && dialog is BottomSheetDialogFragment) {
            dialog.dismiss()
        }
    }

    private fun showBadgeSheet(badge: BadgeItem) {
        // The sheet's callback is forwarded to viewModel.dismissBottomSheet(), so closing also
        // goes through the state stream.
        val bottomSheet =
            BadgeInfoSheet(badge) { viewModel.dismissBottomSheet() }

        bottomSheet.show(supportFragmentManager, "badge_bottom_sheet")
    }

    private fun updateAdapter(badgeList: List<BadgeItem>) = adapter.setBadges(badgeList)
}
