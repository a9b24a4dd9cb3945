/*
 * Lists trend scores under a date header and switches between content, empty and error layouts as
 * TrendsViewModel's state changes. onCreate wires the toolbar, list and observers; from then on
 * the view model's LiveData drives each screen change, while row taps and error-layout buttons
 * call back into it. Back press, the home button and the error close button all call
 * requestTrends, and the activity finishes only when trendsEvents emits.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.TrendsViewModel
import app.ui.dashboard.TrendScoreAdapter
import app.ui.binding.ListErrorBinding
import res.R
import app.util.addBackCallback

/**
 * Displays trend score data.
 */
class TrendsActivity : TrendsActivityBase<TrendsViewModel>() {

    /**
     * viewModels() scopes the instance to this activity, so it survives configuration changes.
     */
    private val viewModel: TrendsViewModel
            by viewModels()

    /**
     * Gives the base class the same instance this activity observes.
     */
    override fun getBinding(): TrendsViewModel = viewModel

    private lateinit var binding: ListErrorBinding
    private lateinit var adapter: TrendScoreAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.stateBinding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
            setHomeActionContentDescription(R.string.back_content_description)

            title = getString(R.string.trends_title)
        }
        // binding and adapter are both assigned before observeSessionEvents and setupListeners
        // run, because those observers and listeners read both lateinit fields.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TrendScoreAdapter(this)
        binding.recyclerView.adapter = adapter

        observeSessionEvents()
        setupListeners()

        addBackCallback {
            viewModel.requestTrends()
        }
    }

    private fun observeSessionEvents() {
        // Any emission finishes the activity; the emitted value is ignored.
        viewModel.trendsEvents.observe(this) {
            finish()
        }
        // States other than these three leave the current layout as it is.
        viewModel.state.observe(this) { state ->
            when (state) {
                is TrendsViewModel.ViewState.ChartData -> showContent(state)
                is TrendsViewModel.ViewState.Unavailable -> showEmptyState()
                is TrendsViewModel.ViewState.Error -> showErrorState()
                else -> Unit
            }
        }
        // Each emission opens a new info sheet, registered under the state's tag.
        viewModel.trendInfo.observe(this) { infoState ->
            InfoBottomSheetFragment(
                    titleRes = infoState.titleResId,
                    messageRes = infoState.messageResId
            ).show(supportFragmentManager, infoState.tag)

        }
    }

    private fun setupListeners() {
        adapter.setOnTrendItemClickListener { trendScore ->
            viewModel.selectTrendType(trendScore)
        }
        binding.errorLayout.setButtonClickListener(::onRefreshClick)
        binding.errorLayout.setCloseButtonClickListener(::onCloseClick)
    }

    private fun onRefreshClick(view: View) {
        viewModel.refreshTrends()
    }

    private fun onCloseClick(view: View) {
        viewModel.requestTrends()
    }

    /**
     * Consumes the up arrow enabled in onCreate; all other items fall through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                viewModel.requestTrends()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reverses both other states: it restores the toolbar, title and list, and hides the error and
     * empty views. The header then gets a separate content description for screen readers.
     */
    private fun showContent(content: TrendsViewModel.ViewState.ChartData) {
        setSectionsVisibility(View.VISIBLE)
        binding.errorLayout.isVisible = false
        binding.footerBinding.emptyView.isVisible = false
        setHeader(content.dateRange, content.accessibleDateRange)
        adapter.setTrendScores(content.scores)
    }

    /**
     * Toggles the toolbar, title and scroll area together; callers set the error layout and empty
     * view separately.
     */
    private fun setSectionsVisibility(visibility: Int) {
        binding.stateBinding.toolbar.visibility = visibility
        binding.titleText.visibility = visibility
        binding.scrollView.visibility = visibility
    }

    private fun setHeader(header: String, accessibleHeader: String) {
        binding.titleText.text = header
        binding.titleText.contentDescription = accessibleHeader
    }

    /**
     * The toolbar stays visible, so the up arrow remains available.
     */
    private fun showEmptyState() {
        binding.titleText.isVisible = false
        binding.scrollView.isVisible = false
        binding.footerBinding.emptyView.isVisible = true
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden sections take no layout space.
     */
    private fun showErrorState() {
        setSectionsVisibility(View.GONE)
        binding.errorLayout.isVisible = true
    }

    companion object {
        private const val HAS_SCORE_EXTRA = "has_score_item_extra"

        /**
         * The intent carries hasScoreItem as a boolean extra under HAS_SCORE_EXTRA.
         */
        fun createIntent(context: Context, hasScoreItem: Boolean): Intent {
            return Intent(context, TrendsActivity::class.java)
                    .putExtra(HAS_SCORE_EXTRA, hasScoreItem)
        }
    }
}
