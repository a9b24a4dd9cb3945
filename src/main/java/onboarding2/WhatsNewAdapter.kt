/*
 * Supplies the what's-new pages to a RecyclerView, inflating a ScrollContentBinding for each page.
 * Each page's icon, texts and accessibility description come from resource ids on the WhatsNewItem
 * at that position, resolved through the context given at construction.
 */
package onboarding2

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScrollContentBinding
import viewholder.BindingViewHolder
import whatsnew.WhatsNewItem

class WhatsNewAdapter(private var context: Context, private var whatsNewItems: List<WhatsNewItem>)
                                                                                    : RecyclerView.Adapter<BindingViewHolder<ScrollContentBinding>>() {

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): BindingViewHolder<ScrollContentBinding> {
        val binding = ScrollContentBinding.inflate(LayoutInflater.from(context), container, false)
        // Giving the page root the container's layout params makes each page fill the parent
        // instead of keeping the inflated layout's size.
        binding.root.layoutParams = container.layoutParams
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: BindingViewHolder<ScrollContentBinding>, position: Int) {
      val binding = viewHolder.binding
        val item = whatsNewItems[position]

        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, item.imageRes))
        binding.message.text = context.getString(item.titleRes)
        // Screen readers announce this separate string in place of the visible message text.
        binding.message.contentDescription = context.getString(item.titleAccessibleRes)
        binding.title.text = context.getString(item.descriptionRes)
        // Without a movement method, title text longer than its view would be cut off instead of
        // scrolling inside it.
        binding.title.movementMethod = ScrollingMovementMethod()

    }

    override fun getItemCount(): Int {
        return whatsNewItems.size
    }
}
