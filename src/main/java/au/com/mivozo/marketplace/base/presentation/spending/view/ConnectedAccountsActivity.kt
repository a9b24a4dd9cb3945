/*
 * Hosts the connected-accounts list as the view and router for an injected
 * ConnectedAccountsPresenter, which also serves as the lifecycle listener. onCreate inflates the
 * layout, wires a SwitchListAdapter whose switch taps come back through onToggleSwitchClick, and
 * binds the retry and footer buttons; setupViews attaches this activity to the presenter as both
 * view and router. The presenter decides what is shown by toggling four sections: firstSection for
 * a generic error, secondSection for loading, thirdSection for no connection and footerSection for
 * the empty state, plus the scrollView holding the list. Adding an account goes through a result
 * launcher whose result code returns to the presenter.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view

import spending.adapter.SwitchListAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.base.presentation.product.view.SelectProductTypeActivity
import app.ui.binding.ListScreenBinding
import javax.inject.Inject
import app.spending.ConnectedAccountItem
import spending.category.ConnectedAccountsPresenter
import app.dialog.MessageToast
import au.com.mivozo.marketplace.common.application.LifecycleListener

class ConnectedAccountsActivity : HiltConnectedAccountsActivity(),
    ConnectedAccountsPresenter.ConnectedAccountsView,
    ConnectedAccountsPresenter.ConnectedAccountsRouter,
    SwitchListAdapter.OnToggleSwitchClickListener {

    companion object {
        /**
         * Builds an explicit intent with no extras, since this screen reads nothing from its
         * intent.
         */
        fun createIntent(context: Context): Intent = Intent(context, ConnectedAccountsActivity::class.java)
    }

    @Inject
    lateinit var presenter: ConnectedAccountsPresenter

    override val lifecycleComponent: LifecycleListener
        get() = presenter

    private lateinit var binding: ListScreenBinding

    private lateinit var adapter: SwitchListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        // The adapter reports switch taps back to this activity, which forwards the row position
        // to the presenter.
        adapter = SwitchListAdapter(context = this)
        adapter.setOnToggleSwitchClickListener(listener = this)
        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(this)

        // Both error panels, the no-connection one here and the generic one below, offer the same
        // retry action.
        binding.thirdSection.actionButton.setOnClickListener {
            presenter.onRetry()
        }

        binding.firstSection.actionButton.setOnClickListener {
            presenter.onRetry()
        }

        // The empty-state footer button asks the presenter to open account details instead of
        // retrying.
        binding.footerSection.actionButton.setOnClickListener {
            presenter.openAccountDetails()
        }
    }

    /**
     * The up arrow goes through the presenter instead of finishing directly, so the presenter
     * decides when navigateBack closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                presenter.navigateBack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showConnectedAccounts(items: List<ConnectedAccountItem>) {
        adapter.setItems(items)
    }

    override fun showMessage(messageResId: Int) {
        MessageToast(this)
                .setBodyText(getString(messageResId))
                .setAlertTimeout()
                .show()
    }

    override fun showEmptyState() {
        binding.footerSection.root.visibility = View.VISIBLE
    }

    override fun showAccounts() {
        binding.scrollView.visibility = View.VISIBLE
    }

    override fun clearError() {
        binding.firstSection.root.visibility = View.GONE
        binding.thirdSection.root.visibility = View.GONE
    }

    override fun showLoading() {
        binding.secondSection.root.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.secondSection.root.visibility = View.GONE
    }

    /**
     * Error states hide both the list and the empty-state footer; clearError only hides the error
     * panels, so the list returns only when showAccounts is called again.
     */
    override fun showNoConnectionError() {
        binding.thirdSection.root.visibility = View.VISIBLE
        binding.footerSection.root.visibility = View.GONE
        binding.scrollView.visibility = View.GONE
    }

    override fun showGenericError() {
        binding.firstSection.root.visibility = View.VISIBLE
        binding.footerSection.root.visibility = View.GONE
        binding.scrollView.visibility = View.GONE
    }

    override fun hideError() {
        binding.footerSection.root.visibility = View.GONE
    }

    /**
     * position is the adapter row index, so it refers to the list last passed to
     * showConnectedAccounts.
     */
    override fun onToggleSwitchClick(position: Int) {
        presenter.toggleAccount(position)
    }

    // The result code of the product type selection is handed to the presenter.
    private val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        presenter.handleOptionSelected(result.resultCode)
    }

    /**
     * The launcher is registered as a property while the activity is constructed, because result
     * callbacks must be registered before the activity starts.
     */
    override fun navigateToAddAccount() {
        launcher.launch(SelectProductTypeActivity.createIntent(this))
    }

    override fun navigateBack() {
        finish()
    }

    override fun setupViews() {
        presenter.attach(this, this)
    }
}
