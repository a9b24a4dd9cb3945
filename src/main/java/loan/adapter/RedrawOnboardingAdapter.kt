/*
 * Renders redraw onboarding content as a RecyclerView list with four kinds of row: page header,
 * steps title, step item and general item. Each row comes from one subclass of the sealed
 * OnboardingItem2 model. Items arrive through setItems, getItemViewType turns each subclass into
 * an integer view type, onCreateViewHolder inflates the matching binding, and onBindViewHolder
 * casts the item back to its subclass to set text and load icons through the shared Picasso
 * instance. The adapter handles no clicks and only displays content.
 */
package loan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.loans.model.OnboardingItem2 as RegisterRedrawOnboardingItem
import app.loans.model.OnboardingItem2.OnboardingGeneralItem
import app.loans.model.OnboardingItem2.OnboardingHeader
import app.loans.model.OnboardingItem2.OnboardingStepsItem
import app.loans.model.OnboardingItem2.OnboardingStepsTitle
import app.res.R
import app.ui.collapsingtoolbar.OnboardingGeneralItemBinding
import app.ui.collapsingtoolbar.OnboardingHeaderBinding
import app.ui.collapsingtoolbar.OnboardingStepItemBinding
import app.ui.collapsingtoolbar.OnboardingStepTitleBinding
import app.ui.util.toAndroidUri
import com.squareup.picasso.Picasso
import viewholder.BindingViewHolder
import java.net.URI

internal class RedrawOnboardingAdapter(
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val picasso = Picasso.get()

    private val inflater = LayoutInflater.from(context)

    /**
     * Starts empty, so no rows exist until setItems is called.
     */
    private var items: List<RegisterRedrawOnboardingItem> = emptyList()

    fun setItems(onboardingItems: List<RegisterRedrawOnboardingItem>) {
        items = onboardingItems
        // Marks positions 0 up to the new size minus one as changed, so those rows rebind; with
        // five items, rows 0 to 4 are refreshed.
        notifyItemRangeChanged(0, onboardingItems.size)
    }

    /**
     * No else branch is needed because OnboardingItem2 is sealed; these ints must line up with
     * onCreateViewHolder, which throws for anything else.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is OnboardingHeader -> VIEW_TYPE_HEADER
        is OnboardingStepsTitle -> VIEW_TYPE_STEP_TITLE
        is OnboardingStepsItem -> VIEW_TYPE_STEP_ITEM
        is OnboardingGeneralItem -> VIEW_TYPE_GENERAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder was created from this position's view type, so each cast targets the same
        // subclass that produced that type.
        when (holder) {
            is OnboardingHeaderViewHolder -> {
                val item = items[position] as OnboardingHeader
                bindHeader(holder.binding, item)
            }
            is OnboardingStepTitleViewHolder -> {
                val item = items[position] as OnboardingStepsTitle
                bindStepTitle(holder.binding, item)
            }
            is OnboardingStepItemViewHolder -> {
                val item = items[position] as OnboardingStepsItem
                bindStepItem(holder.binding, item)
            }
            is OnboardingGeneralViewHolder -> {
                val item = items[position] as OnboardingGeneralItem
                bindGeneralItem(holder.binding, item)
            }
        }
    }

    /**
     * Every binding is inflated with attachToParent false because RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_HEADER -> {
            OnboardingHeaderViewHolder(
                OnboardingHeaderBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
        VIEW_TYPE_STEP_TITLE -> {
            OnboardingStepTitleViewHolder(
                OnboardingStepTitleBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
        VIEW_TYPE_STEP_ITEM -> {
            OnboardingStepItemViewHolder(
                OnboardingStepItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
        VIEW_TYPE_GENERAL -> {
            OnboardingGeneralViewHolder(OnboardingGeneralItemBinding.inflate(
                inflater,
                parent,
                false
            ))
        }
        else -> throw IllegalArgumentException()
    }

    /**
     * Clears header, step title and step item rows before reuse, so old text or an old step icon
     * is not shown before rebinding.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is OnboardingHeaderViewHolder -> {
                holder.binding.header.text = null
            }
            is OnboardingStepTitleViewHolder -> {
                holder.binding.title.text = null
            }
            is OnboardingStepItemViewHolder -> {
                with(holder.binding) {
                    title.text = null
                    description.text = null
                    onboardingStepsItemIcon.setImageDrawable(null)
                }
            }
        }
    }

    private fun bindHeader(binding: OnboardingHeaderBinding, item: OnboardingHeader) = with(binding) {
        header.text = item.header
    }

    private fun bindStepTitle(binding: OnboardingStepTitleBinding, item: OnboardingStepsTitle) = with(binding) {
        title.text = item.title
    }

    private fun bindStepItem(binding: OnboardingStepItemBinding, item: OnboardingStepsItem) = with(binding) {
        title.text = item.title
        description.text = item.description
        // Step and general rows share loadIcon and so use the same placeholder and the same hiding
        // rule.
        loadIcon(onboardingStepsItemIcon, item.iconUrl)
    }

    private fun bindGeneralItem(binding: OnboardingGeneralItemBinding, item: OnboardingGeneralItem) = with(binding) {
        title.text = item.title
        description.text = item.description
        loadIcon(onboardingGeneralIcon, item.iconUrl)
    }

    /**
     * With a URL, the image is fitted to the view and the generic placeholder shows until it
     * loads. With null, the view is made invisible, not gone, so the row layout keeps the icon's
     * space.
     */
    private fun loadIcon(view: ImageView, iconUrl: URI?) {
        if (iconUrl != null) {
            picasso.load(iconUrl.toAndroidUri())
                .fit()
                .placeholder(R.drawable.ic_place_holder_image)
                .into(view)
            view.isVisible = true
        } else view.isInvisible = true
    }

    override fun getItemCount() = items.size

    /**
     * These holder subclasses only fix the binding type, so the is-checks in onBindViewHolder and
     * onViewRecycled can tell the row kinds apart.
     */
    private class OnboardingHeaderViewHolder(private val bindingHeader: OnboardingHeaderBinding) :
        BindingViewHolder<OnboardingHeaderBinding>(bindingHeader)
    private class OnboardingStepTitleViewHolder(private val bindingStepTitle: OnboardingStepTitleBinding) :
        BindingViewHolder<OnboardingStepTitleBinding>(bindingStepTitle)
    private class OnboardingStepItemViewHolder(private val bindingStepItem: OnboardingStepItemBinding) :
        BindingViewHolder<OnboardingStepItemBinding>(bindingStepItem)
    private class OnboardingGeneralViewHolder(private val bindingGeneralItem: OnboardingGeneralItemBinding) :
        BindingViewHolder<OnboardingGeneralItemBinding>(bindingGeneralItem)

    /**
     * View type ids; the values only need to be distinct and used the same way in getItemViewType
     * and onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_STEP_TITLE = 1
        private const val VIEW_TYPE_STEP_ITEM = 2
        private const val VIEW_TYPE_GENERAL = 3
    }
}
