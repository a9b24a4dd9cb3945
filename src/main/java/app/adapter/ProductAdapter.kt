/*
 * Shows products whose rows can be dragged to reorder them, and each row's handle starts a drag on
 * the supplied ItemTouchHelper. The adapter never edits the list itself. Callers pass the full
 * list as it is after the change, along with the affected positions. The adapter stores that list
 * and sends the matching notify call so RecyclerView can animate. The list passed in must already
 * reflect the insertion, removal or move.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BannerBinding2
import app.insurance.model.IconTextWidget

class ProductAdapter(
    private val context: Context,
    private val itemTouchHelper: ItemTouchHelper,
) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    private var products = emptyList<IconTextWidget>()

    class ProductViewHolder(
        val binding: BannerBinding2,
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, parentViewType: Int): ProductViewHolder {
        val binding = BannerBinding2.inflate(LayoutInflater.from(context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]

        holder.binding.llCircle.bindItem(product)

        // Touching the handle starts dragging the row
        holder.binding.bannerButton.setOnTouchListener { v, event ->
            itemTouchHelper.startDrag(holder)
            // Returning true consumes every touch event on the button, so the view's own touch
            // handling does not run.
            true
        }
    }

    override fun onViewRecycled(holder: ProductViewHolder) {
        // The superclass call comes before the cell's reset.
        super.onViewRecycled(holder)

        holder.binding.llCircle.reset()
    }

    fun replaceProducts(products: List<IconTextWidget>) {
        this.products = products
        notifyDataSetChanged()
    }

    /**
     * Announces one inserted item at position, then asks for products.size items from that
     * position onward to be rebound.
     */
    fun insertProducts(position: Int, products: List<IconTextWidget>) {
        this.products = products
        notifyItemInserted(position)
        notifyItemRangeChanged(position, products.size)
    }

    /**
     * Announces one removed item at position, then asks for products.size items from that position
     * onward to be rebound.
     */
    fun removeProducts(position: Int, products: List<IconTextWidget>) {
        this.products = products
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, products.size)
    }

    /**
     * Only the move is announced; the two rows are not rebound, since their contents simply travel
     * with them.
     */
    fun moveProduct(fromPosition: Int, toPosition: Int, products: List<IconTextWidget>) {
        this.products = products
        notifyItemMoved(fromPosition, toPosition)
    }
}
