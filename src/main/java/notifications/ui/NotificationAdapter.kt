/*
 * Shows a list of IconNotificationContentItem as RecyclerView rows built from
 * NotificationItemBinding, filling in the subject, initials taken from the message, the elapsed
 * time, an optional icon, an unread dot and a spoken description. The list is replaced as a whole
 * by insertItems, removeItems or setItems, and each then tells the adapter which rows changed so
 * visible rows are bound again. A row click goes to the lambda given to setItemClickListener,
 * which must be set before any row is clicked because the field is lateinit. onViewRecycled clears
 * the texts, icon, unread dot and click listener so a reused holder starts empty.
 */
package notifications.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.NotificationItemBinding
import app.res.StringResources
import app.ui.util.brandSpokenName
import app.ui.util.firstLetters
import app.ui.util.replaceBrandName
import notification.content.IconNotificationContentItem
import notification.content.NotificationContentItem

class NotificationAdapter(
    private val context: Context,
) : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    // Must be set before any item is clicked
    private lateinit var notificationItemClickListener: (NotificationContentItem) -> Unit
    private val inflater = LayoutInflater.from(context)
    private var items = emptyList<IconNotificationContentItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val binding = NotificationItemBinding.inflate(inflater, parent, false)
        return NotificationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) = holder.binding.run {
        val item = items[position]
        subjectView.text = item.subject
        initialText.text = item.message.firstLetters()
        holder.binding.elapsedTimeText.text = item.elapsedDateTime
        // A null icon leaves the current drawable in place, so only onViewRecycled clears a reused
        // row's icon.
        item.icon?.let {
            iconView.setImageDrawable(ContextCompat.getDrawable(context, it))
        }
        // The arguments must stay in the order of the placeholders in the string resource; the
        // "New notification. " prefix is given only to items that are not highlighted.
        root.contentDescription = root.context.getString(
            StringResources.notification_item_content_description,
            if (item.highlighted) "" else "New notification. ",
            item.subject,
            item.message.replaceBrandName(item.brandName),
            item.elapsedDateTime,
            brandSpokenName(item.brandName),
        )
        // INVISIBLE hides the unread dot but keeps its space, so rows don't shift when their read
        // state changes.
        if (item.highlighted) {
            unreadIndicator.root.visibility = View.INVISIBLE
        } else {
            unreadIndicator.root.visibility = View.VISIBLE
        }
        // The lambda captures this bound item; a click before setItemClickListener is called
        // throws UninitializedPropertyAccessException.
        itemLayout.setOnClickListener { notificationItemClickListener.invoke(item) }
    }

    override fun onViewRecycled(holder: NotificationViewHolder) {
        super.onViewRecycled(holder)
        holder.binding.run {
            subjectView.text = null
            initialText.text = null
            elapsedTimeText.text = null
            iconView.setImageDrawable(null)
            unreadIndicator.root.visibility = View.INVISIBLE
            itemLayout.setOnClickListener(null)
        }
    }

    override fun getItemCount() = items.count()

    fun insertItems(position: Int, items: List<IconNotificationContentItem>) {
        // The qualified name is needed because the parameter shadows the property; the list is
        // stored before notifying so the adapter reads the new contents. For example, an insert at
        // 2 that grows the list to 6 notifies an insertion at 2 and then changes over rows 0 to 5.
        this@NotificationAdapter.items = items
        notifyItemInserted(position)
        notifyItemRangeChanged(0, items.size)
    }

    fun removeItems(position: Int, items: List<IconNotificationContentItem>) {
        this@NotificationAdapter.items = items
        notifyItemRemoved(position)
        notifyItemRangeChanged(0, items.size)
    }

    fun setItems(items: List<IconNotificationContentItem>) {
        this@NotificationAdapter.items = items
        // Only a content change over the new list's size is reported, with no insertion or
        // removal.
        notifyItemRangeChanged(0, items.size)
    }

    fun setItemClickListener(listener: (item: NotificationContentItem) -> Unit) {
        notificationItemClickListener = listener
    }

    class NotificationViewHolder(val binding: NotificationItemBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object
}
