/*
 * A custom spinner: a head shows the selected string, and tapping opens a popup list under it that
 * matches the spinner's width. The string list and selectedPosition are shared state. Setting the
 * list resets the selection to 0 and builds a new adapter. The selectedPosition setter keeps the
 * head text in sync, and the adapter reads selectedPosition to highlight a row. Picking a
 * different row closes the popup, updates the selection and notifies the listener. The selection
 * and whether the popup was open are saved with the view state, and an open popup is reopened
 * after the next layout.
 */
package au.com.mivozo.marketplace.common.presentation.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.DropDownItemBinding
import databinding.SpinnerHeadBinding
import res.R
import viewholder.BindingViewHolder

class MivozoSpinner : RelativeLayout {
    /**
     * Popup elevation, read once from resources when the view is constructed.
     */
    private val dropDownElevation = resources.getDimension(R.dimen.dialog_spinner_elevation)

    /**
     * The list shown inside the popup. It is built once in initViews and reused by every new
     * popup.
     */
    private lateinit var dropDownListView: RecyclerView
    private lateinit var spinnerHeadBinding: SpinnerHeadBinding
    /**
     * The popup currently on screen, or null. Its dismiss listener and onDetachedFromWindow clear
     * it, and onSaveInstanceState reads it.
     */
    private var dropDownWindow: DropDownPopupWindow? = null
    /**
     * Assigning a list sets selectedPosition to 0, which also updates the head text. It then
     * replaces the adapter with one bound to the new list.
     */
    var dropDownListData: List<String> = ArrayList()
        set(value) {
            field = value
            selectedPosition = 0

            dropDownListView.run {
                adapter = DropDownAdapter(value, this@MivozoSpinner.context)
                adapter?.notifyItemChanged(selectedPosition)
            }
        }
    /**
     * Positions past the end fall back to 0. With a list of 3 items, setting 5 stores 0 and shows
     * the first item; with an empty list the head shows an empty string. This setter does not
     * rebind the popup rows.
     */
    var selectedPosition = 0
        set(position) {
            if (dropDownListData.size > position) {
                field = position
                spinnerHeadBinding.selectedText.setText(dropDownListData[position])
            } else {
                field = 0
                spinnerHeadBinding.selectedText.setText(
                        if (dropDownListData.isNotEmpty()) dropDownListData[0] else ""
                )
            }
        }

    /**
     * Text colour for the highlighted row, resolved the first time a row is bound.
     */
    private val selectedTextColor by lazy {
        ContextCompat.getColor(
            context,
            R.color.color_primary_base
        )
    }
    private val defaultTextColor by lazy {
        ContextCompat.getColor(
            context,
            R.color.color_primary_accent
        )
    }

    /**
     * Called with the position and text only when the user picks a row other than the current one.
     */
    var onSpinnerItemClickListener: ((Int, String) -> Unit)? = null
        set(value) {
            field = value
        }

    /**
     * Builds the head and the list view during construction, so the list and selection setters
     * have views to update.
     */
    constructor(context: Context, themeResId: AttributeSet) : super(context, themeResId) {
        initViews()
    }

    /**
     * Does nothing for an empty list. Each call wraps the same list view in a new popup, sized to
     * the spinner's current width and anchored below it. The dismiss listener clears the
     * reference, so saved state reports the popup as closed.
     */
    private fun showDropDown() {
        if (dropDownListData.isNotEmpty()) {
            val popupWindow =
                DropDownPopupWindow(
                    dropDownListView,
                    width,
                    LayoutParams.WRAP_CONTENT,
                    dropDownElevation
                )
            popupWindow.showAsDropDown(this, 0, 0, Gravity.BOTTOM)
            popupWindow.setOnDismissListener { dropDownWindow = null }
            dropDownWindow = popupWindow
        }
    }

    /**
     * The head is inflated without being attached, then added with explicit params so it fills the
     * width and is centred vertically.
     */
    private fun initViews() {
        spinnerHeadBinding = SpinnerHeadBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )

        addView(spinnerHeadBinding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_VERTICAL)
        })

        // The themed context styles the list view itself. Rows are inflated by the adapter from
        // the spinner's own context.
        dropDownListView = RecyclerView(ContextThemeWrapper(context, R.style.ThemeOverlay_Custom_Dialog_Spinner)).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            isVerticalScrollBarEnabled = true
            isScrollbarFadingEnabled = true
        }
        // A tap anywhere on the spinner, not only on the head, opens the list.
        setOnClickListener { showDropDown() }
    }

    /**
     * Closes an open popup before the view leaves the window, so the popup does not outlive its
     * anchor.
     */
    override fun onDetachedFromWindow() {
        dropDownWindow?.run { if (isShowing) dismiss() }
        dropDownWindow = null
        super.onDetachedFromWindow()
    }

    /**
     * Stores whether the popup is showing and the selected position alongside the parent's state.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState()).apply {
            setIsDropDownShowing(dropDownWindow?.isShowing == true)
            setSavedPosition(this@MivozoSpinner.selectedPosition)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // Goes through the setter, so the position is checked against the current list and the
            // head text is updated. If a list is assigned later, its setter resets the selection
            // to 0.
            selectedPosition = state.getSavedPosition()
            when (state.isDropDownShowing()) {
                true -> {
                    // The popup takes the spinner's width, so reopening waits for the next global
                    // layout. The listener skips the reopen if a popup is already showing, and
                    // removes itself after its first call.
                    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (dropDownWindow?.isShowing != true) {
                                showDropDown()
                            }
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })
                }
                else -> {}
            }
        } else {
            // State that is not a SavedState goes straight to the parent.
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Drawable resource ids for the row backgrounds, used when the adapter binds a row.
     */
    private companion object BackgroundResources {
        private val unselectedBackgroundRes = R.drawable.bg_recycler_row_item_single_item
        private val selectedBackgroundRes = R.drawable.bg_recycler_row_item_single_item_selected
        fun getUnselectedBackground() = unselectedBackgroundRes
        fun getSelectedBackground() = selectedBackgroundRes
    }

    /**
     * Carries the selection and the popup visibility through a Parcel. The parcel constructor must
     * read the fields in the same order writeToParcel writes them: a byte, then an int.
     */
    private class SavedState : BaseSavedState {
        private var selectedPosition = 0
        private var dropDownShowing = false

        fun setSavedPosition(value: Int) {
            selectedPosition = value
        }

        fun setIsDropDownShowing(value: Boolean) {
            dropDownShowing = value
        }

        fun getSavedPosition() = selectedPosition
        fun isDropDownShowing() = dropDownShowing

        constructor(superState: Parcelable?) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            dropDownShowing = parcel.readByte().toInt() != 0
            selectedPosition = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.run {
                writeByte((if (dropDownShowing) 1 else 0).toByte())
                writeInt(selectedPosition)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Focusable, with outside touches enabled, so a tap outside the popup dismisses it. It gets a
     * white background and the elevation passed in.
     */
    private inner class DropDownPopupWindow(view: View, width: Int, height: Int, elevation: Float) :
        PopupWindow(view, width, height) {
        init {
            isOutsideTouchable = true
            isFocusable = true
            setElevation(elevation)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
    }

    /**
     * Holds the list it was created with, which shadows the spinner's property of the same name.
     * The highlight is computed from the spinner's selectedPosition at bind time.
     */
    private inner class DropDownAdapter(
        private val dropDownListData: List<String>,
        context: Context
    ) : RecyclerView.Adapter<BindingViewHolder<DropDownItemBinding>>() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<DropDownItemBinding> {
            val binding = DropDownItemBinding.inflate(inflater, parent, false)
            return BindingViewHolder<DropDownItemBinding>(binding)
        }

        override fun getItemCount(): Int = dropDownListData.size

        override fun onBindViewHolder(holder: BindingViewHolder<DropDownItemBinding>, position: Int) {
            dropDownListData[position].let { itemValue ->
                holder.binding.apply {
                    itemText.setText(itemValue)
                    // The selected row gets the base colour and the selected background. Every
                    // other row gets the accent colour and the plain background.
                    itemText.setTextColor(
                        when (position) {
                            selectedPosition -> selectedTextColor
                            else -> defaultTextColor
                        }
                    )
                    root.setBackgroundResource(
                        when {
                            position == selectedPosition -> getSelectedBackground()
                            else -> getUnselectedBackground()
                        }
                    )
                }.root.setOnClickListener {
                    // The popup closes on any row tap, including a tap on the already selected
                    // row.
                    dropDownWindow?.dismiss()
                    when (selectedPosition) {
                        // Choosing the current row again neither fires the listener nor rebinds.
                        position -> Unit // Don't do anything.
                        else -> {
                            // The setter updates the head text. Rebinding every row afterwards
                            // redraws both the old and the new highlight.
                            selectedPosition = position
                            onSpinnerItemClickListener?.invoke(position, itemValue)
                            notifyItemRangeChanged(0, dropDownListData.size)
                        }
                    }
                }
            }
        }

    }
}
