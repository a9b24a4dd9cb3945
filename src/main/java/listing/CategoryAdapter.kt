/*
 * Shows product tiles in a RecyclerView and reports taps with the tile's name and category type.
 * setCategories replaces the whole list and redraws every row. setListener must be called before
 * any card is tapped, because the lateinit listener is read inside the click handler and is unset
 * until then.
 */
package listing

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.CardItemBinding
import app.catalogue.ProductTile
import category.ProductCategory
import viewholder.BindingViewHolder

class CategoryAdapter(context: Context) : RecyclerView.Adapter<BindingViewHolder<CardItemBinding>>() {

	private val inflater: LayoutInflater = LayoutInflater.from(context)
	private var categories: List<ProductTile> = emptyList()
	private lateinit var listItemClickListener: OnItemClickListener

	interface OnItemClickListener {
		fun onItemClick(name: String, category: ProductCategory)
	}

	override fun onBindViewHolder(holder: BindingViewHolder<CardItemBinding>, position: Int) {
		val category = categories[position]
		holder.binding.run {
			subtitle.setText(category.name)
			thumbnail.setImageResource(category.iconRes)
			// The click lambda captures this row's tile, so the reported name and type always
			// match the item bound at this position.
			content.setOnClickListener {
				listItemClickListener.onItemClick(category.name, category.type)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<CardItemBinding> {
		return BindingViewHolder(CardItemBinding.inflate(inflater, parent, false))
	}

	override fun onViewRecycled(holder: BindingViewHolder<CardItemBinding>) {
		super.onViewRecycled(holder)
		// Clearing the listener drops the lambda that holds the old tile, so a reused row cannot
		// report the previous item before it is bound again.
		holder.binding.content.setOnClickListener(null)
	}

	fun setCategories(categories: List<ProductTile>) {
		this.categories = categories
		notifyDataSetChanged()
	}

	fun setListener(listener: OnItemClickListener) {
		this.listItemClickListener = listener
	}

	override fun getItemCount(): Int {
		return categories.size
	}

}
