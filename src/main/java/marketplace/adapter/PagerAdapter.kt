/*
 * Turns a list of prebuilt views into RecyclerView pages. Each position is its own view type, so
 * creation fetches the page's view by that index.
 */
package marketplace.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class PagerAdapter<V : View>(private val context: Context, private var pages: List<Page<out V>>) :
    RecyclerView.Adapter<PageViewHolder>() {

    data class Page<T : View>(val title: String, val view: T)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PageViewHolder {
        val view = pages[viewType].view

        /**
         * The page view takes the parent's layout params.
         */
        view.layoutParams = parent.layoutParams

        return PageViewHolder(view)
    }

    /**
     * Nothing to bind, since each page view arrives already built.
     */
    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {}

    override fun getItemCount() = pages.size

    override fun getItemViewType(position: Int) = position
}
