/*
 * Lists accounts with their e-statement preference as settings rows, each with a banner for the
 * account. A locked account shows a close button when showSustainableAccount is true, and taps on
 * its content or close button call onEverydaySustainableAccountClicked. Every other row shows a
 * toggle that calls onFenlaNiaToggled with the item and its position. setItems replaces the list,
 * and refreshItem rebinds one row.
 */
package app.ui.statements

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SettingsRowBinding
import app.ui.util.isTalkBackEnabled
import document.DocumentPreferenceAccountItem
import viewholder.BindingViewHolder

internal class PaperlessAdapter(
    context: Context,
    private val onFenlaNiaToggled: (DocumentPreferenceAccountItem, Int) -> Unit,
    private val onEverydaySustainableAccountClicked: () -> Unit,
    private val showSustainableAccount: Boolean
) : RecyclerView.Adapter<BindingViewHolder<SettingsRowBinding>>() {

    private val inflater = LayoutInflater.from(context)
    private var items = emptyList<DocumentPreferenceAccountItem>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<SettingsRowBinding> {
        return BindingViewHolder(SettingsRowBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BindingViewHolder<SettingsRowBinding>, position: Int) {
        val item = items[position]
        val binding = holder.binding
        with(binding) {
            banner.visibility = View.VISIBLE
            banner.bindItem(item)

            // Both conditions are needed; a locked account with showSustainableAccount false gets
            // the toggle branch instead.
            if (item.isLocked && showSustainableAccount) {
                closeButton.visibility = View.VISIBLE
                val onSustainableAccountClickedAction = View.OnClickListener {
                    onEverydaySustainableAccountClicked()
                }
                content.setOnClickListener(onSustainableAccountClickedAction)
                closeButton.setOnClickListener(onSustainableAccountClickedAction)
            } else {
                toggle.visibility = View.VISIBLE
                toggle.isChecked = item.isEStatementPreferred
                // Passes the position from bind time, which the caller can hand back to
                // refreshItem.
                toggle.setOnCheckedChangeListener { _, _ -> onFenlaNiaToggled(item, position) }

                // With TalkBack on, a tap on the row also toggles the preference.
                if (holder.itemView.context.isTalkBackEnabled) {
                    content.setOnClickListener { onFenlaNiaToggled(item, position) }
                }
            }

            // The row's content description comes from the item's testTag.
            holder.itemView.contentDescription = item.testTag
        }
    }

    override fun onViewRecycled(holder: BindingViewHolder<SettingsRowBinding>) {
        super.onViewRecycled(holder)
        with(holder.binding) {
            // Removing the listener stops later isChecked changes on a reused holder from
            // reporting the old item.
            toggle.setOnCheckedChangeListener(null)
            content.setOnClickListener(null)
            banner.reset()
        }
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<DocumentPreferenceAccountItem>) {
        this.items = items
        // Rebinds every row, as the new list may differ in size.
        notifyDataSetChanged()
    }

    fun refreshItem(position: Int) {
        // Runs onBindViewHolder again for that one row only, which resets its toggle from the
        // item.
        notifyItemChanged(position)
    }
}
