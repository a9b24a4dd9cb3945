/*
 * Shows checklist tiers as expandable RecyclerView rows and builds one ImagePairBinding row per
 * task inside each tier. setItems swaps the list and redraws everything, and onBindViewHolder
 * clears the reused holder before styling header, progress, icon and colours from the tier's
 * status and expanded flag. Header clicks go to the accordion listener with the bound position,
 * and clicks on enabled task rows with actions go to the task listener. onViewRecycled undoes the
 * parts of a bind that add views or callbacks.
 */
package app.checklist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat.getColor
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.AppColors
import app.res.ResourceIds
import app.ui.binding.ImagePairBinding
import app.ui.binding.ProgressStatusBinding
import app.ui.util.toAndroidUri
import com.squareup.picasso.Picasso
import java.net.URI
import activation.checklist.ActivationChecklistTier
import activation.checklist.ActivationChecklistTier.ActivationChecklistTask
import viewholder.BindingViewHolder
import activation.checklist.model.TaskStatus
import activation.checklist.model.TierStatus

class ActivationChecklistAdapter(private val context:Context): RecyclerView.Adapter<BindingViewHolder<ProgressStatusBinding>>()
{
	
	/**
	 * Created once from the constructor context and reused for tier rows and for the task rows
	 * inflated on every bind.
	 */
	private val inflater: LayoutInflater = LayoutInflater.from(context)

	/**
	 * Both listeners must be set through their setters before a click reaches them; reading an
	 * unset lateinit throws UninitializedPropertyAccessException.
	 */
	private lateinit var onAccordionClickListener: OnAccordionClickListener

	private lateinit var onTierTaskClickListener: OnTierTaskClickListener

	private var items: List<ActivationChecklistTier> = listOf()

	private val picasso = Picasso.get()

	// Drops the click actions from the node and reports it as neither clickable nor long-clickable
	private class ChecklistAccessibilityDelegate: AccessibilityDelegateCompat()
	{

		// The framework's node info is filled first, then the click and long-click actions are
		// removed; they are matched by action id, so the empty labels do not matter. Screen
		// readers get a focusable header, while touch clicks set in onBindViewHolder still work.
		override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
			super.onInitializeAccessibilityNodeInfo(host, info)

			info.removeAction(AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK,""))
			info.removeAction(AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_LONG_CLICK,""))
			info.addAction(AccessibilityNodeInfoCompat.ACTION_FOCUS)
			info.isClickable=false
			info.isLongClickable = false
		}
	}

	fun setAccordionClickListener(listener: OnAccordionClickListener)
	{
		onAccordionClickListener = listener
	}

	fun setTierTaskClickListener(listener: OnTierTaskClickListener)
	{
		onTierTaskClickListener = listener
	}

	override fun getItemCount(): Int = items.size

	/**
	 * Holders are reused, so task rows and the status icon are cleared first; the helpers then run
	 * in a fixed order, with bindExpandState last setting thirdRow's visibility and the expand
	 * icon.
	 */
	override fun onBindViewHolder(holder: BindingViewHolder<ProgressStatusBinding>, position: Int)
	{

		val accordionItem = items[position]

		// Without this, task rows from the tier this holder showed before would stay in footerRow
		// next to the new ones.
		holder.binding.footerRow.removeAllViews()
		holder.binding.statusIcon.setImageDrawable(null)

		bindTierHeader(holder, accordionItem)

		bindTierDescription(holder, accordionItem)

		applyAccessibilityDelegate(holder)

		bindProgress(holder, accordionItem)

		bindTierBackground(holder, accordionItem)

		bindTierIcon(holder, accordionItem)

		bindTierTitleColor(holder, accordionItem)
		renderTierTasks(holder, accordionItem)

		// The position is captured at bind time, so the listener receives the index this holder
		// had when it was last bound.
		holder.binding.firstRow.setOnClickListener {onAccordionClickListener.onAccordionClick(position)}

		bindExpandState(holder,accordionItem)

	}

	/**
	 * One ImagePairBinding is inflated per task without attaching, filled in, then appended to
	 * footerRow in task order; a tier with no tasks leaves footerRow empty.
	 */
	private fun renderTierTasks(
		holder: BindingViewHolder<ProgressStatusBinding>,
		accordionItem: ActivationChecklistTier
	)
	{
		for (footerItem in accordionItem.tasks)
		{
			val footerRow = holder.binding.footerRow

			val rowBinding = ImagePairBinding.inflate(inflater, holder.binding.footerRow, false)

			bindTaskText(holder, rowBinding, footerItem)
			bindTaskRow(rowBinding,footerItem)

			footerRow.addView(rowBinding.root)

		}
	}

	/**
	 * Collapsed tiers use GONE, so thirdRow takes no space, and the icon switches between the
	 * expanded and collapsed images.
	 */
	private fun bindExpandState(
		holder: BindingViewHolder<ProgressStatusBinding>,
		accordionItem: ActivationChecklistTier
	)
	{
		holder.binding
			.apply {
				if (accordionItem.isTierExpanded)
				{
					thirdRow.visibility = View.VISIBLE
					iconView.setImageResource(ResourceIds.expandedIcon)
				}
				else
				{
					thirdRow.visibility = View.GONE
					iconView.setImageResource(ResourceIds.collapsedIcon)
				}
			}
	}

	/**
	 * Rows are freshly inflated, so only what is set here differs from layout defaults. Example: a
	 * DISABLED task with actions gets the disabled background and visible start image but no click
	 * listener.
	 */
	private fun bindTaskRow(
		rowBinding: ImagePairBinding,
		task: ActivationChecklistTask
	)
	{
		if (task.status == TaskStatus.DISABLED)
		{
			rowBinding
				.container
				.setBackgroundColor(
					getColor(
						rowBinding.container.context,
						AppColors.colorDisabled
					)
				)
		}
		else
		{
			rowBinding
				.container
				.setBackgroundColor(getColor(rowBinding.container.context, app.res.AppColors.colorDefault))
		}

		// Only tasks that are not DISABLED and have at least one action report to the task
		// listener.
		if (task.status != TaskStatus.DISABLED && task.actions.isNotEmpty())
		{
			rowBinding.container.setOnClickListener{onTierTaskClickListener.onTierTaskClick(task)}
		}
		if (task.actions.isEmpty())
		{
			rowBinding.startImage.visibility = View.GONE
			rowBinding.container.isClickable = true
			rowBinding.titleText.setTextColor(getColor(context, app.res.AppColors.colorTextMuted))
			rowBinding.titleText.setTextColor(getColor(context, app.res.AppColors.colorTextMuted))
		}
		else
		{
			rowBinding.startImage.visibility = View.VISIBLE
			rowBinding.container.isClickable = true
			rowBinding.titleText.setTextColor(getColor(context, app.res.AppColors.colorText))
		}
		// The end image becomes visible only for COMPLETE tasks; otherwise it keeps its layout
		// default.
		if (task.status == TaskStatus.COMPLETE)
		{
			rowBinding.endImage.visibility = View.VISIBLE
		}

	}

	/**
	 * The subtitle shows the task overview; the delegate call acts on the tier's firstRow, not on
	 * this task row.
	 */
	private fun bindTaskText(
		holder: BindingViewHolder<ProgressStatusBinding>,
		rowBinding: ImagePairBinding,
		footerItem: ActivationChecklistTask
	)
	{
		rowBinding.titleText.text = footerItem.title
		rowBinding.subtitleText.text = footerItem.overview

		applyAccessibilityDelegate(holder)
		rowBinding.container.contentDescription= footerItem.contentDescription

	}

	private fun bindTierIcon(
		holder: BindingViewHolder<ProgressStatusBinding>,
		accordionItem: ActivationChecklistTier
	)
	{
		holder.binding.apply {
			when (accordionItem.status)
			{
				TierStatus.COMPLETE ->
				{
					iconView.visibility = View.VISIBLE
				}
				TierStatus.LOCKED ->
				{
					iconView.visibility = View.GONE
				}
				else ->
				{
					iconView.visibility = View.VISIBLE
				}
			}
		}
	}

	private fun bindTierBackground(
		holder: BindingViewHolder<ProgressStatusBinding>,
		accordionItem: ActivationChecklistTier
	)
	{
		holder.binding.apply {
			when (accordionItem.status)
			{
				TierStatus.COMPLETE ->
				{
					firstRow.setBackgroundColor(
						getColor(
							context,
							AppColors.colorComplete
						)
					)
				}
				TierStatus.LOCKED ->
				{
					firstRow.setBackgroundColor(
						getColor(
							context,
							AppColors.colorDisabled
						)
					)
				}
				else ->
				{
					firstRow.setBackgroundColor(
						getColor(
							context,
							app.res.AppColors.colorDefault
						)
					)
				}
			}
		}
	}

	private fun bindTierDescription(
		holder: BindingViewHolder<ProgressStatusBinding>,
		accordionItem: ActivationChecklistTier
	)
	{
		holder.binding.apply {
			if (accordionItem.isTierExpanded)
			{
				firstRow.contentDescription= accordionItem.contentDescriptionExpanded
			}
			else
			{
				firstRow.contentDescription= accordionItem.contentDescriptionCollapsed
			}
		}
	}

	/**
	 * Progress appears only when the tier is expanded, its progress asks to be shown and the tier
	 * is not COMPLETE; an expanded incomplete tier with percentageComplete 40 shows its display
	 * text and sets the bar to 40.
	 */
	private fun bindProgress(holder: BindingViewHolder<ProgressStatusBinding>, accordionItem: ActivationChecklistTier)
	{
		holder.binding.apply {
			if (accordionItem.isTierExpanded && accordionItem.progress.shouldDisplayProgress && accordionItem.status != TierStatus.COMPLETE)
			{
				val p=accordionItem.progress
				subtitleText.visibility = View.VISIBLE
				subtitleText.text =p.display
				progressBar.progress = p.percentageComplete
				progressBar.visibility = View.VISIBLE
			}
			else
			{
				subtitleText.visibility = View.GONE
				progressBar.visibility = View.GONE
			}
		}
	}

	/**
	 * The tier title goes into footerText and its overview into titleText, while the icon is
	 * loaded from iconUrl into statusIcon.
	 */
	private fun bindTierHeader(
		holder: BindingViewHolder<ProgressStatusBinding>,
		tier: ActivationChecklistTier
	)
	{
		holder.binding.apply {
			footerText.text = tier.title
			loadIcon(tier.iconUrl, statusIcon)
			titleText.text = tier.overview
		}
	}


	/**
	 * The icon placeholder is passed to both placeholder and error.
	 */
	private fun loadIcon(uri: URI?, view: ImageView)
	{
		// The same placeholder drawable shows while loading and stays if loading fails.
		picasso
			.load(uri?.toAndroidUri())
			.placeholder(ResourceIds.placeholderIcon)
			.error(ResourceIds.placeholderIcon)
			.into(view)
	}

	/**
	 * LOCKED tiers colour both footerText and titleText; other statuses set only footerText.
	 */
	private fun bindTierTitleColor(
		holder: BindingViewHolder<ProgressStatusBinding>,
		accordionItem: ActivationChecklistTier
	)
	{
		holder.binding.apply {

			when (accordionItem.status)
			{
				TierStatus.LOCKED ->
				{
					footerText.setTextColor(getColor(context, AppColors.colorTextLocked))
					titleText.setTextColor(getColor(context, AppColors.colorTextLocked))
				}
				else ->
				{
					footerText.setTextColor(getColor(context, app.res.AppColors.colorText))
				}
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ProgressStatusBinding>
	{
		val binding = ProgressStatusBinding.inflate(inflater, parent, false)

		return BindingViewHolder(binding)
	}

	fun setItems(accordionItems: List<ActivationChecklistTier>): Unit
	{
		// The given list is stored as is, and every row is redrawn, as its size may differ.
		items = accordionItems
		notifyDataSetChanged()
	}

	interface OnAccordionClickListener
	{
		fun onAccordionClick(position: Int)
	}

	interface OnTierTaskClickListener
	{
		fun onTierTaskClick( task: ActivationChecklistTask)
	}

	/**
	 * Clears task rows, the loaded icon and the header click listener so a recycled holder keeps
	 * no views or callbacks from its previous tier.
	 */
	override fun onViewRecycled(holder: BindingViewHolder<ProgressStatusBinding>)
	{
		super.onViewRecycled(holder)
		holder.binding.footerRow.removeAllViews()
		holder.binding.statusIcon.setImageDrawable(null)
		holder.binding.firstRow.setOnClickListener(null)

	}

	private fun applyAccessibilityDelegate(holder: BindingViewHolder<ProgressStatusBinding>)
	{
		ViewCompat.setAccessibilityDelegate(
			holder.binding.firstRow,
			ActivationChecklistAdapter.ChecklistAccessibilityDelegate()
		)
	}

	companion object

}
