/*
 * Shows the confirmation list for a redraw registration and passes user actions on to its view
 * model. onCreate inflates the footer-list layout, gives the toolbar a close icon, attaches a
 * RecyclerView adapter that reports back to this activity, and then subscribes to the view model's
 * LiveData streams. List items can come from confirmationItemsLiveData or from a successful
 * registration result, and both paths go through showItems. Adapter callbacks turn into view model
 * calls, and the view model's NavigateBack and CopyToClipboard events come back here as navigation
 * and clipboard writes.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.view

import loan.adapter.RedrawConfirmationAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.banking.loancashback.presentation.viewmodel.RegisterRedrawConfirmationViewModel
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import app.util.addBackCallback
import dagger.hilt.android.AndroidEntryPoint
import app.ui.collapsingtoolbar.FooterListBinding
import designsystem.R
import java.io.Serializable
import javax.inject.Inject
import app.loans.model.ActionListItem
import deeplink.QuickAction
import app.ui.result.UiResult

@AndroidEntryPoint
@StabilityInferred(parameters = 0)
class RegisterRedrawConfirmationActivity : RegisterRedrawConfirmationHiltActivity<RegisterRedrawConfirmationViewModel>(), RedrawConfirmationAdapter.ActionItemListener {
    /**
     * Set in onCreate before any observer is registered, so observer callbacks can use it
     * directly.
     */
    private lateinit var binding: FooterListBinding
    private lateinit var adapter: RedrawConfirmationAdapter

    @Inject
    lateinit var clipboardManager: ClipboardManager
    /**
     * Activity-scoped through the viewModels delegate, so the same instance outlives configuration
     * changes.
     */
    private val viewModel by viewModels<RegisterRedrawConfirmationViewModel>()

    override fun getBinding() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same inflated binding is both kept and set as content, so its list and footer are
        // the views on screen.
        binding = FooterListBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
            setHomeActionContentDescription(R.string.close)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        window.statusBarColor = ContextCompat.getColor(this, R.color.blueVivid)
        adapter = RedrawConfirmationAdapter(this)
        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(this)
        // Adapter callbacks arrive at onActionSelected and onNoteSelected below.
        adapter.setActionItemListener(this)
        // System back behaves like the toolbar's home button.
        addBackCallback {
            viewModel.onHomeOptionSelected(android.R.id.home)
        }
        // Both observers reach the adapter through showItems, so they are registered only after
        // the adapter is built and attached.
        observeEvents()
        observeRegistrationResult()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model returns true when it handles the id. Any other id falls through to the
        // default menu handling.
        if (viewModel.onHomeOptionSelected(item.itemId)) return true
        return super.onOptionsItemSelected(item)
    }

    private fun observeEvents() {
        viewModel.navigationEventsLiveData.observe(this) {
            // Only NavigateBack is matched here. It opens the bottom-navigation screen on the
            // money quick action, and any other event type is ignored.
            when (it) {
                is RegisterRedrawConfirmationViewModel.RegisterNavigationEvent.NavigateBack -> startActivity(
                    BottomNavigationActivity.createIntent(this, QuickAction.QUICK_ACTION_MONEY)
                )
            }
        }

        viewModel.confirmationItemsLiveData.observe(this) {
            showItems(it)
        }

        viewModel.viewEventsLiveData.observe(this) {
            when (it) {
                is RegisterRedrawConfirmationViewModel.ViewEvent.CopyToClipboard -> {
                    // The clip is labelled "text" and holds only the reference number carried by
                    // the event.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("text", it.referenceNumber as CharSequence))
                }
            }
        }
    }

    override fun onActionSelected() {
        viewModel.onBackClick()
    }

    private fun observeRegistrationResult() {
        // Only the Success branch changes the list contents, and result states not named below
        // fall into else and do nothing.
        viewModel.registrationResultLiveData.observe(this) {
            when (it) {
                is UiResult.Hidden -> {
                    showProgress()
                }

                is UiResult.Success -> {
                    showItems(it.data)
                }

                is UiResult.Loading -> {
                    hideProgress()
                }

                else -> Unit
            }
        }
    }

    private fun showProgress() {
        binding.footer.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.footer.progressBar.visibility = View.GONE
    }

    private fun showItems(items: List<ActionListItem>) {
        adapter.setItems(items)
        binding.list.visibility = View.VISIBLE
    }

    /**
     * Copying goes through the view model, which reports back through the CopyToClipboard event
     * observed above.
     */
    override fun onNoteSelected(referenceNumber: String) {
        viewModel.copyReferenceNumber(referenceNumber)
    }

    companion object {
        /**
         * The extras go under the keys "accountId" and "confirmationItems". accountId may be null,
         * and the list is stored as a Serializable extra.
         */
        fun createIntent(context: Context, accountId: String?, items: List<ActionListItem>): Intent = Intent(context, RegisterRedrawConfirmationActivity::class.java)
            .putExtra("accountId", accountId)
            .putExtra("confirmationItems", items as Serializable)
    }
}
