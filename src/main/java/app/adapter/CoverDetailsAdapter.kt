/*
 * Shows one row per RiskSummary, each with its riskDescription as a label, a leading image and a
 * horizontal nested list of that summary's covers, fed by a CoverDetailsHomeAdapter. Call
 * setDetailsClickListener and setUploadImageClickListener before the first bind, because
 * onBindViewHolder reads both lateinit listeners and an unset one throws
 * UninitializedPropertyAccessException. setCovers replaces the whole list. setCoverImage and
 * clearCover change the RiskSummary objects in place, so anyone else holding them sees the change,
 * and each refreshes one row. Each image load writes cover.selected back, and a tap on the upload
 * icon later reports that flag.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerListLayoutBinding
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import viewholder.BindingViewHolder
import app.insurance.model.RiskSummary
import res.DrawableResources
import app.res.StringResources

class CoverDetailsAdapter(
    private val context: Context,
) : RecyclerView.Adapter<BindingViewHolder<RecyclerListLayoutBinding>>() {

    private val inflater = LayoutInflater.from(context)
    private var covers = emptyList<RiskSummary>()
    private lateinit var coverDetailsHomeAdapter: CoverDetailsHomeAdapter
    /**
     * Passed unchanged to each nested adapter on every bind; its two Int arguments are whatever
     * CoverDetailsHomeAdapter supplies.
     */
    private lateinit var coverDetailsClickListener: (Int, Int) -> Unit
    /**
     * Called with the cover's assetId, the row's position and its selected flag when the action
     * icon is tapped.
     */
    private lateinit var uploadImageClickListener: (String, Int, Boolean) -> Unit
    /**
     * Assigned from Picasso.get() on each bind rather than at construction.
     */
    private lateinit var picasso: Picasso

    fun setDetailsClickListener(listener: (Int, Int) -> Unit) {
        coverDetailsClickListener = listener
    }

    fun setUploadImageClickListener(listener: (String, Int, Boolean) -> Unit) {
        uploadImageClickListener = listener
    }

    fun setCovers(itemList: List<RiskSummary>) {
        covers = itemList
        notifyDataSetChanged()
    }

    /**
     * The URI goes into assetNote, so the row's next bind loads it into the leading icon; position
     * must be inside covers or the indexing throws.
     */
    fun setCoverImage(position: Int, imageUri: String) {
        covers[position].assetNote = imageUri
        notifyItemChanged(position)
    }

    /**
     * Undoes setCoverImage: with a null assetNote the row shows only the placeholder, and false is
     * the selected value the upload listener will then receive.
     */
    fun clearCover(position: Int) {
        val cover = covers[position]
        cover.assetNote = null
        cover.selected = false
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return covers.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder<RecyclerListLayoutBinding> {
        val binding = RecyclerListLayoutBinding.inflate(inflater, parent, false)
        val holder = BindingViewHolder(binding)

        // Each new holder gets its own nested adapter. The field keeps only the most recent one,
        // and binding reads the adapter back from the list instead.
        coverDetailsHomeAdapter = CoverDetailsHomeAdapter(context)
        with(binding) {
            list.adapter = coverDetailsHomeAdapter
            list.setHasFixedSize(false)
            // A horizontal, non-reversed layout makes the covers scroll sideways within the row.
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            list.layoutManager = layoutManager
        }

        return holder
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<RecyclerListLayoutBinding>,
        position: Int,
    ) {
        with(holder.binding) {
            val cover = covers[position]

            label.text = cover.riskDescription
            val coverDetailsHomeAdapter = list.adapter as CoverDetailsHomeAdapter
            coverDetailsHomeAdapter.setItems(cover.covers)
            coverDetailsHomeAdapter.setCoverDetailsClickListener(coverDetailsClickListener)

            picasso = Picasso.get()
            val placeholderIcon = DrawableResources.image_placeholder

            // With a URL, the image is resized to the icon's bounds and center-cropped, and the
            // placeholder shows while loading and after a failure. With no URL, only the
            // placeholder drawable is loaded and selected is left as it was.
            cover.assetNote?.let { url ->
                picasso.load(url)
                    .fit()
                    .centerCrop().placeholder(placeholderIcon)
                    .error(placeholderIcon)
                    .into(leadingIcon, object : Callback {
                        // Records whether the cover image could be shown
                        override fun onError(exception: Exception) {
                            cover.selected = false
                        }

                        override fun onSuccess() {
                            cover.selected = true
                        }
                    })
            } ?: run { picasso.load(placeholderIcon).error(placeholderIcon).into(leadingIcon) }

            // position is captured when the row is bound, so the callback reports the index the
            // row had at its last bind.
            actionIcon.setOnClickListener { view ->
                uploadImageClickListener(cover.assetId, position, cover.selected)
            }

            // The accessibility label puts the cover's riskDescription into a formatted string
            // resource.
            actionIcon.contentDescription = context.getString(
                StringResources.upload_image_content_description,
                cover.riskDescription,
            )
        }
    }
}
