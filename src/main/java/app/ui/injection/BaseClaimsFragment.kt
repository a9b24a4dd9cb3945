/*
 * Shared claims-list screen that serves as both display and router for a ClaimListPresenter. The
 * presenter is attached with this fragment and the subclass's claim status, then drives the
 * loading, error, empty and list states through these view callbacks. Button taps and adapter
 * selections go back to the presenter. Every view update goes through the nullable binding, so
 * callbacks that arrive after onDestroyView do nothing. The fragment reports whether the
 * make-claim action should show to its host as a fragment result each time the header is shown or
 * hidden, and again on resume.
 */
package app.ui.injection

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.claim.summary.ClaimSummary
import app.home.ClaimListPresenter
import app.links.AppUrl
import app.res.StringResources
import app.ui.binding.CoordinatorListBinding2
import app.ui.injection.ClaimsTabsFragment.Companion.BUNDLE_KEY_SHOW_MAKE_CLAIM_FLAG
import app.ui.injection.ClaimsTabsFragment.Companion.REQUEST_KEY_MAKE_CLAIM
import app.util2.startActivityIfResolvable
import au.com.mivozo.marketplace.base.presentation.claim.view.ClaimDetailsActivity
import au.com.mivozo.marketplace.common.application.BaseFragment
import claim.excess.ClaimsActions
import claim.excess.ClaimsView
import claims.ClaimStatus
import javax.inject.Inject
import ui.adapters.ClaimsAdapter

abstract class BaseClaimsFragment : BaseFragment(), ClaimsView, ClaimsActions {

    @Inject
    lateinit var presenter: ClaimListPresenter

    /**
     * Set in onCreateView and cleared in onDestroyView. Read access stays public so subclasses can
     * fill in their header text after super.onViewCreated.
     */
    var binding: CoordinatorListBinding2? = null
        private set

    /**
     * Created in onViewCreated and null before that and after onDestroyView, so claim lists
     * submitted while no view exists are dropped.
     */
    private var claimsAdapter: ClaimsAdapter? = null

    /**
     * Supplied by each subclass and handed to the presenter in initializeFragment, as the only
     * argument there besides this fragment.
     */
    protected abstract val claimStatus: ClaimStatus

    override fun showLoading() {
        binding?.run {
            toolbarBinding.loadingView.visibility = View.VISIBLE
            headerBinding.errorView.visibility = View.GONE
        }
    }

    override fun showEmptyState() {
        binding?.run {
            recyclerView.visibility = View.VISIBLE
            toolbarBinding.loadingView.visibility = View.GONE
            headerBinding.errorView.visibility = View.GONE
        }
    }

    /**
     * Hands the list to the adapter, then reveals the header and reports true so the host can show
     * its make-claim action.
     */
    override fun showClaims(claimList: List<ClaimSummary>) {
        claimsAdapter?.submitClaims(claimList)
        binding?.run {
            headerText.visibility = View.VISIBLE
            notifyMakeClaimFlag(true)
        }
    }

    override fun hideClaimList() {
        binding?.recyclerView?.visibility = View.GONE
    }

    override fun showClaimContent() {
        binding?.run {
            footerBinding.emptyView.visibility = View.VISIBLE
            headerText.visibility = View.VISIBLE
            notifyMakeClaimFlag(true)
        }
    }

    override fun hideMakeClaimButton() {
        binding?.contentBinding?.makeClaimButton?.visibility = View.GONE
    }

    override fun setEmptyMessage() {
        binding?.footerBinding?.emptyMessage?.text = getString(StringResources.claims_empty_message)
    }

    override fun showMakeClaimButton() {
        binding?.contentBinding?.makeClaimButton?.visibility = View.VISIBLE
    }

    override fun openClaimDetails(claimId: String) {
        startActivity(ClaimDetailsActivity.createIntent(requireContext(), claimId))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CoordinatorListBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Drops the binding and adapter together with the view so they are not held past the view's
     * lifetime.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        claimsAdapter = null
    }

    /**
     * Re-sends the flag from the header's current visibility when this page resumes, so the host
     * reflects this list rather than whichever list reported last.
     */
    override fun onResume() {
        super.onResume()
        binding?.run {
            root.requestLayout()
            notifyMakeClaimFlag(headerText.visibility == View.VISIBLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All of this needs the binding from onCreateView. The adapter's selection callback and
        // the three buttons all route into the presenter.
        binding?.run {
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = ClaimsAdapter(requireContext())
            recyclerView.adapter = adapter
            adapter.setClaimsItemListener { fragmentLifecycle.onClaimSelected(it) }
            claimsAdapter = adapter

            toolbarBinding.retryButton.setOnClickListener { onRetryClick(it) }
            headerBinding.refreshButton.setOnClickListener { onRefreshClick(it) }
            headerBinding.makeClaimButton.setOnClickListener { onMakeClaimClick(it) }
        }
    }

    override fun showError() {
        binding?.run {
            toolbarBinding.loadingView.visibility = View.GONE
            headerBinding.errorView.visibility = View.VISIBLE
        }
    }

    /**
     * Reports false so the host hides its make-claim action while this list shows no content.
     */
    override fun hideContent() {
        binding?.run {
            recyclerView.visibility = View.GONE
            headerText.visibility = View.GONE
            notifyMakeClaimFlag(false)
        }
    }

    /**
     * Exposes the injected presenter under the interface name used by the click handlers and
     * initializeFragment. Reading it before injection throws UninitializedPropertyAccessException,
     * because the property is lateinit.
     */
    override val fragmentLifecycle: ClaimListPresenter
        get() = presenter

    /**
     * Retry on the error view and refresh in the header both trigger the same presenter refresh.
     */
    private fun onRetryClick(view: View) {
        fragmentLifecycle.refresh()
    }

    private fun onRefreshClick(view: View) {
        fragmentLifecycle.refresh()
    }

    private fun onMakeClaimClick(view: View) {
        fragmentLifecycle.onBackPressed()
    }

    /**
     * Opens the brands page with an ACTION_VIEW intent. The call is made on a null-safe context,
     * so nothing happens when the fragment has no context.
     */
    override fun openOurBrands() {
        context?.startActivityIfResolvable(Intent(Intent.ACTION_VIEW, Uri.parse(AppUrl.OUR_BRANDS.url)))
    }

    /**
     * Registers this fragment as both display and router, together with the subclass's claim
     * status.
     */
    override fun initializeFragment() = fragmentLifecycle.attach(
        display = this,
        router = this,
        claimStatus = claimStatus,
    )

    // Tells the parent fragment whether the make claim action should be shown
    private fun notifyMakeClaimFlag(showMakeClaimFlag: Boolean) {
        // The result goes to the fragment manager that hosts this fragment. ClaimsTabsFragment
        // listens on its child manager under this key and forwards the result.
        setFragmentResult(REQUEST_KEY_MAKE_CLAIM, bundleOf(BUNDLE_KEY_SHOW_MAKE_CLAIM_FLAG to showMakeClaimFlag))
    }
}
