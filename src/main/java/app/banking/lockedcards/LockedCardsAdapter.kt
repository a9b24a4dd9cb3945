/*
 * Shows the locked-cards screen as a mixed list of status notes, locked-information text and
 * feature rows, each kind with its own layout and view holder. getItemViewType maps each item's
 * runtime type to 0, 1 or 2, and onCreateViewHolder inflates the matching binding for that number.
 * onBindViewHolder then dispatches on the holder's class to the bind method for that kind. Taps
 * are routed to three listeners that callers supply through the setters.
 */
package app.banking.lockedcards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.support.DiallerLockedInformation as LockedInformationItem
import app.support.LockedInformation
import app.support.NoteLockedInformation as StatusNote
import app.support.SettingWithNextScreen
import app.ui.binding.SingleTextBinding2
import app.ui.binding.SpannableLayoutBinding
import app.ui.binding.SwitchRowBinding2
import app.ui.util.isTalkBackEnabled
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView
import ui.image.setImageResourceTinted

class LockedCardsAdapter constructor(
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called when the locked-information text is tapped while TalkBack is on; with TalkBack off,
     * that text uses the spannable click listener instead.
     */
    interface MissingCardHelpListener {
        fun onMissingCardHelpClick()
    }

    private var items: List<LockedInformation> = emptyList()
    private val inflater = LayoutInflater.from(context)
    /**
     * The three listeners are lateinit. spannableTextClickListener is read while binding a
     * locked-information row with TalkBack off, and the other two are read only when a tap
     * happens. Any of them read before its setter runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var missingCardHelpTextClickListener: MissingCardHelpListener
    private lateinit var spannableTextClickListener: SpannableTextView.SpannableTextClickListener
    private lateinit var cardSettingsChangedListener: UnlockSettingsAdapter.SettingsChangedListener

    // View types: 0 = status note, 1 = locked information, 2 = feature row
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is StatusNote -> 0
        is LockedInformationItem -> 1
        is SettingWithNextScreen -> 2
        else -> throw IllegalArgumentException()
    }

    fun setItems(lockedCardItems: List<LockedInformation>) {
        items = lockedCardItems
    }

    fun setMissingCardHelpListener(listener: MissingCardHelpListener) {
        missingCardHelpTextClickListener = listener
    }

    fun setCardSettingsChangedListener(listener: UnlockSettingsAdapter.SettingsChangedListener) {
        cardSettingsChangedListener = listener
    }

    fun setSpannableTextClickListener(listener: SpannableTextView.SpannableTextClickListener) {
        spannableTextClickListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StatusNoteViewHolder -> bindStatusNote(holder, position)
            is LockedInfoViewHolder -> bindLockedInfo(holder, position)
            is FeatureViewHolder -> bindFeatureItem(holder, position)
        }
    }

    /**
     * View type numbers must match getItemViewType; any other number throws, as does an item of a
     * type that getItemViewType does not list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> StatusNoteViewHolder(SingleTextBinding2.inflate(inflater, parent, false))
        1 -> LockedInfoViewHolder(SpannableLayoutBinding.inflate(inflater, parent, false))
        2 -> FeatureViewHolder(SwitchRowBinding2.inflate(inflater, parent, false))
        else -> throw IllegalArgumentException()
    }

    /**
     * Only the toggle's checked-change listener is cleared here; the root click listener of a
     * feature row is replaced each time bindFeatureItem runs.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is FeatureViewHolder -> holder.binding.toggle.setOnCheckedChangeListener(null)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Feature rows hide the toggle and show the description as the subtitle. The title takes
     * iconColorRes, the subtitle takes tintColorRes, and the icon is tinted with
     * backgroundColorRes. A tap reports the position captured at bind time to
     * cardSettingsChangedListener.
     */
    private fun bindFeatureItem(holder: FeatureViewHolder, position: Int) {
        val binding = holder.binding
        when (val item = items[position]) {
            is SettingWithNextScreen -> {
                binding.titleText.text = item.title
                binding.titleText.setTextColor(binding.root.context.getColor(item.iconColorRes))
                binding.icon.setImageResourceTinted(
                    binding.root.context,
                    item.iconRes,
                    item.backgroundColorRes
                )
                binding.toggle.visibility = View.GONE
                binding.subtitleText.visibility = View.VISIBLE
                binding.subtitleText.text = item.description
                binding.subtitleText.setTextColor(binding.root.context.getColor(item.tintColorRes))
                binding.root.setOnClickListener {
                    this.cardSettingsChangedListener.onSettingsChanged(position)
                }
            }
        }

    }

    /**
     * The cast relies on getItemViewType having sent this position to a LockedInfoViewHolder. With
     * TalkBack on, the whole text view becomes one click target for the missing-card help;
     * otherwise taps go to the spannable text listener, together with the single dialler URI
     * passed in.
     */
    private fun bindLockedInfo(holder: LockedInfoViewHolder, position: Int) {
        val item = items[position] as LockedInformationItem
        val binding = holder.binding
        binding.text.text = item.lockedInformation
        binding.text.contentDescription = item.lockedInformationAccessibilityDescription
        binding.text.setClickableTextUrls(listOf(item.diallerUri))
        if (binding.root.context.isTalkBackEnabled) {
            binding.text.setOnClickListener {
                this.missingCardHelpTextClickListener.onMissingCardHelpClick()
            }
        } else {
            binding.text.setSpannableTextOnClickListener(spannableTextClickListener)
        }
    }

    /**
     * The cast holds because only status-note items get view type 0 and so reach a
     * StatusNoteViewHolder.
     */
    private fun bindStatusNote(holder: StatusNoteViewHolder, position: Int) {
        val item = items[position] as StatusNote
        val binding = holder.binding
        binding.labelText.text = item.note
        binding.labelText.contentDescription = item.contentDescription
    }

    private class LockedInfoViewHolder(val binding: SpannableLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class StatusNoteViewHolder(val binding: SingleTextBinding2) :
        RecyclerView.ViewHolder(binding.root)

    private class FeatureViewHolder(val binding: SwitchRowBinding2) :
        RecyclerView.ViewHolder(binding.root)

    private companion object

}
