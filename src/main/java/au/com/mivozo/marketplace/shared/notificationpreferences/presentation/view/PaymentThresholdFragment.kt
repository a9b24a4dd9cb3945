/*
 * Shows and edits a payment threshold amount with an on/off switch, wiring views to a
 * fragment-scoped PaymentThresholdViewModel and an activity-scoped NotificationSharedViewModel.
 * Observers registered once the view exists turn LiveData from both models into view changes:
 * amount text, account name, switch state, text colour, loading and error panels, and a saving
 * dialog. The toolbar save item, a container tap, the keyboard Done action and a ToolbarReset
 * event from the shared model all lead into saveAmount, which hands the raw input to the view
 * model. The save item's enabled state is held in a field that onPrepareOptionsMenu reads, so it
 * only changes after invalidateOptionsMenu runs.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.theme2.MenuIds
import resourceids.MenuIds as MenuResources
import app.theme2.StringKeys
import app.ui.result.UiResult
import app.ui.util.setTitleColor
import app.util.MoneyFormat
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidationHelper
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel.NotificationSharedViewModel
import au.com.mivozo.marketplace.shared.notificationpreferences.presentation.viewmodel.PaymentThresholdViewModel
import binding.FormLayoutBinding
import java.math.BigDecimal
import unnamed.DialogDismisser

class PaymentThresholdFragment :
    Hilt_PaymentThresholdFragment<PaymentThresholdViewModel>() {

    /**
     * Scoped to this fragment, so it is recreated with it; the shared model below is scoped to the
     * activity and outlives this screen.
     */
    private val thresholdViewModel by viewModels<PaymentThresholdViewModel>()

    private val sharedViewModel by activityViewModels<NotificationSharedViewModel>()

    /**
     * Held from onCreateOptionsMenu so later state changes can show, hide or enable it; until the
     * menu exists it is null and the ?. calls on it do nothing.
     */
    private var saveMenuItem: MenuItem? = null
    /**
     * Read only by onPrepareOptionsMenu; setEnabledState writes it and then invalidates the menu
     * so the new value takes effect.
     */
    private var saveEnabled = false
    private var savingDialog: AlertDialog? = null
    private var messageDialog: AlertDialog? = null

    /**
     * Assigned in onCreateView; any access before that throws, so all view work starts from
     * onViewCreated.
     */
    private lateinit var binding: FormLayoutBinding

    /**
     * Gives the base class the same fragment-scoped instance this fragment observes.
     */
    override val fragmentViewModel: PaymentThresholdViewModel
        get() = thresholdViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the menu callbacks below are never invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FormLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        // Dropping the saving dialog here stops it from outliving the view it was shown over.
        DialogDismisser.dismiss(savingDialog)
        savingDialog = null
        super.onDestroyView()
    }

    // to enable the save button in toolbar
    override fun onPrepareOptionsMenu(menu: Menu) {
        saveMenuItem?.isEnabled = saveEnabled
        // The view model maps the enabled flag to a resource id used as the item's title colour.
        saveMenuItem?.setTitleColor(requireContext(), thresholdViewModel.resolveHintResId(saveEnabled))
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuResources.paymentThresholdMenu, menu)
        saveMenuItem = menu.findItem(MenuIds.SAVE)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model decides whether the tapped id is the save action; any other item falls
        // through to the default handling.
        return if (thresholdViewModel.handleToolbarItemClick(item.itemId)) {
            saveAmount()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setupViews() {
        observeViewModel()

        // observeViewModel has already run, so the observers exist before the listeners below can
        // push events into the model.
        with(binding) {
            // bounds of the amount input
            amountInput.setLengthRange(0, COUNT)

            // report focus changes of the amount input
            amountInput.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    thresholdViewModel.validateAmount(
                        hasFocus,
                        binding.amountInput.valueAsString
                    )
                }

            // save the amount when the container is tapped
            container.setOnClickListener {
                saveAmount()
            }

            // save the changes to the amount
            amountInput.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        saveAmount()
                        true
                    }
                    else -> false
                }
            }

            // update the toggle state
            switchControl.setOnCheckedChangeListener { _, isChecked ->
                thresholdViewModel.onToggleChanged(isChecked)
            }

            // retry loading
            toggleLayout.retryButton.setOnClickListener {
                thresholdViewModel.retryLoad()
            }
            // retry loading
            contentLayout.reloadButton.setOnClickListener {
                thresholdViewModel.retryLoad()
            }

            contentLayout.hintView.visibility = View.GONE

            // fixed description text
            contentLayout.descriptionText.text = getString(StringKeys.paymentThresholdSubtitle)
        }
    }

    /**
     * Moving the cursor to the end of the new text lets further typing append rather than insert
     * at the start.
     */
    private fun setAmountText(amount: String) {
        binding.amountInput.setText(Editable.Factory.getInstance().newEditable(amount))
        binding.amountInput.setSelection(binding.amountInput.valueAsString.length)
    }

    /**
     * Used for the Cleared state: the text is sanitized, parsed, and rewritten as a dollar amount.
     * For example "12.5" parses to 12.5 before formatting, while text that does not parse becomes
     * 0.0 and is shown as a zero amount.
     */
    private fun formatAmountText() {
        // hide keyboard and clear the focus
        hideKeyboard()
        binding.amountInput.clearFocus()
        val formattedAmount =
            ValidationHelper.instance.sanitize(binding.amountInput.text.toString(), "")

        val amount = formattedAmount.toDoubleOrNull() ?: 0.0
        val money = BigDecimal.valueOf(amount)
        binding.amountInput.setText(
            Editable.Factory.getInstance().newEditable(MoneyFormat.formatDollars(money))
        )
    }

    /**
     * Tells the shared model, stores the flag for onPrepareOptionsMenu, and invalidates the menu
     * so that the flag is applied to the save item.
     */
    private fun setEnabledState(enabled: Boolean) {
        sharedViewModel.setEnabled(enabled)
        saveEnabled = enabled
        requireActivity().invalidateOptionsMenu()
    }

    private fun observeViewModel() {
        with(sharedViewModel) {
            bankingItem.observe(
                viewLifecycleOwner,
                Observer { thresholdViewModel.bindBankingItem(it) }
            )

            // Only ToolbarReset is acted on; it saves the current input, and every other toolbar
            // state is ignored here.
            toolbarStatesLive.observe(
                viewLifecycleOwner,
                Observer {
                    when (it) {
                        is NotificationSharedViewModel.ToolbarState.ToolbarReset -> saveAmount()
                        else -> {}
                    }
                }
            )
        }

        with(thresholdViewModel) {
            viewState.observe(
                viewLifecycleOwner,
                Observer {
                    when (it) {
                        is PaymentThresholdViewModel.ViewState.DisplayToolbarTitleSubtitle ->
                            sharedViewModel.showToolbarTitle(it.title, it.subtitle)
                        is PaymentThresholdViewModel.ViewState.DisplayAmountText ->
                            setAmountText(it.thresholdAmount)
                        is PaymentThresholdViewModel.ViewState.Cleared -> formatAmountText()
                        is PaymentThresholdViewModel.ViewState.Dismissed -> saveThreshold()
                        is PaymentThresholdViewModel.ViewState.Reset -> showDismissed()
                        is PaymentThresholdViewModel.ViewState.Loading -> showContent()
                        is PaymentThresholdViewModel.ViewState.RefreshAccounts ->
                            sharedViewModel.emitToggle(it.hasAmendment)
                    }
                }
            )

            // Hidden shows the blocking saving dialog, Loading dismisses it, NoNetworkResult shows
            // the loading view, and GenericErrorResult shows the content panel.
            screenState.observe(
                viewLifecycleOwner,
                Observer {
                    when (it) {
                        is UiResult.Hidden -> showLoadingDialog()
                        is UiResult.NoNetworkResult -> showLoadingState()
                        is UiResult.GenericErrorResult -> showErrorState()
                        is UiResult.Loading -> DialogDismisser.dismiss(savingDialog)
                        else -> {}
                    }
                }
            )

            navigation.observe(
                viewLifecycleOwner,
                Observer {
                    when (it) {
                        is PaymentThresholdViewModel.NavigationEvent.NavigateBack ->
                            sharedViewModel.onLabelClick(it.navigationLabel)
                        is PaymentThresholdViewModel.NavigationEvent.NavigateToAppSettingsMessage ->
                            sharedViewModel.onToggleChanged(it.isToggleEnable)
                    }
                }
            )

            amountText.observe(
                viewLifecycleOwner,
                Observer {
                    // Formats like formatAmountText but without sanitizing first; text that does
                    // not parse is shown as zero.
                    val money = BigDecimal.valueOf(it.toDoubleOrNull() ?: 0.0)
                    binding.amountInput.setText(
                        Editable.Factory.getInstance().newEditable(MoneyFormat.formatDollars(money))
                    )
                }
            )

            accountName.observe(viewLifecycleOwner, Observer { binding.valueText.text = it })

            // Inside with(thresholdViewModel) this saveEnabled is the model's LiveData, not the
            // Boolean field of this fragment; it feeds the field through setEnabledState.
            saveEnabled.observe(viewLifecycleOwner, Observer { setEnabledState(it) })

            toggleChecked.observe(viewLifecycleOwner, Observer { setToggleState(it) })

            hintResId.observe(
                viewLifecycleOwner,
                Observer {
                    // The observed value is treated as a colour resource id.
                    binding.amountInput.setTextColor(resources.getColor(it))
                }
            )

            description.observe(viewLifecycleOwner, Observer { binding.subtitleText.text = it })
        }
    }

    /**
     * The amount can only be edited while the switch is on. Setting isChecked from code fires the
     * change listener when the state actually changes, which calls onToggleChanged on the model
     * again.
     */
    private fun setToggleState(checked: Boolean) {
        binding.switchControl.isChecked = checked
        binding.amountInput.isEnabled = checked
    }

    /**
     * The amount is passed to the model before it is asked for the default state.
     */
    private fun saveAmount() {
        thresholdViewModel.onAmountChanged(binding.amountInput.valueAsString)
        thresholdViewModel.showDefaultState()
    }

    /**
     * Non-cancelable and closed by its own timeout; the reference is kept in messageDialog.
     */
    private fun showDismissed() {
        messageDialog =
            MessageToast(requireContext())
                .setBodyText(getString(StringKeys.paymentThresholdSavedMessage))
                .setAlertTimeout()
                .setCancelable(false)
                .show()
    }

    /**
     * Hides both the content panel and the loading view and brings back the save item and
     * subtitle.
     */
    private fun showContent() {
        binding.contentLayout.contentView.visibility = View.GONE
        binding.toggleLayout.loadingView.visibility = View.GONE
        saveMenuItem?.isVisible = true
        binding.subtitleText.visibility = View.VISIBLE
    }

    /**
     * Shows the loading view and hides the content panel, save item and subtitle, so nothing can
     * be saved in this state.
     */
    private fun showLoadingState() {
        binding.toggleLayout.loadingView.visibility = View.VISIBLE
        binding.contentLayout.contentView.visibility = View.GONE
        saveMenuItem?.isVisible = false
        binding.subtitleText.visibility = View.GONE
    }

    /**
     * Shows the content panel instead of the loading view, again hiding the save item and
     * subtitle.
     */
    private fun showErrorState() {
        binding.contentLayout.contentView.visibility = View.VISIBLE
        binding.toggleLayout.loadingView.visibility = View.GONE
        saveMenuItem?.isVisible = false
        binding.subtitleText.visibility = View.GONE
    }

    /**
     * Any earlier saving dialog is dismissed first, so the field tracks at most one dialog at a
     * time.
     */
    private fun showLoadingDialog() {
        DialogDismisser.dismiss(savingDialog)
        savingDialog =
            MessageAlertBuilder(requireContext())
                .setBodyText(getString(StringKeys.savingMessage))
                .setCancelable(false)
                .show()
    }

    private companion object {
        // upper bound passed to the amount input
        private const val COUNT = 100000000
    }
}
