package au.com.mivozo.marketplace.base.presentation.rewards.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewPager2 adapter over views built up front: page n shows items[n].tab, and the tab label is
 * items[n].title.
 */
class TabPagerAdapter<T : View>(
    private val context: Context,
    val items: List<TabEntry<out T>>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class TabEntry<V : View>(val title: String, val tab: V)

    private class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    // Each page has its own view, so the position serves as the view type.
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val page = items[viewType].tab
        // A page view can have only one parent, so one left from an earlier holder is detached.
        (page.parent as? ViewGroup)?.removeView(page)
        // ViewPager2 requires pages that fill it.
        page.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        return PageHolder(page)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
