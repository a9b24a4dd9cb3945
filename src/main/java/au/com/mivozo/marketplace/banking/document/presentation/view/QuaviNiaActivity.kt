/*
 * Shows a list of account document preferences with toggles, an email header, and several error,
 * empty and loading sections, all driven by QuaviNiaPresenter. onCreate builds the adapter with
 * callbacks into the presenter and wires the retry and email buttons. It also passes the
 * documents-disabled extra as edit mode and sends back presses to the presenter. Choosing the
 * email opens DocumentEmailPreferencesActivity through a result launcher, and the returned address
 * goes to presenter.updateEmailAddress. From then on the presenter drives the screen through view
 * and router methods that mostly switch visibility of binding sections, show dialogs or snackbars,
 * or navigate away.
 */
package au.com.mivozo.marketplace.banking.document.presentation.view

import app.ui.statements.PaperlessAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.base.presentation.banking.transactions.view.TransactionsActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.DocumentPreferencesBinding
import app.dialog.AlertBuilder
import app.dialog.InfoDialog
import app.dialog.MessageAlertBuilder
import app.dialog.MessageToast
import app.util.addBackCallback
import app.util.registerActivityResultLauncher
import app.datetime.removeHyphens
import javax.inject.Inject
import document.DocumentEmailItem
import document.DocumentItemError
import document.DocumentPreferenceAccountItem
import app.quavinia.QuaviNiaPresenter
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleResources
import app.ui.snackbar.SnackbarHelper
import app.ui.util.toSpeakableText
import unnamed.DialogDismisser

@AndroidEntryPoint
class QuaviNiaActivity : Hilt_QuaviNiaActivity(),
    QuaviNiaPresenter.QuaviNiaView, QuaviNiaPresenter.QuaviNiaRouter {

    companion object {
        /**
         * This key is read with a default of false, so an intent from newIntent behaves as
         * documents not disabled.
         */
        private const val KEY_DOCUMENTS_DISABLED = "documents_disabled"

        fun newIntent(context: Context) =
            Intent(context, QuaviNiaActivity::class.java)

        fun newIntentWithDocumentsDisabled(context: Context, disableDocuments: Boolean) =
            Intent(context, QuaviNiaActivity::class.java)
                .putExtra(KEY_DOCUMENTS_DISABLED, disableDocuments)
    }

    @Inject
    lateinit var presenter: QuaviNiaPresenter

    override val lifecycleComponent: QuaviNiaPresenter
        get() = presenter

    private lateinit var binding: DocumentPreferencesBinding

    @Inject lateinit var snackbarComponent: SnackbarHelper

    private lateinit var quaviNiaAdapter: PaperlessAdapter

    private var progressDialog: AlertDialog? = null

    /**
     * The launcher is created as a property, so it is registered while the activity is
     * constructed, before it starts. A result without data or without the extra passes null to
     * updateEmailAddress, because the nullable value is forwarded as is.
     */
    private val emailLauncher =
        registerActivityResultLauncher { result ->
            result.data?.getStringExtra(DocumentEmailPreferencesActivity.EMAIL_ADDRESS_IDENTIFIER)
                .also(presenter::updateEmailAddress)
        }

    override fun setupViews() {
        // The presenter is attached as both view and router because this activity implements both
        // interfaces.
        presenter.attachViews(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DocumentPreferencesBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(ResourceIds.quaviNiaUpIcon)
            setHomeActionContentDescription(StringResources.quaviNiaUpDescription)
        }
        // showSustainableAccount is read once here; the adapter keeps that value for its lifetime.
        quaviNiaAdapter = PaperlessAdapter(
            context = this@QuaviNiaActivity,
            onFenlaNiaToggled = { item, position -> presenter.toggleItem(item, position) },
            onEverydaySustainableAccountClicked = { presenter.showLoading() },
            showSustainableAccount = presenter.isEverydaySustainableAccount(),
        )
        binding.apply {
            recyclerView.adapter = quaviNiaAdapter
            recyclerView.layoutManager = LinearLayoutManager(this@QuaviNiaActivity)
            // Both retry buttons, in the empty state and the info panel, call the same presenter
            // retry.
            emptyState.retryButton.setOnClickListener { presenter.retry() }
            infoPanel.retryButton.setOnClickListener { presenter.retry() }
            header.manageButton.setOnClickListener { presenter.onEmailClicked() }
            intent?.let {
                // A missing extra gives setEditMode(false).
                presenter.setEditMode(it.getBooleanExtra(KEY_DOCUMENTS_DISABLED, false))
            }
        }
        // Back presses go to the presenter instead of the default finish.
        addBackCallback { presenter.navigateBack() }
    }

    override fun onDestroy() {
        hideToggleProgress()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        presenter.handleMenuItem(item.itemId) || super.onOptionsItemSelected(item)

    override fun showItems(documentPreferenceAccountItem: List<DocumentPreferenceAccountItem>) {
        quaviNiaAdapter.setItems(documentPreferenceAccountItem)
    }

    override fun updateItemPosition(position: Int) {
        // Only the single row at position is refreshed, for example after a toggle.
        quaviNiaAdapter.refreshItem(position)
    }

    override fun showEmptyState() {
        // showEmptyState shows infoPanel.details and showDetails hides it, so the two act as a
        // pair on the same view.
        binding.infoPanel.details.visibility = View.VISIBLE
    }

    override fun showMessage(documentItemError: DocumentItemError) {
        binding.errorItem.apply {
            // The icon is looked up from the drawable resource id carried by the error item.
            icon.setImageDrawable(getDrawable(documentItemError.errorIcon))
            title.text = documentItemError.title
            // The description is converted with toSpeakableText before display.
            description.text = documentItemError.description.toSpeakableText()
            container.visibility = View.VISIBLE
        }
    }

    override fun showPreferences() {
        // showPreferences and showXmlError switch the same emptyState container off and on.
        binding.emptyState.container.visibility = View.GONE
    }

    override fun showXmlError() {
        binding.emptyState.container.visibility = View.VISIBLE
    }

    override fun showDetails() {
        binding.infoPanel.details.visibility = View.GONE
    }

    override fun showRetryError() {
        snackbarComponent.showShortDismissibleAlt(binding.manageDocumentLayout)
    }

    override fun showGenericError() {
        snackbarComponent.showShortDismissible(binding.manageDocumentLayout)
    }

    override fun showTitle(emailItem: DocumentEmailItem) {
        binding.header.banner.apply {
            // reset runs before every bindItem, so each call rebinds the banner from a reset
            // state.
            reset()
            bindItem(emailItem)
        }
    }

    override fun closeEditor() {
        // This starts TransactionsActivity with CLEAR_TOP and SINGLE_TOP, which clears the
        // activities above an existing instance. It does not call finish itself.
        startActivity(TransactionsActivity.createIntent(this).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP.or(Intent.FLAG_ACTIVITY_CLEAR_TOP)))
    }

    override fun openEmail(emailAddress: String) {
        emailLauncher.launch(DocumentEmailPreferencesActivity.newIntent(this, emailAddress))
    }

    override fun showToggleProgress() {
        // This is stored like the dialog in the email screen, and hideToggleProgress, also called
        // from onDestroy, dismisses it through DialogDismisser.
        progressDialog = MessageAlertBuilder(this)
            .setBodyText(getString(StringResources.progressMessage))
            .setCancelable(false)
            .show()
    }

    override fun hideToggleProgress() {
        progressDialog = DialogDismisser.dismiss(container = progressDialog)
    }

    override fun showSaveButton() {
        binding.header.saveButton.visibility = View.VISIBLE
    }

    override fun hideSaveButton() {
        binding.header.saveButton.visibility = View.GONE
    }

    override fun hideSpinner() {
        // hideSpinner sets the spinner GONE, while hideLoading sets the same spinner VISIBLE.
        binding.loadingPanel.spinner.visibility = View.GONE
    }

    override fun hideLoading() {
        binding.loadingPanel.spinner.visibility = View.VISIBLE
    }

    override fun navigateUp() {
        finish()
    }

    override fun hideError() {
        // hideError shows the notice message in a non-cancelable dialog, not hiding anything.
        AlertBuilder.create(
            dialogBuilder = MessageToast(this)
                .setBodyText(getString(StringResources.quaviNiaNoticeMessage))
        ).setCancelable(false)
            .show()
    }

    override fun showLoadingIndicator() {
        // showLoadingIndicator shows the e-statement-only info dialog using a themed context. The
        // message's content description is the same text passed through removeHyphens.
        InfoDialog(ContextThemeWrapper(this, StyleResources.infoDialogTheme)).apply {
            setIconResource(ResourceIds.eStatementOnlyIcon)
            setHeading(getString(StringResources.eStatementOnlyTitle))
            setMessage(getString(StringResources.eStatementOnlyMessage))
            setMessageContentDescription((getString(StringResources.eStatementOnlyMessage)).removeHyphens())
            showButton(
                getString(StringResources.eStatementOnlyButton)
            ) { dismiss() }
        }.apply {
            // Touches outside do not close the dialog, so its button, which calls dismiss, is the
            // way out.
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    override fun showFooter() {
        // showFooter and hideProgress switch manageDocumentLayout on and off, and the snackbars
        // are anchored on that same layout.
        binding.manageDocumentLayout.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.manageDocumentLayout.visibility = View.GONE
    }
}
