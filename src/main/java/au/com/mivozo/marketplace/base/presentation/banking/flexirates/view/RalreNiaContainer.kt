/*
 * Builds the cards from scratch on every setItems call. Old children are removed, then each item
 * gets a container binding with a header, one feature row per label-value entry and a footer
 * section. A header tap flips item.header.isExpanded, updates the body visibility and arrow icon,
 * refreshes the accessibility description and click label, and reports the new state to
 * dropDownListener. The footer's edit icon and its labelThree both call back with the item's id,
 * and their visibility follows the footer's eligibility flags. Label text held as resource ids on
 * the items is resolved here with context.getString.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import databinding.FlexiRateContainerBinding as ContainerBinding
import databinding.FlexiRateHeaderBinding
import app.ui.binding.TextPairBinding
import app.calculation.LabelValueItem
import app.model.RalreNiaItem
import res.R

/**
 * Renders one expandable card per RalreNiaItem. The expanded state is kept on
 * item.header.isExpanded, so the passed items are mutated by user taps.
 */
class RalreNiaContainer(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    fun setItems(
        itemList: List<RalreNiaItem>,
        onEditCallback: (String) -> Unit,
        onReleaseCallback: (String) -> Unit,
        dropDownListener: (Boolean) -> Unit
    ) {
        // Clearing first makes a repeated call replace the cards instead of adding to them; with
        // an empty list the container is still made visible but stays empty.
        removeAllViews()
        visibility = VISIBLE

        itemList.forEach { item ->
            val binding = ContainerBinding.inflate(LayoutInflater.from(context), null, false)
            binding.itemRalreniaHeaderBinding.titleText.text = item.header.title
            // A null subtitle leaves the text view with whatever the layout gives it.
            item.header.subTitle?.let {
                binding.itemRalreniaHeaderBinding.subtitleText.text = it
            }
            // The starting state is read from the item, so cards a user expanded stay open when
            // the same items are passed in again.
            binding.secondaryLayout.visibility = if (item.header.isExpanded) View.VISIBLE else View.GONE
            binding.itemRalreniaHeaderBinding.expandIcon.setImageResource(
                if (item.header.isExpanded) R.drawable.ic_expanded else R.drawable.ic_collapsed
            )
            updateHeaderDescription(binding.itemRalreniaHeaderBinding, item)
            // Feature rows are added to footerLayout in list order.
            item.listItems.forEach {
                addFeature(binding, it)
            }
            bindItem(binding, item, onEditCallback, onReleaseCallback)

            // The toggle runs first, so the description and listener see the new state: tapping a
            // collapsed card sets isExpanded to true, shows secondaryLayout with ic_expanded,
            // switches to the expanded description and calls dropDownListener(true).
            binding.itemRalreniaHeaderBinding.headerRoot.setOnClickListener {
                toggleExpanded(binding, item)
                updateHeaderDescription(binding.itemRalreniaHeaderBinding, item)
                dropDownListener(item.header.isExpanded)
            }

            addView(binding.root)
        }
    }

    private fun bindItem(
        binding: ContainerBinding,
        item: RalreNiaItem,
        onEditCallback: ((String) -> Unit)?,
        onReleaseCallback: ((String) -> Unit)?
    ) {
        val section = binding.sectionOne
        // footerLabel and footerValue are string resource ids.
        section.labelOne.text = context.getString(item.footer.footerLabel)
        section.labelTwo.text = context.getString(item.footer.footerValue)
        // Both footer handlers pass only item.id, so the caller tells edit from release by which
        // callback it receives.
        section.iconImage.setOnClickListener { onEditClick(onEditCallback, item, it) }
        section.labelThree.setOnClickListener { onReleaseClick(onReleaseCallback, item, it) }
        section.contentLayout.contentDescription = item.footer.contentDescription
        updateVisibility(binding, item)
    }

    private fun updateVisibility(
        binding: ContainerBinding,
        item: RalreNiaItem
    ) {
        val section = binding.sectionOne

        // The icon needs both eligible and supportsEndPeriodEditOption. labelThree and labelFour
        // depend on eligible alone.
        if (item.footer.eligible && item.footer.supportsEndPeriodEditOption) {
            section.iconImage.visibility = View.VISIBLE
        } else {
            section.iconImage.visibility = View.GONE
        }

        if (item.footer.eligible) {
            section.labelThree.visibility = View.VISIBLE
            section.labelFour.visibility = View.VISIBLE
        } else {
            section.labelThree.visibility = View.GONE
            section.labelFour.visibility = View.GONE
        }
    }

    private fun updateHeaderDescription(
        sectionTwo: FlexiRateHeaderBinding,
        item: RalreNiaItem
    ) {
        // Called on first bind and after every toggle, so the description always matches the
        // current state.
        sectionTwo.headerRoot.contentDescription = if (item.header.isExpanded) {
            item.header.contentDescriptionExpandedState
        } else {
            item.header.contentDescriptionCollapsedState
        }
        // Sets a new delegate on each call, replacing the one set earlier.
        setAccessibilityAction(sectionTwo, item)
    }

    private fun setAccessibilityAction(
        sectionTwo: FlexiRateHeaderBinding,
        item: RalreNiaItem
    ) {
        ViewCompat.setAccessibilityDelegate(
            sectionTwo.headerRoot,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Relabels the standard click action, so screen readers announce the expanded
                    // or collapsed rate label instead of a generic click hint. The label is read
                    // from item.header.isExpanded each time node info is built.
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.ACTION_CLICK,
                            rateLabelOf(item)
                        )
                    )
                }
            }
        )
    }

    private fun toggleExpanded(
        binding: ContainerBinding,
        item: RalreNiaItem
    ) {
        // Writes into the caller's item, which is where the expanded state lives between renders.
        item.header.isExpanded = !item.header.isExpanded

        if (item.header.isExpanded) {
            binding.secondaryLayout.visibility = View.VISIBLE
            binding.itemRalreniaHeaderBinding.expandIcon.setImageResource(R.drawable.ic_expanded)
        } else {
            binding.secondaryLayout.visibility = View.GONE
            binding.itemRalreniaHeaderBinding.expandIcon.setImageResource(R.drawable.ic_collapsed)
        }
    }

    private fun onReleaseClick(
        callback: ((String) -> Unit)?,
        ralreNiaItem: RalreNiaItem,
        it: View?
    ) {
        // A null callback makes the click do nothing.
        callback?.invoke(ralreNiaItem.id)
    }

    private fun onEditClick(
        callback: ((String) -> Unit)?,
        ralreNiaItem: RalreNiaItem,
        it: View?
    ) {
        callback?.invoke(ralreNiaItem.id)
    }

    /**
     * Read fresh from the item each time node info is built, so the label follows toggles without
     * rebinding.
     */
    private fun rateLabelOf(item: RalreNiaItem) =
        if (item.header.isExpanded) {
            context.getString(R.string.rateLabelExpanded)
        } else {
            context.getString(R.string.rateLabelCollapsed)
        }

    private fun addFeature(
        binding: ContainerBinding,
        feature: LabelValueItem
    ) {
        val featureView = TextPairBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
        // feature.index is used as a string resource id for the title.
        featureView.titleText.text = context.getString(feature.index)
        featureView.valueText.text = feature.value
        featureView.nullableText.text = feature.subValue
        // The description goes on the row's container, so screen readers read the row as one unit.
        featureView.container.contentDescription = feature.valueContentDescription
        binding.footerLayout.addView(featureView.root)
    }
}
