/*
 * Shows a searchable list of payees and returns the one the user picks to the screen that opened
 * it. PayeesPresenter holds the logic and state. This activity forwards clicks, swipes, search
 * text and results from the add-payee, add-PayID and add-biller screens to it, then applies the
 * view and routing calls it makes back. Launch it with createIntent. Read the chosen payee from
 * the returned intent with getSavedPayee. The launchers are registered while the object is built,
 * and the presenter must be injected before onCreate.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transfer.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.mivozo.marketplace.base.application.RecyclerGestureCallback
import au.com.mivozo.marketplace.base.domain.analytics.TransferAnalyticsEvents
import au.com.mivozo.marketplace.base.presentation.banking.payid.view.AddPayIdActivity
import au.com.mivozo.marketplace.base.presentation.common.view.drawSwipeItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ButtonBarBinding
import app.ui.binding.CoordinatorListBinding3
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.ui.util.tintDrawable
import app.util2.dpToPx
import app.util2.startActivityIfResolvable
import solrenia.SolreNiaItem
import solrenia.PayeeListItem
import ui.list.PayeeAdapter
import app.biller.add.PayeesPresenter
import app.payid.kind.PayIdKind
import app.payments.model.Biller
import app.payments.model.Describable
import app.payments.model.PayeeDisplayItem
import app.payments.model.PayeesWithDisclaimerItem
import app.payments.model.PaymentType
import app.res.AppColors
import res.DrawableResources
import app.res.StringResources
import app.res.StyleResources
import app.binding.shared.CardSearchBinding
import app.ui.snackbar.SnackbarHelper
import unnamed.DialogDismisser
import app.util.registerActivityResultLauncher

/**
 * Acts as the presenter's view and router, as the adapter's click listener and as the swipe
 * listener for the list. Every callback it receives is passed on to the presenter.
 */
@StabilityInferred(parameters = 0)
internal class TransferToPayeePickerActivity :
    TransferToPayeePickerActivityBase(),
    PayeesPresenter.PayeesView,
    PayeesPresenter.PayeesRouter,
    PayeeAdapter.OnPayeeClickListener,
    RecyclerGestureCallback.RecyclerGestureListener {

    /**
     * Must be assigned before onCreate runs. onCreate and every listener reach it through
     * lifecycleComponent, so an unassigned value throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: PayeesPresenter

    /**
     * Holds the swipe background colour set in setupRecyclerView. onItemSwipeDrawn reuses it on
     * every frame.
     */
    private val paint = Paint()
    /**
     * Assigned in setupRecyclerView only when the swipe drawable resource resolves. It is tinted
     * once there.
     */
    private lateinit var icon: Drawable
    /**
     * Pixel values converted from 40dp and 20dp in setupRecyclerView and passed to drawSwipeItem.
     */
    private var swipeIconMargin = 0
    private var swipeIconPadding = 0
    private lateinit var payeePickerAdapter: PayeeAdapter
    private lateinit var searchBarBinding: CardSearchBinding
    /**
     * Built once in setupActionSheet. showSelectionDone shows it, hideKeyboard2 hides it and
     * onDestroy dismisses it.
     */
    private lateinit var selectPayeeActionSheet: BottomSheetDialog
    private lateinit var binding: CoordinatorListBinding3

    /**
     * Holds the non-cancelable dialog from setMessageRes or setDeletedMessage, so that hideLoading
     * can close it later.
     */
    private var alertDialog: AlertDialog? = null

    lateinit var snackbarComponent: SnackbarHelper

    /**
     * Gives the base class the presenter as its lifecycle component. All calls in this class go
     * through this getter.
     */
    override val lifecycleComponent get() = presenter

    /**
     * The layout must be inflated before the list, the sheet and the search listener are wired,
     * because each of them reads views from binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoordinatorListBinding3.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(DrawableResources.homeAsUpIcon)
            it.setHomeActionContentDescription(StringResources.cancelLabel)
            it.setHomeButtonEnabled(true)
        }

        // Must run before the presenter can call showPayees, because that call writes to
        // payeePickerAdapter.
        setupRecyclerView()
        setupActionSheet()

        binding.addButton.setOnClickListener { lifecycleComponent.onAddPayee() }

        this.searchBarBinding = binding.searchCard.binding
        // Every text change is sent to the presenter as a filter; see SearchQueryListener.
        this.searchBarBinding.searchView.setOnQueryTextListener(SearchQueryListener(this.searchBarBinding, this))

        // API 33 and later use the typed overload. Older versions use the deprecated lookup and a
        // nullable cast.
        val paymentType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(PAYMENT_TYPE, PaymentType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(PAYMENT_TYPE) as PaymentType?
        }

        // The presenter is initialized only when both the payment type and the disclaimer rows
        // extras are present. If either is missing, onCreate skips initialize.
        if (paymentType != null) {
            val payeesWithDisclaimer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(PAYEE_DISCLAIMER_ROWS, PayeesWithDisclaimerItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(PAYEE_DISCLAIMER_ROWS) as PayeesWithDisclaimerItem?
            }
            if (payeesWithDisclaimer != null) {
                // The real-time flag defaults to false when the extra is absent.
                lifecycleComponent.initialize(
                    paymentType,
                    intent.getBooleanExtra(EXTRA_REAL_TIME_STOP_ENABLED, false),
                    payeesWithDisclaimer,
                )
            }
        }

        // Both action buttons clear the current filter.
        binding.summaryBinding.actionButton.setOnClickListener {
            lifecycleComponent.resetFilter()
        }
        binding.footerBinding.actionButton.setOnClickListener { lifecycleComponent.resetFilter() }
        binding.summaryBinding.footerText.setOnClickListener { lifecycleComponent.openOurBrands() }
    }

    /**
     * Clears the search query after the instance state is restored.
     * @param savedInstanceState bundle passed through to the super
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Runs after the framework restores view state. Setting an empty query then fires
        // onQueryTextChange, so the presenter filters with an empty string.
        super.onRestoreInstanceState(savedInstanceState)

        searchBarBinding.searchView.setQuery("", false)
        searchBarBinding.searchView.clearFocus()
    }

    /**
     * Dismisses the message dialog and the bottom sheet before super.onDestroy, while the window
     * they belong to is still attached.
     */
    override fun onDestroy() {
        hideLoading()
        selectPayeeActionSheet.dismiss()
        super.onDestroy()
    }

    override fun onFetchComplete() {
        binding.detailBinding.root.visibility = View.GONE
    }

    override fun hideLoading() {
        // Stores whatever DialogDismisser returns, so the next call works on that value.
        alertDialog = DialogDismisser.dismiss(alertDialog)
    }

    override fun showFetchProgress() {
        binding.detailBinding.root.visibility = View.VISIBLE
    }

    /**
     * Hides the list and shows the filter layout in its place. showPayees reverses this.
     */
    override fun showTimeoutError() {
        binding.filterLayout.visibility = View.VISIBLE
        binding.resultsList.visibility = View.GONE
    }

    /**
     * showNoConnection and showUnknownError switch the same two views in opposite ways.
     * refreshList and hideFilter each hide one of them.
     */
    override fun showNoConnection() {
        binding.footerBinding.root.visibility = View.VISIBLE
        binding.summaryBinding.root.visibility = View.GONE
    }

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(binding.resultsList)
    }

    override fun showUnknownError() {
        binding.footerBinding.root.visibility = View.GONE
        binding.summaryBinding.root.visibility = View.VISIBLE
    }

    override fun showDefaultError() {
        // The dialog cannot be dismissed by back or outside taps, so the user must choose one of
        // its two buttons.
        val builder = AlertDialog.Builder(this, StyleResources.alertDialogStyle)
            .setTitle(StringResources.defaultErrorTitle)
            .setMessage(StringResources.defaultErrorMessage)
            .setCancelable(false)

        // The positive button re-runs the filter with an empty query. The negative button asks the
        // presenter for help.
        builder.setPositiveButton(StringResources.defaultErrorPositive) { _, _ ->
            lifecycleComponent.filterPayees("")
        }.setNegativeButton(StringResources.defaultErrorNegative) { _, _ ->
            lifecycleComponent.onHelp()
        }.show()
    }

    override fun showConnectivityError() {
        // Both retry snackbars call the same presenter retry and differ only in the helper method
        // used.
        snackbarComponent.showShortRetry(binding.resultsList) {
            lifecycleComponent.retrySelection()
        }
    }

    override fun showServerError() {
        snackbarComponent.showShortRetryAlt(binding.resultsList) {
            lifecycleComponent.retrySelection()
        }
    }

    override fun setupViews() {
        // Passes this activity as both the view and the router, which matches the two presenter
        // interfaces it implements.
        lifecycleComponent.attach(this, this)
    }

    /**
     * All four arguments are string resource ids. The home description is built by formatting
     * homeActionFormat with the resolved homeDescriptionRes text.
     */
    override fun setupHeaders(titleRes: Int, contentDescriptionRes: Int, hintRes: Int, homeDescriptionRes: Int) {
        setTitle(titleRes)
        binding.addButton.contentDescription = getString(contentDescriptionRes)
        binding.searchCard.setSearchHint(getString(hintRes))
        // Assumes the theme supplies an action bar; if it is missing, this line throws.
        supportActionBar!!.setHomeActionContentDescription(getString(StringResources.homeActionFormat, getString(homeDescriptionRes)))
    }

    private fun setupRecyclerView() {
        // Swipe is enabled and long-press drag is disabled. The touch helper sends swipes to
        // onItemSwiped and drawing to onItemSwipeDrawn.
        val callback = RecyclerGestureCallback(this, swipeEnabled = true, longPressDragEnabled = false)
        ItemTouchHelper(callback).attachToRecyclerView(binding.resultsList)
        payeePickerAdapter = PayeeAdapter(this, this)
        binding.resultsList.layoutManager = LinearLayoutManager(this)
        binding.resultsList.adapter = payeePickerAdapter
        ContextCompat.getDrawable(this, DrawableResources.swipeIcon)?.let {
            icon = it
            it.tintDrawable(AppColors.iconTint, this)
        }
        swipeIconMargin = this.dpToPx(40f)
        swipeIconPadding = this.dpToPx(20f)
        val paintColor = ContextCompat.getColor(this, AppColors.swipeBackgroundColor)
        // Copies the resolved colour into the paint one channel at a time, including alpha.
        paint.setARGB(Color.alpha(paintColor), Color.red(paintColor), Color.green(paintColor), Color.blue(paintColor))
    }

    private fun setupActionSheet() {
        val selectPayeeButtons = ButtonBarBinding.inflate(layoutInflater)
        // The translucent status flag is added to the sheet's own window, if it has one.
        selectPayeeActionSheet = BottomSheetDialog(this).apply {
            setContentView(selectPayeeButtons.root)
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // Maps each button to an action: the second adds a payee, and the first, third, fourth and
        // fifth start a PayID flow of a given kind.
        selectPayeeButtons.run {
            secondButton.setOnClickListener { lifecycleComponent.onAddPayee() }
            thirdButton.setOnClickListener { lifecycleComponent.onPayIdSelected(PayIdKind.EMAIL) }
            fourthButton.setOnClickListener { lifecycleComponent.onPayIdSelected(PayIdKind.ORGANISATIONID) }
            fifthButton.setOnClickListener { lifecycleComponent.onPayIdSelected(PayIdKind.PHONE) }
            firstButton.setOnClickListener { lifecycleComponent.onPayIdSelected(PayIdKind.ABNACN) }
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, which result
     * registration requires. A result without data is ignored. A present intent whose biller extra
     * is missing passes null to openPayee.
     */
    private val inputBillerReferenceLauncher = registerActivityResultLauncher {
        it.data?.let {
            val biller = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(InputBillerReferenceActivity.extraKey, Biller::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra(InputBillerReferenceActivity.extraKey) as Biller?
            }

            lifecycleComponent.openPayee(biller)
        }
    }

    override fun openPayeeDetails(biller: Biller) {
        inputBillerReferenceLauncher.launch(InputBillerReferenceActivity.createIntent(this, biller))
    }

    /**
     * Replaces the whole adapter list and refreshes every row. It also makes the list, search card
     * and add button visible and hides the filter layout.
     */
    override fun showPayees(payeeRows: List<PayeeListItem>) {
        payeePickerAdapter.payees = payeeRows
        payeePickerAdapter.notifyDataSetChanged()

        binding.filterLayout.visibility = View.GONE
        binding.resultsList.visibility = View.VISIBLE
        binding.searchCard.visibility = View.VISIBLE
        binding.addButton.visibility = View.VISIBLE

        // Turns off focus on the search view after each full list load.
        searchBarBinding.searchView.isFocusable = false
    }

    override fun scrollTo(position: Int) {
        // The layout manager is always set in setupRecyclerView, so the non-null assertion holds
        // after onCreate.
        binding.resultsList.layoutManager!!.scrollToPosition(position)
    }

    override fun updatePayees(payee: List<PayeeListItem>) {
        payeePickerAdapter.replacePayees(payee)
    }

    /**
     * Passes the start position and the new rows to the adapter, which applies the change from
     * that position.
     */
    override fun notifyItemChanged(position: Int, payee: List<PayeeListItem>) {
        payeePickerAdapter.updatePayeesFrom(position, payee)
    }

    override fun showSelectionDone() {
        selectPayeeActionSheet.show()
    }

    override fun returnPayee(solreNiaRows: SolreNiaItem?) {
        addPayeeLauncher.launch(AddPayeeActivity.createIntent(this, false, solreNiaRows))
    }

    /**
     * Returns the chosen payee under the PAYEE key with RESULT_OK, where getSavedPayee reads it,
     * and then closes the screen.
     */
    override fun openSelection(basePayee: Describable) {
        setResult(
            Activity.RESULT_OK,
            Intent(this, TransferToPayeePickerActivity::class.java).putExtra(PAYEE, basePayee),
        )
        finish()
    }

    /**
     * The result code and the possibly null payee parsed from result.data are both passed on, so
     * the presenter handles cancelled results too. The analytics event names which flow finished.
     */
    private val addPayeeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        lifecycleComponent.onResult(
            AddPayeeActivity.payeeFromIntent(result.data),
            result.resultCode,
            TransferAnalyticsEvents.TRANSFER_OTHERS_ADD_PAYEE_COMPLETED,
        )
    }

    /**
     * Same handling as addPayeeLauncher, using the PayID screen's parser and the same completion
     * event.
     */
    private val addPayIdLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        lifecycleComponent.onResult(
            AddPayIdActivity.getPayeeFromIntent(result.data),
            result.resultCode,
            TransferAnalyticsEvents.TRANSFER_OTHERS_ADD_PAYEE_COMPLETED,
        )
    }

    override fun openPayId(payIdType: PayIdKind, solreNiaRows: SolreNiaItem?) {
        addPayIdLauncher.launch(AddPayIdActivity.createIntent(this, payIdType, solreNiaRows))
    }

    override fun showSnackbar(@StringRes stringId: Int) {
        // Announces the text for accessibility on the content layout rather than showing a visual
        // snackbar.
        announceViewText(binding.contentLayout, getString(stringId))
    }

    override fun onPayeeClicked(displayItem: PayeeDisplayItem) {
        lifecycleComponent.onPayeeClicked(displayItem)
    }

    /**
     * A tapped position and a swiped position (see onItemSwiped) both reach onPayeeSelected.
     */
    override fun onPositionClicked(position: Int) {
        lifecycleComponent.onPayeeSelected(position)
    }

    override fun refreshList() {
        binding.footerBinding.root.visibility = View.GONE
    }

    override fun hideFilter() {
        binding.summaryBinding.root.visibility = View.GONE
    }

    override fun hideKeyboard2() {
        selectPayeeActionSheet.hide()
    }

    override fun onPayeeDeleted() {
        hideKeyboard()
    }

    /**
     * Shows a delete confirmation. The title is formatted with the name resource and the message
     * with the type resource. Delete calls onDeletePayee, and both the cancel button and a back or
     * outside dismissal call onPayeeRemoved.
     */
    override fun setHeaderText(nameRes: Int, typeRes: Int) {
        AlertDialog.Builder(this)
            .setTitle(getString(StringResources.deleteConfirmTitle, getString(nameRes)))
            .setMessage(getString(StringResources.deleteConfirmMessage, getString(typeRes)))
            .setPositiveButton(StringResources.deleteConfirmPositive) { _, _ -> lifecycleComponent.onDeletePayee() }
            .setNegativeButton(StringResources.cancelLabel) { _, _ -> lifecycleComponent.onPayeeRemoved() }
            .setOnCancelListener { lifecycleComponent.onPayeeRemoved() }
            .show()
    }

    override fun openHelp() {
        // Finishes this activity and every activity below it in the same task.
        finishAffinity()
    }

    override fun setMessageRes(messageRes: Int) {
        // setMessageRes and setDeletedMessage both keep the shown dialog in alertDialog, so that
        // hideLoading or onDestroy can close it.
        alertDialog = MessageToast(this)
            .setBodyText(getString(messageRes))
            .setCancelable(false)
            .show()
    }

    override fun setDeletedMessage(@StringRes messageRes: Int) {
        alertDialog = MessageAlertBuilder(this)
            .setBodyText(getString(messageRes))
            .setCancelable(false)
            .show()
    }

    override fun openNext(solreNiaRows: SolreNiaItem?) {
        addBillerLauncher.launch(AddBillerActivity.createIntent(this, false, solreNiaRows))
    }

    override fun openUrl(url: String) {
        // Opens the URL only if some app can handle a VIEW intent for it.
        startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Reports the saved biller with the BPAY completion event instead of the payee one.
     */
    private val addBillerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        lifecycleComponent.onResult(
            AddBillerActivity.getSavedBiller(result.data),
            result.resultCode,
            TransferAnalyticsEvents.TRANSFER_BPAY_ADD_BILLER_COMPLETED,
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow finishes the screen without setting a result.
            android.R.id.home -> run { finish(); true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onItemSelected(holder: RecyclerView.ViewHolder) {
    }

    override fun onItemCleared(holder: RecyclerView.ViewHolder) {
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
    }

    /**
     * A swipe in either direction is treated as a selection at that position.
     */
    override fun onItemSwiped(position: Int) {
        lifecycleComponent.onPayeeSelected(position)
    }

    /**
     * Draws the swipe background and icon behind the item
     */
    override fun onItemSwipeDrawn(
        holder: RecyclerView.ViewHolder,
        canvas: Canvas,
        dX: Float,
        isCurrentlyActive: Boolean,
    ) {
        // Uses the paint, icon and pixel sizes prepared in setupRecyclerView.
        drawSwipeItem(holder, canvas, dX, isCurrentlyActive, paint, icon, swipeIconMargin, swipeIconPadding)
    }

    override fun finishScreen() {
        finish()
    }

    companion object {
        /**
         * The PAYEE key is shared by openSelection when writing the result and by getSavedPayee
         * when reading it.
         */
        private const val PAYEE = "payee"
        private const val PAYMENT_TYPE = "transfer_type"
        private const val PAYEE_DISCLAIMER_ROWS = "payee_rows_list"
        private const val EXTRA_REAL_TIME_STOP_ENABLED = "isFromAccountRealtimeEnabled"

        /**
         * Writes the same extras that onCreate reads back. The boolean is stored under
         * EXTRA_REAL_TIME_STOP_ENABLED.
         */
        fun createIntent(
            context: Context,
            transferType: PaymentType,
            isFromAccountRealTimeStopEnabled: Boolean,
            payeesWithDisclaimerItem: PayeesWithDisclaimerItem,
        ): Intent {
            return Intent(context, TransferToPayeePickerActivity::class.java)
                .putExtra(PAYMENT_TYPE, transferType)
                .putExtra(PAYEE_DISCLAIMER_ROWS, payeesWithDisclaimerItem)
                .putExtra(EXTRA_REAL_TIME_STOP_ENABLED, isFromAccountRealTimeStopEnabled)
        }

        /**
         * Returns null when the intent is null or has no payee extra.
         */
        fun getSavedPayee(intent: Intent?): Describable? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra(PAYEE, Describable::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.getSerializableExtra(PAYEE) as Describable?
            }
        }
    }

    /**
     * Holds the activity so that query changes can reach its presenter.
     */
    private class SearchQueryListener(
        private val searchBarBinding: CardSearchBinding,
        private val activity: TransferToPayeePickerActivity,
    ) : SearchView.OnQueryTextListener {

        override fun onQueryTextSubmit(s: String?): Boolean {
            searchBarBinding.searchView.clearFocus()
            // Returning false lets SearchView also run its default submit handling after focus is
            // cleared.
            return false
        }

        override fun onQueryTextChange(s: String?): Boolean {
            // A null query is treated as empty, so the presenter always receives a string.
            activity.lifecycleComponent.filterPayees(s ?: "")
            return true
        }
    }
}
