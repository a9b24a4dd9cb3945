package au.com.mivozo.marketplace.base.presentation.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.home.RouterAwarePresenter
import app.res.StringResources
import app.ui.binding.FabToolbarBinding
import app.ui.injection.ClaimsTabsFragment
import app.ui.injection.ClaimsTabsFragment.Companion.BUNDLE_KEY_SHOW_MAKE_CLAIM_FLAG
import app.ui.injection.ClaimsTabsFragment.Companion.REQUEST_KEY_MAKE_CLAIM
import au.com.mivozo.marketplace.base.presentation.claim.view.SelectPolicyActivity
import claim.excess.AppComponent

/**
 * Claims tab of the home screen. It hosts the open/closed claims tabs as a child fragment and
 * shows the make claim button while the claim lists report that it may be shown.
 */
class ClaimsFragment : ClaimsFragmentBase(), AppComponent {

    /**
     * Set by ClaimsFragmentInjections on attach, before onCreate runs.
     */
    lateinit var claimsComponentFragment: ClaimsTabsFragment

    lateinit var presenter: RouterAwarePresenter

    private var binding: FabToolbarBinding? = null

    override val fragmentLifecycle: RouterAwarePresenter
        get() = presenter

    /**
     * This fragment is the presenter's router.
     */
    override fun initializeFragment() {
        presenter.attach(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FabToolbarBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding ?: return

        setupToolbar(binding.toolbar, StringResources.claimListTitle)
        binding.toolbar.setTitle(StringResources.claimListTitle)

        // A restored state already holds the tabs fragment, so it is only added on a fresh start.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(binding.container.id, claimsComponentFragment)
                .commit()
        }

        // Hidden until a claim list reports that the make claim action may be shown.
        binding.fab.visibility = View.GONE
        binding.fab.setOnClickListener { presenter.navigateBack() }

        // ClaimsTabsFragment passes its lists' flag on to its parent, which is this fragment.
        childFragmentManager.setFragmentResultListener(REQUEST_KEY_MAKE_CLAIM, viewLifecycleOwner) { _, bundle ->
            val visible = bundle.getBoolean(BUNDLE_KEY_SHOW_MAKE_CLAIM_FLAG)
            this.binding?.fab?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The presenter's route from the make claim button: lodging a claim starts with choosing the
     * policy, as on the claim list screen.
     */
    override fun navigateBack() {
        startActivity(SelectPolicyActivity.createIntent(requireContext()))
    }
}
