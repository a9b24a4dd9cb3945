/*
 * Hosts the open and closed claims lists in a tabbed ViewPager2 and relays their make-claim flag
 * upward. The pages live in this fragment's child fragment manager, so their fragment results
 * reach the listener registered on childFragmentManager. Each result is then re-published under
 * the same key to this fragment's own parent.
 */
package app.ui.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.res.AppColors
import app.res.StringResources
import app.ui.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ClaimsTabsFragment : InjectableFragment() {
    private var binding: TabPagerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The local copy lets the smart cast hold. If no view was inflated, the pager and tabs are
        // skipped, but the result listener is still registered.
        val binding = this.binding
        if (binding != null) {
            binding.tabRail.setBackgroundColor(resources.getColor(AppColors.tabs_background, null))


            ClaimsPagerAdapter(fragment = this).also {
                binding.viewPager.adapter = it
            }

            // attach() keeps tab selection and page swipes in step and calls configureTab for each
            // page to set its title.
            TabLayoutMediator(binding.tabRail, binding.viewPager) { tab, position ->
                configureTab(tab = tab, position = position)
            }.attach()
        }

        // Forwards the make claim flag reported by the child claim lists to this fragment's parent
        childFragmentManager.setFragmentResultListener(REQUEST_KEY_MAKE_CLAIM, this) { requestKey, bundle ->
            onMakeClaimFlagResult(requestKey, bundle)
        }

    }

    /**
     * Any position other than 0 gets the closed claims title, which matches the two-page adapter.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text =
            if (position == 0) getText(StringResources.open_claims_tab) else getText(StringResources.closed_claims_tab)
    }

    /**
     * A bundle without the flag reads as false. The request key is reused, so the parent listens
     * for the same key the children send.
     */
    private fun onMakeClaimFlagResult(requestKey: String, bundle: Bundle) {
        val flag = bundle.getBoolean(BUNDLE_KEY_SHOW_MAKE_CLAIM_FLAG)
        setFragmentResult(REQUEST_KEY_MAKE_CLAIM, bundleOf(BUNDLE_KEY_SHOW_MAKE_CLAIM_FLAG to flag))
    }

    companion object {
        const val REQUEST_KEY_MAKE_CLAIM = "REQUEST_KEY_MAKE_CLAIM"
        const val BUNDLE_KEY_SHOW_MAKE_CLAIM_FLAG = "BUNDLE_KEY_SHOW_MAKE_CLAIM_FLAG"
    }
}
