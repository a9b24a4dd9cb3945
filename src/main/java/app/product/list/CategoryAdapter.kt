/*
 * Shows a list of product tiles as icon rows and reports a tap on a row through a callback that
 * receives the tile's name and category type. setCategories replaces the whole list and redraws
 * it. Each bound row reads the listener only when tapped.
 */
package app.product.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.catalogue.ProductTile
import app.ui.binding.IconRowLayoutBinding
import category.ProductCategory
import viewholder.BindingViewHolder
import androidx.recyclerview.widget.RecyclerView

class CategoryAdapter(context: Context) : RecyclerView.Adapter<BindingViewHolder<IconRowLayoutBinding>>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Must be set with setListItemClickListener before any row is tapped, because reading it unset
     * throws.
     */
    private lateinit var listItemClickListener: (String, ProductCategory) -> Unit

    private var categories: List<ProductTile> = emptyList()

    fun setCategories(categories: List<ProductTile>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    fun setListItemClickListener(listener: (String, ProductCategory) -> Unit) {
        listItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<IconRowLayoutBinding> {
        val binding = IconRowLayoutBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<IconRowLayoutBinding>, position: Int) {
        val category = categories[position]

        val binding = holder.binding
        binding.label.setText(category.name)
        binding.rightIcon.setImageResource(category.iconRes)
        // The lambda reads the field at tap time, so a listener set after binding is still used.
        binding.container.setOnClickListener { listItemClickListener(category.name, category.type) }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onViewRecycled(holder: BindingViewHolder<IconRowLayoutBinding>) {
        super.onViewRecycled(holder)
        // Drops the row's click lambda so a recycled view holds no tile until it is bound again.
        holder.binding.container.setOnClickListener(null)
    }

}
