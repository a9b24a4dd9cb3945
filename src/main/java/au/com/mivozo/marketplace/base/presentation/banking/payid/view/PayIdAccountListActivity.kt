/*
 * Shows the PayID accounts that can be linked and hands every decision to the injected
 * PayIdDetailPresenter, which this activity serves as both Display and Router. onCreate builds the
 * layout and toolbar, passes the serializable "eligible_accounts" extra to the presenter's
 * onItemSelected, and wires the list adapter, whose clicks come back through
 * onLinkedAccountClicked. The presenter then drives the screen through the show, hide and set
 * callbacks. It routes to candidate details, to a one-time password verification screen for edits,
 * or back to the caller with a result. The options menu depends on three things: optionsMenu, the
 * menuItemEnabled flag and the presenter's hasLinkedAccount answer.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth2.SecurityAction
import app.util2.dialNumber
import app.dialog.setHtmlLinkText
import app.dialog.MessageAlertBuilder
import app.payid.candidate.PayIdDetailPresenter
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.binding.ListSectionLayoutBinding
import app.ui.util.describeWords
import au.com.mivozo.marketplace.base.presentation.identity.view.OneTimePasswordVerificationActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import model.BaseModel
import model.PayIdAccount
import model.PayIdListItem
import payid.PayIdAccount2 as CandidatePayIdItem
import payid.RegisteredPayIdState
import ui.adapter.LinkedAccountAdapter
import unnamed.DialogDismisser

@AndroidEntryPoint
internal class PayIdAccountListActivity : PayIdAccountListActivityBase(),
    PayIdDetailPresenter.Display,
    PayIdDetailPresenter.Router,
    LinkedAccountAdapter.LinkedAccountClickListener {

    /**
     * Hilt injects this during super.onCreate, so the presenter can be used from the rest of
     * onCreate onward but not before it.
     */
    @Inject
    internal lateinit var presenter: PayIdDetailPresenter

    /**
     * Every presenter call in this class goes through this getter, so each one reaches the
     * injected instance.
     */
    override val lifecycleComponent: PayIdDetailPresenter
        get() = presenter

    /**
     * Registered while the activity is being constructed, which the Activity Result API requires
     * to happen before the activity is started; results from openEditLinkedAccount arrive here.
     */
    private val editLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ) {
        // A result that carries no Intent, such as a cancelled launch that returns none, produces
        // no presenter call whatever its result code.
        it.data?.let { intent ->
            val pidItem: RegisteredPayIdState? = when {
                // API 33 and later use the typed overload. Older versions use the deprecated
                // untyped call with a nullable cast, so a missing extra gives null, but a value of
                // another type would throw ClassCastException.
                SDK_INT >= 33 -> intent.getSerializableExtra(
                    "edit_payid_linked_account_result",
                    RegisteredPayIdState::class.java
                )

                else -> @Suppress("DEPRECATION") intent.getSerializableExtra(
                    "edit_payid_linked_account_result"
                ) as RegisteredPayIdState?
            }
            // The raw result code is forwarded together with the state, so the presenter decides
            // what a given code means.
            pidItem?.let { resultChanged ->
                lifecycleComponent.onEditLinkedAccountResult(it.resultCode, resultChanged)
            }
        }
    }

    /**
     * Lazy, so the adapter is created on its first use, which may be a showAccounts call made
     * while onCreate is still running.
     */
    private val adapter: LinkedAccountAdapter by lazy { LinkedAccountAdapter(this) }

    private lateinit var binding: ListSectionLayoutBinding
    /**
     * Holds the loading dialog so hideLoading can dismiss it; it is reassigned to whatever
     * DialogDismisser.dismiss returns.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set in onCreateOptionsMenu just before it asks the presenter to showMenu, which is what lets
     * showMenu inflate into this menu.
     */
    private var optionsMenu: Menu? = null
    /**
     * Read by onPrepareOptionsMenu; hideSaveButton sets it to true and showSaveButton sets it to
     * false.
     */
    private var menuItemEnabled = false

    companion object {
        /**
         * The extra key must match the one read in onCreate, or the presenter never receives the
         * item.
         */
        fun createIntent(context: Context, basePayIdItem: BaseModel): Intent =
            Intent(context, PayIdAccountListActivity::class.java).putExtra(
                "eligible_accounts",
                basePayIdItem
            )
    }

    /**
     * Reveals the header with a retry button that calls refresh; clearContent hides the header
     * again.
     */
    override fun showConnectionError() {
        binding.header.run {
            root.visibility = View.VISIBLE
            actionButton.setOnClickListener(::onRefreshClicked)
        }
    }

    private fun onRefreshClicked(view: View) {
        lifecycleComponent.refresh()
    }

    override fun showMenu(menuId: Int) {
        menuInflater.inflate(menuId, optionsMenu)
    }

    override fun showToast(disclaimerContentDescription: String) {
        binding.titleText.contentDescription = disclaimerContentDescription.describeWords()
    }

    /**
     * setTitle and setSubtitle both target captionText, one through its visible text and the other
     * through its content description.
     */
    override fun setTitle(subTitle: String) {
        binding.captionText.text = subTitle
    }

    override fun setDescription(title: String) {
        binding.subtitleText.text = title
    }

    override fun setSubtitle(subHeading: String) {
        binding.captionText.contentDescription = subHeading
    }

    override fun showLoading() {
        // Not cancelable, so the user cannot dismiss it while loading; it stays until hideLoading
        // runs.
        dialog = MessageAlertBuilder(this).setBodyText(
            getString(StringResources.loadingMessage)
        ).setCancelable(false).show()
    }

    override fun hideLoading() {
        dialog = DialogDismisser.dismiss(dialog)
    }

    override fun showAccounts(eligibleAccountsList: List<PayIdAccount>) {
        adapter.setLinkedAccounts(eligibleAccountsList)
    }

    override fun openCandidateDetails(candidatePayIdItem: CandidatePayIdItem) {
        startActivity(
            ManageCandidatePayIdActivity.createIntent(this, candidatePayIdItem)
        )
    }

    override fun clearContent() {
        binding.run {
            header.root.visibility = View.GONE
        }
    }

    /**
     * Launched through editLauncher so that the verification result returns to the callback above;
     * the item goes in as basePayIdItem, alongside its display value and the EDIT_PAYID_ACCOUNT
     * action.
     */
    override fun openEditLinkedAccount(registeredPayIdItem: PayIdListItem) {
        editLauncher.launch(
            OneTimePasswordVerificationActivity.createIntent(
                this,
                registeredPayIdItem.display,
                SecurityAction.EDIT_PAYID_ACCOUNT,
                basePayIdItem = registeredPayIdItem
            )
        )
    }

    /**
     * Uses the same extra key that editLauncher reads, so a caller that launches this screen for a
     * result can read the state the same way.
     */
    override fun returnWithResult(editedAccount: RegisteredPayIdState) {
        setResult(
            RESULT_OK,
            Intent().apply {
                putExtra("edit_payid_linked_account_result", editedAccount)
            }
        )
        finish()
    }

    /**
     * The dialog cannot be cancelled. OK sends the presenter to goBack, while Close only dismisses
     * the dialog.
     */
    override fun showApiError(title: String, message: String) {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(StringResources.positiveButtonLabel) { dialog, which ->
                onErrorOkClicked(
                    dialog,
                    which
                )
            }
            .setNegativeButton(StringResources.closeLabel, null)
            .show()
    }

    override fun showServiceError(title: String, message: String) {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showGenericError() {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme)
            .setTitle(StringResources.genericErrorTitle)
            .setMessage(StringResources.genericErrorMessage)
            .setPositiveButton(android.R.string.ok, null)
            .setCancelable(false)
            .show()
    }

    private fun onErrorOkClicked(dialog: DialogInterface?, which: Int) {
        lifecycleComponent.goBack()
    }

    /**
     * invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, which applies the
     * new flag to the first menu item.
     */
    override fun hideSaveButton() {
        menuItemEnabled = true
        invalidateOptionsMenu()
    }

    override fun showSaveButton() {
        menuItemEnabled = false
        invalidateOptionsMenu()
    }

    /**
     * Dials the support number taken from string resources instead of closing anything.
     */
    override fun dismiss() {
        @Suppress("LocalizedString")
        val supportPhoneNumber = getString(StringResources.supportPhoneNumber)
        dialNumber(supportPhoneNumber)
    }

    override fun navigateBack() {
        finish()
    }

    override fun setupViews() {
        // Attaches this activity as both the Display and the Router of the presenter.
        lifecycleComponent.attach(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListSectionLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.footer.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.backIcon)
            setHomeActionContentDescription(StringResources.navigateUpLabel)
            title = ""
        }

        // If the extra is missing, onItemSelected is skipped and the presenter is never given a
        // model.
        val eligibleAccounts: BaseModel? = when {
            SDK_INT >= 33 -> intent.getSerializableExtra(
                "eligible_accounts",
                BaseModel::class.java
            )

            else -> @Suppress("DEPRECATION") intent.getSerializableExtra("eligible_accounts") as BaseModel?
        }
        eligibleAccounts?.let {
            lifecycleComponent.onItemSelected(it)
        }

        binding.run {
            // The adapter may already hold data from onItemSelected above; attaching it here makes
            // that data visible.
            list.layoutManager = LinearLayoutManager(this@PayIdAccountListActivity)
            list.adapter = adapter
            titleText.setHtmlLinkText(getString(StringResources.payIdDisclaimerText))
        }

        // Routes row clicks to onLinkedAccountClicked.
        adapter.setOnItemClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu
        lifecycleComponent.showMenu()
        // Returning true keeps the menu shown once the presenter has inflated its items.
        return true
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The presenter returns true when it handles the item; anything else, such as the home/up
        // button, falls back to the default handling.
        return if (lifecycleComponent.onOptionsItemSelected(item.itemId)) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Item 0 is changed only when the presenter reports a linked account; for example, with a
        // linked account and a prior hideSaveButton call, item 0 is enabled.
        if (lifecycleComponent.hasLinkedAccount()) {
            menu.getItem(0).isEnabled = menuItemEnabled
        }

        return true
    }

    override fun onLinkedAccountClicked(payIdAccount: PayIdAccount) {
        lifecycleComponent.onPayIdAccountChanged(payIdAccount)
    }
}
