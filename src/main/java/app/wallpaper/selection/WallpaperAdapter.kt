/*
 * Shows wallpapers as image cards in a RecyclerView, marks the selected one and reports taps by
 * wallpaper name. setWallpapers replaces the list and redraws all rows, and each bind reads the
 * current list. Clicks go to the listener set through setOnWallpaperSelectedListener, which must
 * be set before the first tap.
 */
package app.wallpaper.selection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardImageBinding
import wallpapermodel.WallpaperItem
import viewholder.BindingViewHolder

class WallpaperAdapter(context: Context) :
    RecyclerView.Adapter<BindingViewHolder<CardImageBinding>>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var wallpapers: List<WallpaperItem> = emptyList()

    /**
     * Because this is lateinit, a click before a listener is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onWallpaperSelectedListener: OnWallpaperSelectedListener

    override fun onBindViewHolder(holder: BindingViewHolder<CardImageBinding>, position: Int) {
        val wallpaper = wallpapers[position]
        with(holder.binding) {
            // A recycled holder may still show a previous selected state, so the padding and the
            // secondary image are reset before this item's state is applied.
            secondaryImage.isVisible = false
            card.setContentPadding(0, 0, 0, 0)
            if (wallpaper.selected) {
                // A selected card gets a content padding of 3 on every side, and its secondary
                // image is shown.
                card.setContentPadding(3, 3, 3, 3)
                secondaryImage.isVisible = true
            }

            primaryImage.setImageResource(wallpaper.imageResId)

            innerCard.setOnClickListener(onWallpaperClicked(wallpaper))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<CardImageBinding> {
        val binding = CardImageBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return wallpapers.size
    }

    fun setOnWallpaperSelectedListener(listener: OnWallpaperSelectedListener) {
        onWallpaperSelectedListener = listener
    }

    fun setWallpapers(selectWallpapersList: List<WallpaperItem>) {
        wallpapers = selectWallpapersList
        // Keeps the caller's list reference without copying it, then rebinds every row.
        notifyDataSetChanged()
    }

    private fun onWallpaperClicked(wallpaper: WallpaperItem) = View.OnClickListener {
        onWallpaperSelectedListener.onWallpaperSelected(wallpaper.name)
    }

    interface OnWallpaperSelectedListener {
        fun onWallpaperSelected(wallpaperName: String)
    }
}
