/*
 * Lists NotificationPreferencesItem rows, each shown with either a toggle or a tappable icon, and
 * passes user input to an optional NotificationPreferenceListener. A toggle tap writes the new
 * checked state into the item, then calls onItemToggled. Row or icon taps call
 * onItemActionRequested only for rows without a toggle. Items are changed in place, so the list
 * from getNotificationItems shows toggles made since the last setNotificationItems call.
 */
package ui.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwitchRowBinding
import ui.preferences.NotificationPreferencesItem
import viewholder.BindingViewHolder

/**
 * Notification Preference Recycler View Adapter.
 */
class NotificationPreferencesAdapter(private val context: Context) :
    RecyclerView.Adapter<BindingViewHolder<SwitchRowBinding>>() {

    /**
     * Callback Interface to handle Action Items.
     */
    interface NotificationPreferenceListener {
        fun onItemActionRequested(item: NotificationPreferencesItem)
        fun onItemToggled(item: NotificationPreferencesItem)
    }

    private val inflater = LayoutInflater.from(context)
    private var notificationItems: List<NotificationPreferencesItem> = emptyList()
    private var listener: NotificationPreferenceListener? = null

    fun setListener(actionItemListener: NotificationPreferenceListener) {
        listener = actionItemListener
    }

    /**
     * Sets the list of items.
     */
    fun setNotificationItems(notificationPreferenceItemsList: List<NotificationPreferencesItem>) {
        notificationItems = notificationPreferenceItemsList
        // Rebinds every row, because the new list may differ from the old one in both size and
        // content.
        notifyDataSetChanged()
    }

    /**
     *  Returns a list of items currently in the adapter.
     */
    fun getNotificationItems(): List<NotificationPreferencesItem> =
        notificationItems

    override fun getItemCount(): Int =
        notificationItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<SwitchRowBinding> =
        BindingViewHolder(SwitchRowBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<SwitchRowBinding>, position: Int) {
        val notificationPreferenceItem = notificationItems[position]
        val binding = holder.binding
        // Only toggle rows get the item stored as the toggle's tag.
        if (notificationPreferenceItem.hasToggle)
            binding.toggle.tag = notificationPreferenceItem

        bindItem(holder, notificationPreferenceItem)

        // Setting isChecked in bindItem before these listeners are attached fires no click
        // listener, so binding a row never reports a toggle.
        binding.toggle.setOnClickListener { view -> onToggleChecked(notificationPreferenceItem, binding, view) }
        binding.optionsRow.setOnClickListener { view -> onRowClick(notificationPreferenceItem, view) }
        binding.icon.setOnClickListener { view -> onIconClick(notificationPreferenceItem, view) }
    }

    private fun bindItem(holder: BindingViewHolder<SwitchRowBinding>, item: NotificationPreferencesItem) {
        val binding = holder.binding

        if (item.hasSection) {
            binding.title.visibility = View.VISIBLE
            binding.title.text = item.sectionTitle
        } else {
            binding.title.visibility = View.GONE
        }
        // Toggle and icon exclude each other: hasToggle decides which one a row shows.
        binding.toggle.visibility = if (item.hasToggle) View.VISIBLE else View.GONE
        binding.icon.visibility = if (item.hasToggle) View.GONE else View.VISIBLE
        binding.caption.text = item.title
        binding.subtitle.text = item.subtitle
        binding.toggle.isChecked = item.isEnabled

        // colorResId tints both the caption and the icon; Context.getColor needs API level 23 or
        // later.
        binding.caption.setTextColor(context.getColor(item.colorResId))
        binding.icon.setColorFilter(context.getColor(item.colorResId))
        binding.subtitle.setTextColor(context.getColor(item.subtitleColorResId))
    }

    private fun onIconClick(item: NotificationPreferencesItem, view: View) {
        onPrimaryActionTapped(item)
    }

    private fun onRowClick(item: NotificationPreferencesItem, view: View) {
        onPrimaryActionTapped(item)
    }

    /**
     * Row and icon taps both come here; the icon is hidden on toggle rows, but the row itself can
     * still be tapped.
     */
    private fun onPrimaryActionTapped(item: NotificationPreferencesItem) {
        // Things with toggles don't have actions
        if (!item.hasToggle) {
            listener?.onItemActionRequested(item)
        }
    }

    private fun onToggleChecked(
        item: NotificationPreferencesItem,
        binding: SwitchRowBinding,
        view: View
    ) {
        // For a standard switch or checkbox, the checked state has already flipped when the click
        // listener runs, so this stores the user's new choice on the item before the listener is
        // told.
        item.setEnabled(binding.toggle.isChecked)
        listener?.onItemToggled(item)
    }
}
