/*
 * Hosts the notification-preference screens in one activity whose navigation host is
 * nav_host_main, with NotificationSharedViewModel driving the UI. onCreate inflates the layout,
 * sets up the action bar and then subscribes to two LiveData streams. Toolbar states either set
 * the titles or show a leave dialog. Screen events pop the back stack, report the current
 * destination label, show a confirm dialog, open app settings or finish the activity. Back presses
 * and menu selections go to the view model first, so their effects return through these observers.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import app.deeplink2.openAppSettings
import app.theme2.R
import app.theme2.StringKeys
import app.theme2.StyleResourceIds
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel.NotificationSharedViewModel
import binding.FragmentLayoutBinding

internal class NotificationPreferenceUpliftActivity :
    Hilt_NotificationPreferenceUpliftActivity<NotificationSharedViewModel>() {
    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration changes
     * and feeds both observers.
     */
    private val viewModel: NotificationSharedViewModel by viewModels()
    private lateinit var binding: FragmentLayoutBinding

    /**
     * Hands the view model, not the layout binding, to the base class, as its type argument
     * requires.
     */
    override fun getBinding(): NotificationSharedViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentLayoutBinding.inflate(layoutInflater)
        // Must run before the observers are registered, because event handlers look up
        // nav_host_main inside this content view.
        setContentView(binding.root)
        setupActionBar()
        observeViewModel()
        // Back presses are handled by the view model
        onBackPressedDispatcher.addCallback {
            viewModel.navigateBack()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // If the view model handles the item id, true stops further handling; otherwise the
        // superclass gets the item.
        if (viewModel.onMenuItemSelected(item.itemId)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun navigateBack(): Boolean {
        val navController = findNavController(R.id.nav_host_main)
        // popBackStack returns false when there is nothing to pop; callers here ignore the result.
        return navController.popBackStack()
    }

    private fun observeViewModel() {
        viewModel.toolbarStatesLive.observe(this) { state ->
            when (state) {
                is NotificationSharedViewModel.ToolbarState.ToolbarTitle -> {
                    setActionBarTitles(state.title, state.toolbarSubtitle)
                }

                is NotificationSharedViewModel.ToolbarState.ToolbarNone -> {
                    showLeaveDialog()
                }

                // A reset leaves the titles as they are; PaymentThresholdFragment takes it to save
                // its amount.
                is NotificationSharedViewModel.ToolbarState.ToolbarReset -> Unit
            }
        }

        viewModel.eventsLive.observe(this) {
            when (it) {
                is NotificationSharedViewModel.ScreenEvent.Idle -> navigateBack()
                is NotificationSharedViewModel.ScreenEvent.NavigateBack -> {
                    onReportDestination()
                }

                is NotificationSharedViewModel.ScreenEvent.RefreshScreen -> showConfirmDialog()
                is NotificationSharedViewModel.ScreenEvent.OpenSettings -> {
                    openAppSettings(packageName)
                }

                is NotificationSharedViewModel.ScreenEvent.ShowDetails -> finish()
            }
        }
    }

    private fun onReportDestination() {
        val navController = findNavController(R.id.nav_host_main)
        val currentDest = navController.currentDestination
        // If the destination or its label is null, toString() turns it into the text "null", and
        // the view model receives that.
        viewModel.onLabelClick(currentDest?.label.toString())
    }

    private fun setupActionBar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeActionContentDescription(StringKeys.navigateUpDescription)
            // This is only the starting title; a later ToolbarTitle state replaces it.
            title = resources.getString(StringKeys.screenTitle)
        }
    }

    private fun setActionBarTitles(
        title: String,
        subTitle: String?,
    ) {
        supportActionBar?.apply {
            this.title = title
            // A null subTitle clears any subtitle left from an earlier state.
            subtitle = subTitle
        }
    }

    /**
     * Not cancelable, so only a button closes it; the negative button only dismisses, and the
     * positive one asks the view model, which answers with an OpenSettings event.
     */
    private fun showLeaveDialog(): AlertDialog =
        androidx.appcompat.app.AlertDialog
            .Builder(this, StyleResourceIds.StyleButton)
            .setCancelable(false)
            .setTitle(StringKeys.leaveDialogTitle)
            .setMessage(StringKeys.leaveDialogMessage)
            .setNegativeButton(StringKeys.leaveDialogNegativeButton, null)
            .setPositiveButton(StringKeys.leaveDialogPositiveButton) { _, _ ->
                viewModel.openNotificationSettings()
            }.show()

    /**
     * Same shape as the leave dialog, but the positive button pops the back stack directly,
     * without going through the view model.
     */
    private fun showConfirmDialog(): AlertDialog =
        androidx.appcompat.app.AlertDialog
            .Builder(this, StyleResourceIds.StyleButton)
            .setCancelable(false)
            .setTitle(StringKeys.confirmDialogLeaveTitle)
            .setMessage(StringKeys.confirmDialogLeaveMessage)
            .setNegativeButton(StringKeys.confirmDialogNegativeButton, null)
            .setPositiveButton(StringKeys.confirmDialogPositiveButton) { _, _ ->
                navigateBack()
            }.show()

    companion object IntentFactory {
        // The intent carries no extras, because the activity reads none.
        fun createIntent(context: Context): Intent = Intent(context, NotificationPreferenceUpliftActivity::class.java)
    }
}
