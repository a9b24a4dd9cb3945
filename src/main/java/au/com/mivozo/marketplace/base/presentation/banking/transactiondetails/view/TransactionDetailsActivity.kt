/*
 * Shows the details of one transaction. onCreate inflates a scrolling layout with a recycler of
 * detail rows, plus one reusable binding each for the info dialog, the card holder dialog and the
 * dispute options sheet, then observes three LiveData streams from the view model.
 * detailsStateLive drives loading, header data and errors; navigationEventsLive drives leaving the
 * screen; viewStateLive switches single sections on and off. Clicks go straight to view model
 * methods, and their effects come back through those streams. The map comes from a coroutine while
 * the activity is started, or from getMapAsync(this) when the map section is shown.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transactiondetails.view

import app.ui.list.DisputeOptionsAdapter
import app.ui.list.TransactionDetailsAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.base.presentation.banking.transactiondetails.viewmodel.TransactionDetailsViewModel
import au.com.mivozo.marketplace.base.presentation.banking.transactiondetails.viewmodel.TransactionDetailsViewModel.NavigationEvent
import au.com.mivozo.marketplace.base.presentation.banking.transactiondetails.viewmodel.TransactionDetailsViewModel.ViewState
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.SelectTransactionsActivity
import au.com.mivozo.marketplace.base.presentation.banking.dordeto.view.TransactionDisputeReasonsActivity
import app.binding.shared.ButtonAndTextsBinding
import app.binding.shared.ConstraintContentBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.contact.ContactType
import app.ui.binding.RecyclerLayoutBinding
import app.ui.binding.RecyclerScrollLayoutBinding
import app.deeplink2.dialNumberWithChooser
import app.deeplink2.openInChrome
import app.deeplink2.openMapLocation
import app.deeplink2.sendEmail
import unnamed.DialogDismisser
import ui.image.loadImage
import java.util.Calendar
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.card3.DisputeOptions
import app.card3.TransactionDetails
import app.card3.TransactionDetailsDialog
import app.card3.TransactionDetailsItem
import app.state2.ActionPopup
import app.res.AppColors
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.res.ViewIds
import app.ui.result.UiResult
import app.ui.util.describeAccountNumber
import app.ui.util.isHttpLink
import app.ui.util.spaceOutAcronym
import app.ui.util.spaceOutDigits
import app.ui.util.toUri
import app.transaction.BaseTransactionItem
import app.util.addBackCallback
import app.util.registerActivityResultLauncher

/**
 * Implements OnMapReadyCallback so that showMapView can pass the activity itself to getMapAsync.
 */
class TransactionDetailsActivity :
    TransactionDetailsActivityBase<TransactionDetailsViewModel>(), OnMapReadyCallback {

    /**
     * The viewModels() delegate scopes the view model to this activity, so its state survives
     * configuration changes.
     */
    private val viewModel: TransactionDetailsViewModel by viewModels()
    /**
     * Hands the view model to the base class under the name getBinding.
     */
    override fun getBinding(): TransactionDetailsViewModel = viewModel
    /**
     * Assigned in onCreate before anything else uses it; every show and hide helper below writes
     * to this binding.
     */
    private lateinit var binding: RecyclerScrollLayoutBinding
    private lateinit var adapter: TransactionDetailsAdapter
    private lateinit var disputeOptionsAdapter: DisputeOptionsAdapter
    /**
     * This binding and the two below are inflated once in onCreate and reused for every dialog or
     * sheet, which is why each showing first detaches the view from its old parent.
     */
    private lateinit var bottomSheetBinding: RecyclerLayoutBinding
    private lateinit var viewDialogTransactionDetailsBinding: ButtonAndTextsBinding
    private lateinit var viewCardHolderDialogTransactionDetailsBinding: ConstraintContentBinding
    private lateinit var disputeOptionsBottomSheet: BottomSheetDialog
    /**
     * Set either by the onCreate coroutine or by onMapReady; showMapLocation reads it and needs
     * one of those to have run.
     */
    private lateinit var mMap: GoogleMap
    /**
     * Nullable because the as? cast gives null when the layout has no SupportMapFragment, and then
     * no map is ever requested.
     */
    private var mapFragment: SupportMapFragment? = null
    /**
     * Holds whichever of the transaction dialog or the card holder dialog was shown last;
     * onDestroy and the dialog buttons dismiss through it.
     */
    private var alertDialog: AlertDialog? = null
    private lateinit var rateLimitError: ActionPopup

    /**
     * Result handler for SelectTransactionsActivity. It reads the "card_id" extra and reloads the
     * details for that card; a result with no data intent is ignored, and a missing extra passes
     * null to the reload.
     */
    private val cardSelectLauncher =
        registerActivityResultLauncher { result ->
            val data = result.data
            if (data != null) {
                val selectedCardId = data.getStringExtra("card_id")

                viewModel.reloadTransactionDetails(selectedCardId)

            }
        }


    /**
     * Each call builds a new adapter and a new BottomSheetDialog around the same
     * bottomSheetBinding, replacing the sheet held in disputeOptionsBottomSheet. A click only
     * reports the option to the view model; the sheet is closed later, when the
     * DisputeOptionSelected state arrives.
     */
    private fun setupDisputeOptionsSheet(disputeOptions: List<DisputeOptions>): RecyclerLayoutBinding {
        val binding = bottomSheetBinding
        disputeOptionsAdapter = DisputeOptionsAdapter(this)
        binding.recyclerView.apply {
            adapter = disputeOptionsAdapter
            layoutManager = LinearLayoutManager(this@TransactionDetailsActivity)
        }
        disputeOptionsAdapter.setDisputeOptions(disputeOptions)
        disputeOptionsBottomSheet = createBottomSheetDialog(binding.root)
        disputeOptionsAdapter.setItemClickListener { _, item ->
            viewModel.onDisputeOptionSelected(item)
        }
        return binding
    }

    /**
     * Registers the three observers against this activity's lifecycle, so updates arrive only
     * while it is at least started and stop once it is destroyed.
     */
    private fun observeSessionEvents() {
        with(viewModel.detailsStateLive) {
            observe(this@TransactionDetailsActivity) {
                // Success is cast to TransactionDetails without a check, so the view model must
                // put that type in its data. States not listed fall to the else branch and change
                // nothing.
                when (it) {
                    is UiResult.Hidden -> hideProgress()
                    is UiResult.Loading -> showProgress()
                    is UiResult.GenericError -> showGenericErrorState()
                    is UiResult.NoNetworkError -> showErrorState()
                    is UiResult.OverlayErrorResult -> showErrorState()
                    is UiResult.Success<*> -> bindTransactionDetails(data = it.data as TransactionDetails)
                    is UiResult.RateLimitError -> {
                        // Null retry or dismiss actions become no-ops inside showRateLimitError.
                        showRateLimitError(it.onRetryAction, it.onDismissAction)
                    }

                    is UiResult.ErrorResult -> showErrorDialog()
                    else -> Unit
                }
            }
        }

        // NavigateBack finishes with RESULT_OK. Transaction selection goes through
        // cardSelectLauncher so that its result can reload the details, while dispute reasons are
        // opened with a plain startActivity and return nothing here.
        with(viewModel.navigationEventsLive) {
            observe(this@TransactionDetailsActivity) {
                when (it) {
                    is NavigationEvent.NavigateToExternalWebpage -> openWebsite(it.url)
                    is NavigationEvent.NavigateBack -> finishWithResult()
                    is NavigationEvent.NavigateToTransactionsDisputeReasons -> startActivity(
                        TransactionDisputeReasonsActivity.createIntent(
                            context = this@TransactionDetailsActivity,
                            linkedCard = it.linkedCard,
                            selectedAccountId = it.accountId,
                            selectedTransactionHistoryItem = it.transactionHistoryItems,
                            selectedTransactionId = it.transactionId,
                            calendar = it.transactionDate,
                            reportReason = it.disputeType,
                            merchantGuid = it.selectedMerchantGuid,
                        )
                    )

                    is NavigationEvent.NavigateToSelectTransactions -> cardSelectLauncher.launch(
                        SelectTransactionsActivity.createIntent(
                            this@TransactionDetailsActivity,
                            it.linkedCard,
                            null,
                            it.accountId,
                            null,
                            it.transactionId,
                            it.transactionDate,
                            it.isCardActive,
                            null,
                            it.disputeType
                        )
                    )
                }
            }
        }

        // Several states touch the same view, so whichever state arrives last decides what is
        // shown. For example, bodyText is shown or hidden by both the pending status and the card
        // details states and also takes the Visa logo drawable, and captionText is changed by the
        // account name, merchant and ATM states.
        with(viewModel.viewStateLive) {
            observe(this@TransactionDetailsActivity) {
                when (it) {
                    is ViewState.ShowAccountDetails -> showMapView()
                    is ViewState.ShowPendingStatus -> showDetailsSection()
                    is ViewState.HideAccountDetails -> hideMapView()
                    is ViewState.HidePendingStatus -> hideDetailsSection()
                    is ViewState.AddMarker -> showMapLocation(it.latitude, it.longitude)
                    is ViewState.ShowCardDetails -> showContentView()
                    is ViewState.HideCardDetails -> hideContentView()
                    is ViewState.HideDescription -> hideCardDetailsView()
                    is ViewState.ShowDescription -> showCardDetailsView()
                    is ViewState.DisplayTransactionDetailsItemView -> updateAdapterItems(it.transactionDetailsItem)
                    is ViewState.DisplayTransactionDetailsForMerchant -> showCardMessage(it.category)
                    is ViewState.DisplayTransactionDetailsForATM -> showTextMessage(it.category)
                    is ViewState.ToggleContactDetailsCell -> handleTransactionItemAction(
                        it.contactDetailsPosition, it.transactionDetailsItem
                    )

                    is ViewState.ShowEmptyState -> hideMapPlaceholder()
                    is ViewState.ShowTransactionList -> showMapPlaceholder()
                    is ViewState.ShowPendingTransactionDisclaimerDialog -> showTransactionDialog(it.transactionDetailsDialog)
                    is ViewState.ShowLoading -> hideNoticeAndMap()
                    is ViewState.ClearErrors -> hideDetailsIcon()
                    is ViewState.HideFootnote -> hideNoticeView()
                    is ViewState.HideVisaLogo -> clearMerchantIcon()
                    is ViewState.ShowFootnote -> showNoticeView()
                    is ViewState.ShowVisaLogo -> showMerchantIcon()
                    is ViewState.ShowAccountName -> showDisclaimerText()
                    is ViewState.HideAccountName -> hideDisclaimerText()
                    is ViewState.ShowCarbonFootprintInfoDisclaimerDialog -> showTransactionDialog(it.transactionDetailsDialog)
                    is ViewState.ShowCarbonFootprintExpanded -> hideDialogDetailsView()
                    is ViewState.ShowCarbonFootprintCollapsed -> showDialogDetailsView()
                    is ViewState.HideDisputeButton -> hideAmountSection()
                    is ViewState.ShowDisputeButton -> showAmountSection()
                    is ViewState.ShowDisputeOptions -> showDisputeOptions(it.disputeOptions)
                    is ViewState.DisputeOptionSelected -> dismissDisputeOptionsSheet()
                    is ViewState.ShowNotCardHolder -> showCardHolderDialog()
                }
            }
        }
    }

    /**
     * Used for ATM transactions: sets the category text and hides both the map container and the
     * caption, whereas showCardMessage keeps the caption visible.
     */
    private fun showTextMessage(text: String) {
        binding.summaryText.text = text
        binding.linearLayout.visibility = View.GONE
        binding.captionText.visibility = View.GONE
    }

    /**
     * Serves both the pending transaction disclaimer and the carbon footprint dialog. Only the
     * text and the button handler change between showings.
     */
    private fun showTransactionDialog(dialogDetails: TransactionDetailsDialog) {
        val view = viewDialogTransactionDetailsBinding
        // The listener captures this dialogDetails, so closing reports the isDisclaimer flag of
        // the dialog that is actually on screen.
        view.actionButton.setOnClickListener { onTransactionDialogClick(it, dialogDetails) }
        view.titleText.text = dialogDetails.message
        view.footerText.text = dialogDetails.title
        view.bodyText.text = dialogDetails.subTitle
        view.apply {
            // The view is reused, so detach it from the previous dialog first
            contentLayout.parent?.let { parent -> (parent as ViewGroup).removeView(contentLayout) }
        }
        // Overwrites any earlier reference in alertDialog with the new dialog.
        alertDialog = AlertDialog.Builder(this@TransactionDetailsActivity, StyleResources.alertDialogTheme)
            .setView(view.contentLayout)
            .show()
    }

    private fun dismissDisputeOptionsSheet() {
        disputeOptionsBottomSheet.dismiss()
    }

    /**
     * Closes the dialog and tells the view model whether it was the disclaimer. The Expanded and
     * Collapsed states that follow toggle bodyText in the reused binding, which affects the next
     * time the dialog is shown.
     */
    private fun onTransactionDialogClick(
        view: View,
        dialogDetails: TransactionDetailsDialog,
    ) {
        // The field takes whatever dismiss returns, so the stored reference stays consistent with
        // the dismissed dialog.
        alertDialog = DialogDismisser.dismiss(alertDialog)
        viewModel.onCarbonFootprintInfoClosed(
            expanded = dialogDetails.isDisclaimer
        )
    }

    /**
     * Rebuilds the sheet from the given options before every showing, so options from an earlier
     * showing are never displayed.
     */
    private fun showDisputeOptions(disputeOptions: List<DisputeOptions>) {
        setupDisputeOptionsSheet(disputeOptions)
        disputeOptionsBottomSheet.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any dialog still open so it is not left attached to the destroyed activity.
        alertDialog = DialogDismisser.dismiss(alertDialog)
    }

    /**
     * Called after showMapView requests the map. It stores the map and then asks the view model
     * for the location, which comes back as an AddMarker state.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.mMap = googleMap
        viewModel.showLocation()
    }

    /**
     * The order matters here: the binding must exist before the adapter is set up, the dialog and
     * sheet bindings must exist before the observers can use them, and the observers are
     * registered last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = RecyclerScrollLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupTransactionAdapter()
        viewDialogTransactionDetailsBinding = ButtonAndTextsBinding.inflate(layoutInflater)
        bottomSheetBinding = RecyclerLayoutBinding.inflate(layoutInflater)
        viewCardHolderDialogTransactionDetailsBinding =
            ConstraintContentBinding.inflate(layoutInflater)
        // Each time the activity reaches STARTED, this looks up the map fragment and suspends
        // until getMapAsync delivers the map. Dropping below STARTED cancels the block, which
        // cancels the suspended wait.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Wait for the map fragment to deliver its map
                mapFragment = supportFragmentManager.findFragmentById(ViewIds.mapFragment) as? SupportMapFragment
                mapFragment?.let { fragment ->
                    mMap = suspendCancellableCoroutine { continuation ->
                        fragment.getMapAsync { continuation.resume(it) }
                    }
                }
            }
        }
        // Shows the up arrow and gives it a spoken description. The tap itself is handled in
        // onOptionsItemSelected.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeActionContentDescription(StringResources.homeActionDescription)
        }
        // priceText opens the pending disclaimer, both retry buttons retry the load, and the
        // remaining buttons open brands, the carbon footprint info and the dispute flow.
        binding.priceText.setOnClickListener(::onMoreClick)
        binding.sectionBinding.retryButton.setOnClickListener(::onFirstOptionClick)
        binding.headerBinding.retryButton.setOnClickListener(::onSecondOptionClick)
        binding.headerBinding.ourBrandsButton.setOnClickListener(::onThirdOptionClick)
        binding.cardView.setOnClickListener(::onFourthOptionClick)
        binding.actionButton.setOnClickListener(::onFifthOptionClick)
        // Built on the root view so the popup can attach to this screen.
        rateLimitError = ActionPopup(binding.root)
        observeSessionEvents()
        // The back press is passed to the view model, which answers with NavigateBack and so ends
        // in finishWithResult.
        addBackCallback {
            viewModel.navigateBack()
        }

    }

    private fun updateAdapterItems(transactionItems: List<TransactionDetailsItem>) {
        adapter.setItems(transactionItems)
    }

    /**
     * Runs on ShowLoading: hides both error containers so no stale error shows while loading.
     */
    private fun hideNoticeAndMap() {
        binding.headerBinding.errorContainer.visibility = View.GONE
        binding.sectionBinding.errorContainer.visibility = View.GONE
    }

    private fun clearMerchantIcon() {
        // Zero for every side means no compound drawable, which removes the Visa logo that
        // showMergeIcon adds.
        binding.bodyText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    private fun showNoticeView() {
        binding.cardView.visibility = View.VISIBLE
    }

    private fun hideNoticeView() {
        binding.cardView.visibility = View.GONE
    }

    private fun showMapPlaceholder() {
        binding.secondCardView.visibility = View.VISIBLE
    }

    private fun hideMapPlaceholder() {
        binding.secondCardView.visibility = View.GONE
    }

    private fun showDisclaimerText() {
        binding.captionText.visibility = View.VISIBLE
    }

    private fun hideDisclaimerText() {
        binding.captionText.visibility = View.GONE
    }


    private fun showDialogDetailsView() {
        viewDialogTransactionDetailsBinding.bodyText.visibility = View.VISIBLE
    }

    private fun hideDialogDetailsView() {
        viewDialogTransactionDetailsBinding.bodyText.visibility = View.GONE
    }

    /**
     * The button text, caption and body come from string resources. The button only dismisses the
     * dialog, and the reused container is detached from any earlier dialog before it is set on the
     * new one.
     */
    private fun showCardHolderDialog() {
        val binding = viewCardHolderDialogTransactionDetailsBinding
        binding.contentButton.text = getString(StringResources.cardHolderDialogButton)
        binding.captionText.text = getString(StringResources.cardHolderDialogCaption)
        binding.bodyText.text = getString(StringResources.cardHolderDialogSubtitle)
        binding.contentButton.setOnClickListener { view ->
            alertDialog = DialogDismisser.dismiss(alertDialog)
        }
        binding.container.parent?.let { parent -> (parent as ViewGroup).removeView(binding.container) }
        alertDialog = AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setView(binding.container)
            .show()

    }

    private fun showCardMessage(data: String) {
        binding.summaryText.text = data
        binding.captionText.visibility = View.VISIBLE
    }

    private fun hideAmountSection() {
        binding.actionButton.visibility = View.GONE
    }

    private fun showAmountSection() {
        binding.actionButton.visibility = View.VISIBLE
    }

    private fun hideDetailsSection() {
        binding.priceText.visibility = View.GONE
        binding.bodyText.visibility = View.GONE
    }

    private fun showDetailsSection() {
        binding.priceText.visibility = View.VISIBLE
        binding.bodyText.visibility = View.VISIBLE
    }

    /**
     * Fills the header from a successful load and makes the sections visible that the error states
     * and ClearErrors hide. The accessibility descriptions are set separately from the visible
     * text: the address, the date (with "AEST"), the card display and the carbon description (with
     * "CO2") each go through their own helper.
     */
    private fun bindTransactionDetails(data: TransactionDetails) {
        binding.secondaryLayout.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.VISIBLE
        binding.merchantLogo.loadImage(data.iconUrl)
        binding.labelText.text = data.name
        binding.detailText.text = data.addressLine
        binding.detailText.contentDescription = data.addressLine?.spaceOutDigits()
        binding.noteText.text = data.amount
        binding.noteText.contentDescription = data.amountContentDescription
        binding.statusText.text = data.displayDateTime
        binding.statusText.contentDescription =
            data.displayDateTime?.spaceOutAcronym("AEST")
        binding.bodyText.text = data.linkedCard?.display
        // Note that describeAccountNumber is called on a nullable value, so it runs even when
        // linkedCard is null.
        binding.bodyText.contentDescription = data.linkedCard?.display.describeAccountNumber()
        binding.captionText.text = data.disclaimer
        binding.subtitleText.text = data.carbonFootPrintInfo?.headline
        binding.titleText.text = data.carbonFootPrintInfo?.linkText
        binding.cardView.contentDescription =
            data.carbonFootPrintContentDescription?.spaceOutAcronym("CO2")
    }

    private fun finishWithResult() {
        // Sets RESULT_OK without a data intent, so the caller learns only that this screen closed
        // normally.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Builds a new dialog on every error. The OK button has a null listener, so tapping it only
     * closes the dialog.
     */
    private fun showErrorDialog() = AlertDialog.Builder(this@TransactionDetailsActivity, StyleResources.alertDialogTheme)
        .setTitle(StringResources.errorDialogTitle)
        .setMessage(StringResources.errorDialogMessage)
        .setPositiveButton(android.R.string.ok, null)
        .show()


    /**
     * Makes the map container visible and requests the map; the actual location arrives only after
     * onMapReady asks the view model.
     */
    private fun showMapView() {
        binding.linearLayout.visibility = View.VISIBLE
        mapFragment?.getMapAsync(this)
    }

    private fun hideMapView() {
        binding.linearLayout.visibility = View.GONE
    }

    private fun hideCardDetailsView() {
        binding.detailText.visibility = View.GONE
    }

    private fun showCardDetailsView() {
        binding.detailText.visibility = View.VISIBLE
    }

    private fun hideDetailsIcon() {
        binding.secondaryLayout.visibility = View.GONE
    }

    private fun hideContentView() {
        binding.bodyText.visibility = View.GONE
    }

    private fun showMerchantIcon() {
        binding.bodyText.setCompoundDrawablesWithIntrinsicBounds(
            ResourceIds.visaLogo, 0, 0, 0
        )
    }

    private fun showContentView() {
        binding.bodyText.visibility = View.VISIBLE
    }

    /**
     * Generic errors use the header error container and hide the section container; showErrorState
     * does the reverse. Both hide the details, and both retry buttons call the same retry method.
     */
    private fun showGenericErrorState() {
        binding.headerBinding.errorContainer.visibility = View.VISIBLE
        binding.sectionBinding.errorContainer.visibility = View.GONE
        binding.secondaryLayout.visibility = View.GONE
    }

    private fun showErrorState() {
        binding.sectionBinding.errorContainer.visibility = View.VISIBLE
        binding.headerBinding.errorContainer.visibility = View.GONE
        binding.secondaryLayout.visibility = View.GONE
    }

    /**
     * A row click goes to toggleContactDetails. The view model answers with
     * ToggleContactDetailsCell, which reaches handleTransactionItemAction with the same position.
     */
    private fun setupTransactionAdapter() {
        adapter = TransactionDetailsAdapter(this@TransactionDetailsActivity)
        binding.recyclerView.apply {
            adapter = this@TransactionDetailsActivity.adapter
            layoutManager = LinearLayoutManager(this@TransactionDetailsActivity)
        }
        adapter.setItemClickListener { position, item ->
            viewModel.toggleContactDetails(position, item)
        }
    }

    private fun hideProgress() {
        binding.loadingBinding.loadingView.visibility = View.GONE
    }

    private fun showProgress() {
        binding.loadingBinding.loadingView.visibility = View.VISIBLE
    }

    /**
     * Each call adds another marker and moves the camera to zoom level 12 on the point. Tapping
     * anywhere on the map opens that location outside the app.
     */
    private fun showMapLocation(latitude: Double, longitude: Double) {
        val mapLocation = LatLng(latitude, longitude)
        mMap.addMarker(MarkerOptions().position(mapLocation))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapLocation, 12f))
        mMap.setOnMapClickListener {
            openMapLocation(mapLocation)
        }
    }

    /**
     * The view is removed from its old parent first, because a view that still has a parent cannot
     * be set as content. The window may be null, in which case the status bar colour is left
     * unchanged.
     */
    private fun createBottomSheetDialog(view: View): BottomSheetDialog {
        val dialog = BottomSheetDialog(this@TransactionDetailsActivity)
        view.parent?.let { parent -> (parent as ViewGroup).removeView(view) }
        dialog.setContentView(view)
        dialog.window?.statusBarColor =
            ContextCompat.getColor(dialog.context, AppColors.bottomSheetStatusBar)
        return dialog
    }

    /**
     * PHONE and EMAIL use contactDetails while WEBSITE uses contactDetailValue. OTHER opens
     * nothing outside the app and just expands or collapses the row at that position.
     */
    private fun handleTransactionItemAction(position: Int, item: TransactionDetailsItem) {
        when (item.contactDetailsType) {
            ContactType.PHONE -> {
                dialNumberWithChooser(item.contactDetails)
            }

            ContactType.EMAIL -> {
                sendEmail(item.contactDetails)
            }

            ContactType.WEBSITE -> {
                openWebsite(item.contactDetailValue)
            }

            ContactType.OTHER -> {
                adapter.toggleExpanded(position)
            }
        }
    }

    private fun openWebsite(website: String?) {
        // Only values that pass isHttpLink are opened; null or any other value is silently
        // ignored.
        if (website?.isHttpLink() == true) {
            openInChrome(website.toUri())
        }
    }

    private fun showRateLimitError(onRetryAction: (() -> Unit)?, onDismissAction: (() -> Unit)?) {
        rateLimitError.showWithCallbacks(
            onRetry = onRetryAction ?: {}, onDismiss = onDismissAction ?: {}
        )
    }

    /**
     * The view model decides from the item id whether it handles the item; anything it refuses
     * goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val isHandled = viewModel.onHomeSelected(item.itemId)
        return if (isHandled) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The unused View parameter lets this and the handlers below be passed as method references to
     * setOnClickListener.
     */
    private fun onMoreClick(view: View) {
        viewModel.showPendingDisclaimer()
    }

    private fun onFirstOptionClick(view: View) {
        viewModel.onTryAgainClicked()
    }

    private fun onSecondOptionClick(view: View) {
        viewModel.onTryAgainClicked()
    }

    private fun onThirdOptionClick(view: View) {
        viewModel.openOurBrands()
    }

    private fun onFourthOptionClick(view: View) {
        viewModel.showCarbonFootprintInfo()
    }

    private fun onFifthOptionClick(view: View) {
        viewModel.onDisputeClicked()
    }


    companion object {
        /**
         * Builds the launch intent. "card_id" is the same key that cardSelectLauncher reads back
         * from SelectTransactionsActivity. The history list is copied into an ArrayList so it can
         * be stored as a serializable extra, and a null list or a null optional argument puts a
         * null extra.
         */
        fun createIntent(
            context: Context,
            transactionId: String,
            accountId: String?,
            transactionDate: Calendar?,
            cardId: String?,
            selectedTransactionHistoryItems: List<BaseTransactionItem>? = null,
            accountName: String? = null,
        ): Intent = Intent(context, TransactionDetailsActivity::class.java)
            .putExtra(
                "selected_transaction_history_item", selectedTransactionHistoryItems?.let { ArrayList(it) }
            ).putExtra("transaction_id", transactionId).putExtra("account_id", accountId)
            .putExtra("transaction_date", transactionDate).putExtra("card_id", cardId).putExtra(
                "account_name", accountName
            )
    }
}
