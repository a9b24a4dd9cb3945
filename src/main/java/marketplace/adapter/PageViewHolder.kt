/*
 * Plain RecyclerView holder around an already built page view.
 */
package marketplace.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PageViewHolder(V: View) : RecyclerView.ViewHolder(V)
