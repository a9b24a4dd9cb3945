/*
 * Renders a terms screen as a RecyclerView of title, subtitle, term text and action button rows,
 * each wrapped in the shared BindingViewHolder. submitTerms replaces the whole list and
 * getItemViewType maps each item to a layout. onBindViewHolder then routes by the binding's class
 * to the matching bind function. Tapping the action button calls the single ActionClickListener,
 * which must be set for the tap to have any effect.
 */
package app.payto.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.resources2.ViewIds
import viewholder.BindingViewHolder
import app.ui.util.expandPayTo
import app.ui.util.expandPtyLtd
import units.dpToPx
import bindings.ButtonBinding
import bindings.LinearTextBinding
import bindings.TextViewBinding
import bindings.TitleBinding
import milerex.details.ManageTermsItem
import milerex.details.ManageTermsItem.ActionItem
import milerex.details.ManageTermsItem.SubtitleItem
import milerex.details.ManageTermsItem.TermItem
import milerex.details.ManageTermsItem.TitleItem

internal class ManageTermsAdapter(
  private val context: Context
) : RecyclerView.Adapter<BindingViewHolder<ViewBinding>>() {

  private val inflater = LayoutInflater.from(context)

  private var terms: List<ManageTermsItem> = emptyList()

  private var actionClickListener: ActionClickListener? = null


  fun setActionClickListener(actionClickListener: ActionClickListener) {
    this.actionClickListener = actionClickListener
  }

  fun submitTerms(termsList: List<ManageTermsItem>) {
    terms = termsList
    notifyDataSetChanged()
  }


  /**
   * Each view type inflates a different binding class, which lets onBindViewHolder infer the item
   * type from the binding alone.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewBinding> {
    return when (viewType) {
      TYPE_TITLE -> BindingViewHolder(TitleBinding.inflate(inflater, parent, false))
      TYPE_SUBTITLE -> BindingViewHolder(TextViewBinding.inflate(inflater, parent, false))
      TYPE_TERM -> BindingViewHolder(LinearTextBinding.inflate(inflater, parent, false))
      TYPE_ACTION -> BindingViewHolder(ButtonBinding.inflate(inflater, parent, false))
      else -> throw IllegalArgumentException()
    }
  }

  override fun getItemCount(): Int = terms.size

  override fun onBindViewHolder(holder: BindingViewHolder<ViewBinding>, position: Int) {
    val binding = holder.binding

    // Casting terms[position] is sound only while each binding class stays tied to one view type
    // in onCreateViewHolder.
    when (binding) {
      is TitleBinding -> {
        bindTitleItem(binding, terms[position] as TitleItem)
      }
      is TextViewBinding -> {
        bindSubtitleItem(binding, terms[position] as SubtitleItem)
      }
      is LinearTextBinding -> {
        bindTermItem(binding, terms[position] as TermItem)
      }
      is ButtonBinding -> {
        bindActionItem(binding, terms[position] as ActionItem)
      }
      else -> throw IllegalArgumentException()
    }
  }


  override fun getItemViewType(position: Int): Int = when (terms[position]) {
    is TitleItem -> TYPE_TITLE
    is SubtitleItem -> TYPE_SUBTITLE
    is TermItem -> TYPE_TERM
    is ActionItem -> TYPE_ACTION
  }


  private fun bindTitleItem(binding: TitleBinding, item: TitleItem) {
    binding.text.text = item.text
  }

  private fun bindSubtitleItem(binding: TextViewBinding, item: SubtitleItem) {
    binding.apply {
      // Screen readers get the text passed through expandPayTo, while the visible text stays as
      // given.
      text.contentDescription = item.text.expandPayTo()
      text.text = item.text
    }
  }

  private fun bindTermItem(binding: LinearTextBinding, item: TermItem) {
    binding.apply {
      // Term rows apply expandPtyLtd after expandPayTo, and only to the spoken description.
      text.contentDescription = item.text.expandPayTo().expandPtyLtd()
      text.text = item.text
    }
  }

  private fun bindActionItem(binding: ButtonBinding, item: ActionItem) {
    binding.button.apply {
      text = item.text
      // The listener field is read at tap time rather than bind time, so a listener set after
      // binding still gets the tap; the tap carries no item.
      setOnClickListener { actionClickListener?.onActionClick() }
    }

    // The cast requires the root's layout params to be MarginLayoutParams, which depends on the
    // parent it was inflated into. The top margin comes from the ViewIds.viewId dimension passed
    // through dpToPx.
    binding.root.apply {
      // The margin is resolved with the adapter's context, not the root view's
      val adapterContext = this@ManageTermsAdapter.context
      (layoutParams as MarginLayoutParams).topMargin =
        dpToPx(adapterContext, adapterContext.resources.getDimension(ViewIds.viewId))
    }
  }



  /**
   * Implemented by the host to react to the action row's button; the adapter keeps only one
   * listener.
   */
  interface ActionClickListener {
    fun onActionClick()
  }

  companion object {
    private const val TYPE_TITLE = 0
    private const val TYPE_SUBTITLE = 1
    private const val TYPE_TERM = 2
    private const val TYPE_ACTION = 3
  }
}
