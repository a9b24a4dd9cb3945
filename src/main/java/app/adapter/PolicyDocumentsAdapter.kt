/*
 * Shows policy documents as rows with a title, an optional subtitle and two icons. The tapped
 * row's position is reported through a listener set with setDocumentClickListener. setDocuments
 * swaps the whole list and redraws every row.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.insurance.model.TitleIconItem
import app.ui.binding.PolicyDocumentBinding
import viewholder.BindingViewHolder

internal class PolicyDocumentsAdapter(context: Context) :
    RecyclerView.Adapter<BindingViewHolder<PolicyDocumentBinding>>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Because this is lateinit, a row tap before setDocumentClickListener runs throws.
     */
    private lateinit var documentListItemClickListener: (position: Int) -> Unit

    private var documents = listOf<TitleIconItem>()

    override fun getItemCount() = documents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<PolicyDocumentBinding> {
        val binding = PolicyDocumentBinding.inflate(inflater, parent, false)

        return BindingViewHolder(binding)
    }

    @Suppress("SameParameterValue")
    override fun onBindViewHolder(holder: BindingViewHolder<PolicyDocumentBinding>, position: Int) {

        val binding = holder.binding
        val item = documents[position]
        binding.title.text = item.title
        val subtitle = item.subtitle
        // A null, empty or whitespace-only subtitle hides the view; any other value is shown. Both
        // branches set visibility, so reused rows never keep the previous row's state.
        if (subtitle.isNullOrBlank()) {
            binding.subtitle.visibility = View.GONE
        } else {
            binding.subtitle.text = item.subtitle
            binding.subtitle.visibility = View.VISIBLE
        }

        // Drawables are resolved with the row context's theme, so themed attributes in them match
        // the view.
        binding.icon.setImageDrawable(
            binding.root.context.resources.getDrawable(item.iconRes, binding.root.context.theme)
        )

        binding.secondaryIcon.setImageDrawable(
            binding.root.context.resources.getDrawable(item.secondaryIconRes, binding.root.context.theme)
        )

        // The position captured at bind time is the value passed to the listener.
        binding.documentRow.setOnClickListener { documentListItemClickListener.invoke(position) }
    }

    /**
     * Drops the click lambda so a recycled row holds no reference to the listener.
     */
    override fun onViewRecycled(holder: BindingViewHolder<PolicyDocumentBinding>) {
        super.onViewRecycled(holder)
        holder.binding.documentRow.setOnClickListener(null)
    }

    /**
     * Stores the given list reference without copying it; later edits to that list only appear
     * after another notify call.
     */
    fun setDocuments(documents: MutableList<TitleIconItem>) {
        this.documents = documents
        notifyDataSetChanged()
    }

    fun setDocumentClickListener(listener: (Int) -> Unit) {
        this.documentListItemClickListener = listener
    }
}
