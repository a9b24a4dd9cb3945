/*
 * Shows PayTo receipt details as a list and turns view model output into UI and navigation.
 * createIntent packs the PayTo id, link action and optional payee name into extras, and onCreate
 * wires the list and button before observing title, result and navigation. Up, system back and the
 * button are forwarded to the view model, whose navigation event starts another screen and
 * finishes this one.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import app.payto.details.PayToReceiptDetailsAdapter
import app.resources.R
import app.ui.result.UiResult
import app.util.addBackCallback
import au.com.mivozo.marketplace.banking.payto.presentation.viewmodel.PayToReceiptViewModel
import au.com.mivozo.marketplace.base.presentation.home.view.BottomNavigationActivity
import bindings.ScrollableListBinding
import milerex.details.MileRexDetailsListItem
import payto.model.LinkAction

@StabilityInferred(parameters = 0)
class PayToReceiptActivity : PayToReceiptHiltActivity<PayToReceiptViewModel>() {
    
    companion object {

        /**
         * Extras are stored under fixed string keys, so whatever reads them must use the same
         * keys; payeeName may be null and is still put.
         */
        fun createIntent(
            context: Context,
            payToId: String,
            action: LinkAction,
            payeeName: String?,
        ): Intent =
            Intent(context, PayToReceiptActivity::class.java)
                .putExtra("pay_to_action", action)
                .putExtra("pay_to_id", payToId)
                .putExtra("pay_to_payee_name", payeeName)

    }
    
    val viewModel by viewModels<PayToReceiptViewModel>()

    override fun getBinding() = viewModel
    /**
     * Both lateinit fields are assigned in onCreate before observeViewModel runs, because
     * handleResult touches them and would throw if an observer fired first.
     */
    private lateinit var binding: ScrollableListBinding
    private lateinit var adapter: PayToReceiptDetailsAdapter
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollableListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)

            setHomeActionContentDescription(R.string.back_navigation_use)
        }

        adapter = PayToReceiptDetailsAdapter(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.retryButton.setOnClickListener(::onActionClicked)

        // System back is routed through the same home handling as the toolbar up button, so both
        // produce the same navigation event.
        addBackCallback {
            viewModel.onHomeSelected(android.R.id.home)
        }

        observeViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (viewModel.onHomeSelected(item.itemId)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun observeViewModel() {

        viewModel.title.observe(this) { title ->
            supportActionBar?.title = title
        }

        viewModel.result.observe(this) {
            handleResult(it)
        }

        viewModel.navigation.observe(this) { event ->

            when (event) {
                is PayToReceiptViewModel.NavigationEvent.Close -> {
                    // Close returns to an existing PayTo list, clearing every activity above it.
                    startActivity(PayToListActivity.createIntent(this).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP))
                }
                is PayToReceiptViewModel.NavigationEvent.Back -> {
                    // Back clears the whole task and starts the bottom navigation screen as the
                    // new root.
                    startActivity(BottomNavigationActivity.createIntent(this).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    ))
                }
            }
            // Runs after either event, so this receipt never stays on the stack once navigation is
            // requested.
            finish()
        }
    }

    /**
     * Hidden and Loading only toggle the progress bar; success fills the list and reveals the
     * button, and any other result is ignored.
     */
    private fun handleResult(result: UiResult<List<MileRexDetailsListItem>>) {
        when (result) {
            is UiResult.Hidden -> hideLoading()
            is UiResult.SuccessResult -> {
                adapter.submitDetails(result.data)
                binding.retryButton.visibility = View.VISIBLE
            }
            is UiResult.Loading -> showLoading()
            else -> Unit
        }
    }

    private fun hideLoading() {
        binding.footerLayout.progressBar.visibility = View.GONE
    }

    private fun showLoading() {
        binding.footerLayout.progressBar.visibility = View.VISIBLE
    }

    /**
     * Every click on the retry button is reported to the view model as a close click.
     */
    private fun onActionClicked(view: View) {
        viewModel.onCloseClicked()
    }
}
