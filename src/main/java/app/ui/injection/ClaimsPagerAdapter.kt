/*
 * Supplies the two claims pages to a ViewPager2. Position 0 is the open claims list, 1 is the
 * closed list, and any other position throws.
 */
package app.ui.injection

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ClaimsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    companion object {}

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> OpenClaimsFragment()
            1 -> ClosedClaimsFragment()
            else -> throw IndexOutOfBoundsException()
        }
    }

    override fun getItemCount() = 2
}
