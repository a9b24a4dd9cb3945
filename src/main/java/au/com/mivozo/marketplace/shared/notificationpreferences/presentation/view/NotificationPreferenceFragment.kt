/*
 * Shows the user's notification preferences in a vertical list and forwards toggles and row
 * actions to NotificationSettingsViewModel. The view model answers through several LiveData
 * streams that this fragment observes. These streams drive the list's progress indicator, two
 * separate error panels, a blocking loading dialog, snackbars, an error dialog and navigation.
 * State that another screen needs goes through an activity-scoped NotificationSharedViewModel.
 * This includes the toolbar title, the chosen preference item and the toggle state.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view

import ui.adapters2.NotificationPreferencesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel.NotificationSettingsViewModel
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel.NotificationSharedViewModel
import app.ui.binding.ScrollableListBinding
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import javax.inject.Inject
import ui.preferences.NotificationPreferencesItem
import app.ui.result.UiResult
import app.ui.snackbar.SnackbarHelper
import theme.NavigationIds
import app.theme2.StringKeys
import unnamed.hide

@AndroidEntryPoint
internal class NotificationPreferenceFragment :
    Hilt_NotificationPreferenceFragment<NotificationSettingsViewModel>(),
    NotificationPreferencesAdapter.NotificationPreferenceListener {

    /**
     * Set in onCreateView and read from onViewCreated onward, so no view code may run before the
     * view is inflated.
     */
    private lateinit var binding: ScrollableListBinding

    /**
     * Scoped to this fragment, so it is recreated with the fragment rather than shared.
     */
    override val fragmentViewModel: NotificationSettingsViewModel by viewModels()
    /**
     * Scoped to the host activity, so the toolbar and the banking payment destination read the
     * same instance.
     */
    private val sharedViewModel: NotificationSharedViewModel by activityViewModels()

    /**
     * Replaced each time the status stream emits Loading, and hidden when the same stream emits
     * Hidden.
     */
    private var loadingDialog: AlertDialog? = null
    private var errorDialog: AlertDialog? = null

    @Inject
    lateinit var snackbarComponent: SnackbarHelper

    private lateinit var notificationPreferenceAdapter: NotificationPreferencesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScrollableListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the adapter is assigned. LiveData delivers only once
        // viewLifecycleOwner is started, which happens after this method returns, so the lateinit
        // adapter is set by the first callback.
        observeViewModel()
        notificationPreferenceAdapter = NotificationPreferencesAdapter(requireActivity())
        notificationPreferenceAdapter.setListener(this)
        // The footer and header each carry their own retry button because no-network and generic
        // errors are shown in different panels. Both buttons ask the view model to reload.
        binding.listFooterSection.retryButton.setOnClickListener { fragmentViewModel.retry() }
        binding.headerSection.retryButton.setOnClickListener { fragmentViewModel.retry() }
        binding.headerSection.secondaryButton.visibility = View.GONE
        binding.headerSection.messageText.text = getString(StringKeys.headingText)
        binding.itemList.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = notificationPreferenceAdapter
        }
    }

    override fun onItemToggled(notificationPreferenceItem: NotificationPreferencesItem) {
        fragmentViewModel.onMasterSwitchClicked(notificationPreferenceItem)
    }

    override fun onItemActionRequested(notificationPreferenceItem: NotificationPreferencesItem) {
        fragmentViewModel.onBankingPaymentClicked(notificationPreferenceItem)
    }

    private fun observeViewModel() {
        // The list stream controls the progress indicator, the scroll content and the two error
        // panels.
        fragmentViewModel.preferenceList.observe(viewLifecycleOwner) { uiResult ->
            when (uiResult) {
                is UiResult.SuccessResult -> {
                    showPreferences(uiResult.data)
                }

                is UiResult.Loading -> {
                    showLoadingIndicator()
                }
                is UiResult.Hidden -> {
                    hideLoadingIndicator()
                }
                is UiResult.NoNetworkResult -> {
                    showErrorState()
                }

                is UiResult.GenericErrorResult -> {
                    showErrorView()
                }

                // The other results are not sent for the list.
                else -> Unit
            }
        }

        // The status stream reports the outcome of saving a change, separately from the loading of
        // the list.
        fragmentViewModel.status.observe(viewLifecycleOwner) { updateResult ->
            when (updateResult) {
                is UiResult.Loading -> {
                    showLoadingDialog()
                }

                is UiResult.OverlayErrorResult -> {
                    showErrorSnackbar()
                }

                is UiResult.ErrorResult -> {
                    showSnackbar()
                }

                is UiResult.Hidden -> {
                    loadingDialog.hide()
                }

                else -> Unit
            }
        }
        // These are one-shot actions triggered by list rows, translated into navigation or saving.
        fragmentViewModel.notificationEvents.observe(viewLifecycleOwner) { viewAction ->
            when (viewAction) {
                is NotificationSettingsViewModel.NotificationEvent.NavigateToBankingPayment -> {
                    navigateToPreference(viewAction.notificationPreferenceItem)
                }

                is NotificationSettingsViewModel.NotificationEvent.MasterSwitchToggleClicked -> {
                    updatePreference(viewAction.notificationPreferenceItem)
                }

                is NotificationSettingsViewModel.NotificationEvent.NavigateToAppSettingsMessage -> {
                    // The toggle state is handed to the activity-scoped model for other screens to
                    // act on.
                    sharedViewModel.onToggleChanged(viewAction.isToggleEnabled)
                }
            }
        }
        // The settings stream maps its events onto screen-wide visibility changes.
        fragmentViewModel.settingsEvents.observe(viewLifecycleOwner) { screenEvent ->
            when (screenEvent) {
                is NotificationSettingsViewModel.SettingsEvent.Dismiss -> {
                    showErrorDialog()
                }

                is NotificationSettingsViewModel.SettingsEvent.HideProgress -> {
                    hideLoadingAndList()
                }

                is NotificationSettingsViewModel.SettingsEvent.ShowProgress -> {
                    showContent()
                }
            }
        }
        // The title is set on the shared toolbar rather than inside this fragment's layout.
        fragmentViewModel.title.observe(viewLifecycleOwner) { title ->
            sharedViewModel.showToolbarTitle(title)
        }
        fragmentViewModel.footer.observe(viewLifecycleOwner) {
            binding.headingText.setText(it)
        }
    }

    private fun updatePreference(item: NotificationPreferencesItem) {
        // The adapter's current items are sent along with the toggled one, so the view model works
        // from what the list shows now.
        fragmentViewModel.updatePreferences(notificationPreferenceAdapter.getNotificationItems(), item)
    }

    private fun navigateToPreference(item: NotificationPreferencesItem) {
        // The item is stored in the shared model before navigating, so the destination can read it
        // after the transition.
        sharedViewModel.setPreferenceItem(item)
        findNavController().navigate(NavigationIds.bankingPayment)
    }

    /**
     * Hides both the spinner and the whole scrollable content, leaving the error panels as they
     * are.
     */
    private fun hideLoadingAndList() {
        binding.listHeaderSection.progressIndicator.visibility = View.GONE
        binding.contentScroll.visibility = View.GONE
    }

    private fun showSnackbar() {
        // The snackbar is indefinite, so it stays until the user acts or something replaces it.
        snackbarComponent.showIndefinite(
            binding.root,
            text = StringKeys.snackbarMessage,
            actionText = StringKeys.snackbarAction
        )
    }

    /**
     * The no-network case uses the footer panel. The header panel is hidden so that only one error
     * shows at a time.
     */
    private fun showErrorState() {
        binding.listFooterSection.errorContainer.visibility = View.VISIBLE
        binding.headerSection.errorContainer.visibility = View.GONE
        binding.contentScroll.visibility = View.GONE
    }

    /**
     * The mirror of showErrorState: the generic error uses the header panel and hides the footer
     * one.
     */
    private fun showErrorView() {
        binding.headerSection.errorContainer.visibility = View.VISIBLE
        binding.listFooterSection.errorContainer.visibility = View.GONE
        binding.contentScroll.visibility = View.GONE
    }

    private fun showLoadingDialog() {
        // Not cancelable, so the user cannot dismiss it by tapping outside or pressing back while
        // a save runs.
        loadingDialog = MessageAlertBuilder(requireContext())
            .setBodyText(getString(StringKeys.loadingDialogMessage))
            .setCancelable(false)
            .show()
    }

    private fun hideLoadingIndicator() {
        binding.listHeaderSection.progressIndicator.visibility = View.GONE
    }

    private fun showLoadingIndicator() {
        binding.listHeaderSection.progressIndicator.visibility = View.VISIBLE
    }

    /**
     * Clears both error panels, which is needed after a retry succeeds following either kind of
     * error.
     */
    private fun showContent() {
        binding.headerSection.errorContainer.visibility = View.GONE
        binding.listFooterSection.errorContainer.visibility = View.GONE
        binding.contentScroll.visibility = View.VISIBLE
    }

    private fun showPreferences(notificationPreferenceItems: List<NotificationPreferencesItem>) {
        binding.listHeaderSection.progressIndicator.visibility = View.GONE
        binding.contentScroll.visibility = View.VISIBLE
        // RecyclerView throws if its adapter data changes during a layout pass. When a layout is
        // in progress, this emission is skipped and not retried here.
        if (!binding.itemList.isComputingLayout) {
            notificationPreferenceAdapter.setNotificationItems(notificationPreferenceItems)
        }
    }

    private fun showErrorSnackbar() {
        snackbarComponent.showShortDismissibleAlt(binding.root)
    }

    private fun showErrorDialog() {
        // Also not cancelable, so the user must use the dialog's own controls.
        errorDialog = MessageToast(requireContext())
            .setBodyText(getString(StringKeys.errorDialogMessage))
            .setCancelable(false)
            .show()
    }
}
