/*
 * Shows a title between previous and next buttons for stepping through three fixed 14-day date
 * ranges that end today and run backwards without gaps. The labels are built once at construction
 * and shown by index through selectInterval. The three button-state methods each pair a tint
 * colour with the enabled flag of both buttons. Click handling stays with the caller, who attaches
 * the listeners and decides which index and button state to apply.
 */
package au.com.mivozo.marketplace.base.presentation.widget.telematics

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.datetime.DateFormatHelper.formatDate
import app.dialog.getResourceIdOrNull
import app.res.AppColors
import app.res.ResourceIds
import res.Styleables
import app.ui.binding.ToolbarBinding2
import app.ui.util.tintLayerDrawable
import formatting.DatePattern
import java.time.LocalDate

class DateIntervalSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    /**
     * Inflated first in setupView; the image and text properties below read and write through it,
     * so using them before that throws.
     */
    private lateinit var binding: ToolbarBinding2
    private var selectedIndex: Int = 0

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var intervalLabels: List<String> = emptyList()

    init {
        setupView(attrs)
    }


    private fun formatInterval(start: LocalDate, end: LocalDate): String {
        val pattern = DatePattern.AUS_DISPLAY_DATE_SPACED_PATTERN_SHORT_MONTH
        return "${start.formatDate(pattern)} - ${end.formatDate(pattern)}"
    }

    private fun setupView(attrs: AttributeSet?) {
        binding = ToolbarBinding2.inflate(inflater, this, true)
        // Labels are computed once from the current date and are not refreshed if the view
        // outlives that day.
        intervalLabels = buildIntervalLabels()
        attrs?.let {
            val a = context.theme.obtainStyledAttributes(
                it,
                Styleables.DateIntervalSelectorView,
                0,
                0
            )
            try {
                // Drawables come from the attributes when they are given; a null result falls
                // through to the default icons that are set just after the try block.
                previousButtonImage = a.getResourceIdOrNull(Styleables.DateIntervalSelectorView_previousImage)?.let { drawableRes ->
                    resources.getDrawable(drawableRes, context.theme)
                }
                nextButtonImage = a.getResourceIdOrNull(Styleables.DateIntervalSelectorView_nextImage)?.let { drawableRes ->
                    resources.getDrawable(drawableRes, context.theme)
                }
                intervalText = a.getString(Styleables.DateIntervalSelectorView_intervalText)
            } finally {
                a.recycle()
            }
        }
        // These fallbacks also apply when no attributes are passed at all, so both buttons get an
        // icon lookup before they are tinted.
        previousButtonImage = previousButtonImage ?: ContextCompat.getDrawable(context, ResourceIds.previousButtonIcon)
        nextButtonImage = nextButtonImage ?: ContextCompat.getDrawable(context, ResourceIds.nextButtonIcon)
        // The initial state shows the newest interval (step 0): previous is disabled, next is
        // enabled and the label at index 0 is shown.
        setNextSelected()
        intervalText = intervalLabels[0]
    }

    /**
     * Has no backing field; it maps straight onto the left button's drawable.
     */
    private var previousButtonImage: Drawable?
        get() = binding.leftButton.drawable
        set(value) {
            binding.leftButton.setImageDrawable(value)
        }


    private var nextButtonImage: Drawable?
        get() = binding.rightButton.drawable
        set(value) {
            binding.rightButton.setImageDrawable(value)
        }


    private var intervalText: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
        }

    /**
     * Worked example with today as day D: index 0 covers D-13 to D, index 1 covers D-27 to D-14,
     * and index 2 covers D-41 to D-28. Each range is 14 days, counting both ends.
     */
    private fun buildIntervalLabels(): List<String> {
        var end = LocalDate.now()
        var start = end.minusDays(13) // 14-day interval

        val list = ArrayList<String>()
        repeat(3) { i ->
            if (i == 0) {
                list.add(
                    formatInterval(start, end)
                )
            } else {
                // The new end is the day before the previous start, so the ranges touch but never
                // overlap; the start moves back a full 14 days.
                end = start.minusDays(1)
                start = start.minusDays(14)
                list.add(
                    formatInterval(start, end)
                )
            }
        }
        return list
    }

    /**
     * Enables the left button with the enabled tint and disables the right one with the disabled
     * tint; setNextSelected does the reverse.
     */
    fun setPreviousSelected() {
        previousButtonImage?.tintLayerDrawable(
            color = AppColors.tintEnabled,
            context = context,
        )
        binding.leftButton.isEnabled = true
        nextButtonImage?.tintLayerDrawable(
            color = AppColors.tintDisabled,
            context = context,
        )
        binding.rightButton.isEnabled = false
    }

    fun setNextSelected() {
        previousButtonImage?.tintLayerDrawable(
            color = AppColors.tintDisabled,
            context = context,
        )
        binding.leftButton.isEnabled = false
        nextButtonImage?.tintLayerDrawable(
            color = AppColors.tintEnabled,
            context = context,
        )
        binding.rightButton.isEnabled = true
    }

    fun setBothEnabled() {
        previousButtonImage?.tintLayerDrawable(
            color = AppColors.tintEnabled,
            context = context,
        )
        binding.leftButton.isEnabled = true
        nextButtonImage?.tintLayerDrawable(
            color = AppColors.tintEnabled,
            context = context,
        )
        binding.rightButton.isEnabled = true
    }


    /**
     * The index must be 0, 1 or 2, matching the three built labels; any other value throws
     * IndexOutOfBoundsException.
     */
    fun selectInterval(index: Int) {
        selectedIndex = index
        intervalText = intervalLabels[index]
    }

    fun setActionNextButton(listener: View.OnClickListener) {
        binding.rightButton.setOnClickListener(listener)
    }

    fun setActionPreviousButton(listener: View.OnClickListener) {
        binding.leftButton.setOnClickListener(listener)
    }

    private companion object
}
