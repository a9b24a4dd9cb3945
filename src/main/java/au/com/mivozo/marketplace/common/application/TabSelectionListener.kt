package au.com.mivozo.marketplace.common.application

import com.google.android.material.tabs.TabLayout

/**
 * A TabLayout listener whose three callbacks do nothing until a subclass overrides the ones it
 * needs.
 */
abstract class TabSelectionListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
