/*
 * Lists drivers as expandable cards. A collapsed card shows the driver type, name, gender and
 * birth date. An expanded card adds a label, then either a note when there is no history or one
 * inflated row per history entry with its description and claim date. Expansion is stored in each
 * Driver's mutable isCellExpanded flag, so the state travels with the model list rather than with
 * the views. A listener set through setDriverToggleClickListener receives the position when the
 * chevron image is tapped. toggleDriverExpanded flips that driver's flag and rebinds only that
 * row.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.recyclerview.widget.RecyclerView
import app.insurance.model.VehicleDetails.Driver
import app.insurance.model.VehicleDetails.Driver.History
import app.res.ResourceIds
import app.res.StringResources
import app.ui.binding.CardItemBinding
import app.ui.binding.TwoTextBinding
import app.ui.util.isTalkBackEnabled
import viewholder.BindingViewHolder

internal class DriverHistoryAdapter(private val context: Context) :
    RecyclerView.Adapter<BindingViewHolder<CardItemBinding>>() {

    private lateinit var driverCellToggleClickListener: (position: Int) -> Unit

    private var drivers = listOf<Driver>()

    override fun getItemCount() = drivers.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<CardItemBinding> {
        val binding =
            CardItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<CardItemBinding>, position: Int) {
        val driver = drivers[position]
        with(holder.binding) {
            statusText.text = context.getString(driver.driverTypeTitle)
            detailText.text = driver.name
            // The visible text joins gender and birth date with a space. Screen readers instead
            // get the issued_policy_details_driver_gender_age string, formatted from the same two
            // values.
            titleText.text = "${driver.gender} ${driver.birthDate}"
            titleText.contentDescription = context.getString(
                StringResources.issued_policy_details_driver_gender_age,
                driver.gender,
                driver.birthDate
            )

            // The position is captured when the row is bound. The lateinit listener must be set
            // before a tap, or the click throws.
            image.setOnClickListener { driverCellToggleClickListener.invoke(position) }
            // Every bind applies the full expanded or collapsed state, so a reused holder never
            // keeps another driver's chevron or section visibility.
            if (driver.isCellExpanded) {
                expandDriverCell(holder, driver.history)
                focusCellForAccessibility(holder)
            } else {
                collapseDriverCell(holder)
            }
        }
    }

    /**
     * Clears text, image, listener and history rows so a recycled holder starts empty.
     * removeAllViews removes the rows that expandDriverCell added, so they do not pile up across
     * uses.
     */
    override fun onViewRecycled(holder: BindingViewHolder<CardItemBinding>) {
        super.onViewRecycled(holder)
        with(holder.binding) {
            statusText.text = null
            detailText.text = null
            titleText.text = null
            image.setImageDrawable(null)
            image.setOnClickListener(null)
            labelText.visibility = View.GONE
            noteText.visibility = View.GONE
            infoRow.visibility = View.GONE
            infoRow.removeAllViews()
        }
    }

    fun setDriverToggleClickListener(listener: (Int) -> Unit) {
        this.driverCellToggleClickListener = listener
    }

    /**
     * Mutates the Driver object held in the list passed to setDrivers, so anyone else holding that
     * object sees the flipped flag too.
     */
    fun toggleDriverExpanded(position: Int) {
        val driver = drivers[position]
        driver.isCellExpanded = !driver.isCellExpanded
        notifyItemChanged(position)
    }

    private fun expandDriverCell(
        holder: BindingViewHolder<CardItemBinding>,
        driverHistory: List<History>
    ) {
        with(holder.binding) {
            labelText.visibility = View.VISIBLE
            // An empty history shows the note text instead of rows. Otherwise one TwoTextBinding
            // row is added per entry, in list order: three claims add three rows.
            if (driverHistory.isEmpty()) {
                noteText.visibility = View.VISIBLE
                infoRow.visibility = View.GONE
            } else {
                noteText.visibility = View.GONE
                infoRow.visibility = View.VISIBLE
                driverHistory.forEach {
                    // Inflated with attachToParent false and then added with addView, so each row
                    // gets layout params from infoRow but is attached only once.
                    val rowBinding = TwoTextBinding.inflate(
                        LayoutInflater.from(
                            infoRow.context
                        ),
                        infoRow,
                        false
                    )
                    rowBinding.subtitle.text = it.description
                    rowBinding.title.text = it.claimDate
                    infoRow.addView(rowBinding.root)
                }
            }
            image.setImageResource(ResourceIds.ic_chevron_up)
        }
    }

    private fun collapseDriverCell(holder: BindingViewHolder<CardItemBinding>) {
        with(holder.binding) {
            labelText.visibility = View.GONE
            noteText.visibility = View.GONE
            infoRow.visibility = View.GONE
            image.setImageResource(ResourceIds.ic_chevron_down)
        }
    }

    /**
     * Runs only while TalkBack is on. It makes the card content focusable and moves accessibility
     * focus to it, so an expanded card is announced. It is called on every bind of an expanded
     * cell.
     */
    private fun focusCellForAccessibility(holder: BindingViewHolder<CardItemBinding>) {
        if (context.isTalkBackEnabled) {
            with(holder.binding.content) {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocusFromTouch()
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            }
        }
    }

    /**
     * Replaces the list without copying and redraws every row; the expansion state comes from the
     * drivers' own flags.
     */
    fun setDrivers(list: List<Driver>) {
        drivers = list
        notifyDataSetChanged()
    }
}
