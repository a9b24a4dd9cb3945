/*
 * Shows unlock settings in one row layout that takes two forms. Rows with a next screen show a
 * coloured subtitle and open on tap, while card action rows show a toggle whose changes are
 * reported. Both forms report through SettingsChangedListener.onSettingsChanged with the bound
 * position, so setSettingsChangedListener must be called before any tap or toggle. The title
 * colour from the first inflated row is saved so card action rows can undo the colour a
 * next-screen row left on a reused view.
 */
package app.banking.lockedcards

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.support.CardActionItem
import app.support.LockedInformation
import app.support.SettingWithNextScreen
import viewholder.BindingViewHolder
import app.ui.binding.SwitchRowBinding2
import app.ui.util.isTalkBackEnabled
import ui.image.setImageResourceTinted

class UnlockSettingsAdapter constructor(private val context: Context) :
    RecyclerView.Adapter<BindingViewHolder<SwitchRowBinding2>>() {
    interface SettingsChangedListener {
        fun onSettingsChanged(position: Int)
    }
    private var unlockSettingItems: List<LockedInformation> = emptyList()
    private val inflater = LayoutInflater.from(context)
    private lateinit var cardSettingsChangedListener: SettingsChangedListener
    /**
     * Set once in onCreateViewHolder from a freshly inflated title, before any bind recolours it;
     * it stays null until the first holder is created.
     */
    private var defaultTitleColors: ColorStateList? = null

    override fun onBindViewHolder(holder: BindingViewHolder<SwitchRowBinding2>, position: Int) {
        val binding = holder.binding
        // Items of any other LockedInformation type are bound to nothing and keep whatever the
        // reused view last showed.
        when (val item = unlockSettingItems[position]) {
            is SettingWithNextScreen -> {
                binding.toggle.visibility = View.GONE
                with(binding.titleText) {
                    text = item.title
                    setTextColor(binding.root.context.getColor(item.iconColorRes))
                }

                binding.icon.setImageResourceTinted(
                    binding.root.context,
                    item.iconRes,
                    item.backgroundColorRes
                )
                with(binding.subtitleText) {
                    visibility = View.VISIBLE
                    text = item.description
                    setTextColor(binding.root.context.getColor(item.tintColorRes))
                }

                holder.itemView.setOnClickListener {
                    cardSettingsChangedListener.onSettingsChanged(position)
                }
            }
            is CardActionItem -> {
                binding.subtitleText.visibility = View.GONE
                with(binding.titleText) {
                    text = item.title
                    defaultTitleColors?.let { setTextColor(it) }
                }

                binding.icon.setImageResource(item.iconRes)

                with(binding.toggle) {
                    visibility = View.VISIBLE
                    text = item.description
                    // The checked state is set before the new listener is attached, and
                    // onViewRecycled has already removed the old one. As a result, this
                    // programmatic change is not reported as a user toggle.
                    isChecked = item.enabled
                    setOnCheckedChangeListener { _, _ ->
                        run {
                            cardSettingsChangedListener.onSettingsChanged(position)
                        }
                    }
                }
                with(binding.container) {
                    contentDescription = item.url
                }

                // With TalkBack on, the whole row also reports taps; the setting is checked on the
                // constructor's context.
                if (context.isTalkBackEnabled) bindRootClickListener(
                    holder.itemView,
                    position
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<SwitchRowBinding2> {
        val binding = SwitchRowBinding2.inflate(inflater, parent, false)
        if (defaultTitleColors == null) defaultTitleColors = binding.titleText.textColors
        return BindingViewHolder(binding)
    }

    /**
     * Both listeners are cleared because a card action row bound with TalkBack off sets no root
     * click listener. Without this, a reused row would keep the root listener from an earlier
     * next-screen row.
     */
    override fun onViewRecycled(holder: BindingViewHolder<SwitchRowBinding2>) {
        super.onViewRecycled(holder)
        holder.itemView.setOnClickListener(null)
        holder.binding.toggle.setOnCheckedChangeListener(null)
    }

    fun setUnlockSettingItems(unlockSettingItems: List<LockedInformation>) {
        this.unlockSettingItems = unlockSettingItems
    }

    fun setSettingsChangedListener(listener: SettingsChangedListener) {
        this.cardSettingsChangedListener = listener
    }

    private fun bindRootClickListener(view: View, position: Int) {
        view.setOnClickListener {
            cardSettingsChangedListener.onSettingsChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return unlockSettingItems.size
    }
}
